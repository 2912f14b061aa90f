package com.garrora.app;

import android.app.Application;

import com.garrora.tiku.utils.AppManagerUtil;

/**
 * Base of the app's Application: keeps the instance, tracks activities, lets the subclass register
 * its parts in funOnCreate and then starts the launchers of the main-thread group.
 */
public abstract class BaseApplication extends Application {

    private static Application application;

    public static Application getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        AppManagerUtil.registerActivityListener(this);
        funOnCreate();
        AppLaunchManager.update(AppLaunchManager.mainThread);
    }

    protected abstract void funOnCreate();
}
