package com.garrora.app.launch;

import android.app.Application;

import java.util.List;

/**
 * The group name is passed to update, so one observer can handle several groups.
 */
public interface ILaunchObserver {
    /**
     * 注册观察者要在哪个group执行
     */
    List<String> register();

    /**
     * 更新
     */
    void update(String group, Application application);
}
