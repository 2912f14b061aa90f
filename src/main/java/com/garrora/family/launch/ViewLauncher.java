/*
 * Sets up app-wide UI and logging helpers when the launch manager notifies it. register() names
 * the one stage it subscribes to, the main-thread stage. update() then passes the Application to
 * the dialog, utility and toast helpers, sends the shared logger's output to KLog debug, and
 * installs a default pull-to-refresh header. update() does the same setup whatever observer name
 * it receives.
 */
package com.garrora.family.launch;

import android.app.Application;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garrora.app.AppLaunchManager;
import com.garrora.app.AppLogger;
import com.garrora.app.launch.ILaunchObserver;
import com.garrora.family.R;
import com.garrora.log.KLog;
import com.garrora.tiku.dialog.GlobalContextDialogManager;
import com.garrora.tiku.utils.ToastUtils;
import com.garrora.tiku.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class ViewLauncher implements ILaunchObserver {
    @Override
    public List<String> register() {
        List<String> list = new ArrayList<>();
        list.add(AppLaunchManager.mainThread);
        return list;
    }

    @Override
    public void update(String observerName, Application application) {
        GlobalContextDialogManager.init(application);
        Util.init(application);
        ToastUtils.init(application);
        AppLogger.setLog(KLog::d);
        // This is a static default, so each SmartRefreshLayout built after this call gets the
        // classic header. The brand light color is its primary color and white is its accent.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.app_brandColor_light, android.R.color.white);//全局设置主题颜色
            return new MyClassicsHeader(context);//指定为经典Header
        });
    }
}
