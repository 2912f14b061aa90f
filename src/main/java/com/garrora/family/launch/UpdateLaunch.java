package com.garrora.family.launch;

import android.app.Application;

import com.github.fendarel.Router;
import com.garrora.app.AppLaunchManager;
import com.garrora.app.launch.ILaunchObserver;
import com.garrora.family.home.guide.PrivacyManager;
import com.garrora.family.update.api.IAppUpdateInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks for a new app version at start, once privacy is agreed and the network is set up.
 */
public class UpdateLaunch implements ILaunchObserver {
    @Override
    public List<String> register() {
        List<String> list = new ArrayList<>();
        list.add(AppLaunchManager.mainThread);
        list.add("privacy_agree_event");
        return list;
    }

    @Override
    public void update(String event, Application application) {
        // 是主线程 && 是否有同意隐私协议
        if (AppLaunchManager.mainThread.equals(event) && PrivacyManager.isHavePrivacy() || "privacy_agree_event".equals(event)) {
            Router.obtain(IAppUpdateInterface.class).checkAppUpdate();
        }
    }
}
