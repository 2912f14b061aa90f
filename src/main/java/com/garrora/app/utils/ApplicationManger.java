/*
 * Keeps a static list of IAppDelegate objects built by reflection from class names, and passes the
 * app's onCreate and onLowMemory calls to each in order of registration. init must run before
 * register, which throws IllegalStateException while no Application is stored. Each delegate gets
 * the stored Application and debug flag when it is registered.
 */
package com.garrora.app.utils;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class ApplicationManger {

    /**
     * The same class name registered twice adds two separate instances, and each gets every
     * callback.
     */
    private static List<IAppDelegate> applications = new ArrayList<>();
    private static Application application;
    private static Boolean isDebug;

    public static void init(Application application, Boolean isDebug) {
        ApplicationManger.application = application;
        ApplicationManger.isDebug = isDebug;
    }

    public static void register(String className) {
        if (application == null) {
            throw new IllegalStateException("application must init");
        }
        try {
            Class<?> clazz = Class.forName(className);
            // This needs an accessible no-argument constructor; any failure is only printed, and
            // nothing is registered.
            Object object = clazz.newInstance();
            // An object that does not implement IAppDelegate is created and then dropped without
            // notice.
            if (object instanceof IAppDelegate) {
                applications.add((IAppDelegate) object);
                ((IAppDelegate) object).init(application, isDebug);
            }
        } catch (IllegalAccessException | InstantiationException | ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void onCreate() {
        for (IAppDelegate delegate : applications) {
            delegate.onCreate();
        }
    }

    public static void onLowMemory() {
        for (IAppDelegate delegate : applications) {
            delegate.onLowMemory();
        }
    }

}
