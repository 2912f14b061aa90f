package com.garrora.tiku.utils;

import android.app.Application;

/**
 * Holds the application for the tiku library.
 */
public class Util {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
