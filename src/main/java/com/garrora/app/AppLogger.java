package com.garrora.app;

import android.util.Log;

/**
 * Debug log of the app library, android.util.Log until the app sets its own.
 */
public class AppLogger {

    public interface ILog {
        void d(String msg);
    }

    private static ILog log = msg -> Log.d("AppLogger", msg);

    public static void setLog(ILog log) {
        AppLogger.log = log;
    }

    public static void d(String msg) {
        log.d(msg);
    }
}
