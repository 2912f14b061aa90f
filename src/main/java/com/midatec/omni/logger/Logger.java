/*
 * Static wrapper over android.util.Log that tags every line "omni" and formats the arguments
 * printf-style before writing.
 */
package com.midatec.omni.logger;

import android.util.Log;

/** The engine layer's log, to logcat under "omni"; the arguments fill the String.format slots. */
public final class Logger {
    private static final String TAG = "omni";

    private Logger() {
    }

    public static void i(String msg, Object... args) {
        Log.i(TAG, format(msg, args));
    }

    public static void w(String msg, Object... args) {
        Log.w(TAG, format(msg, args));
    }

    public static void e(String msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }

    private static String format(String msg, Object... args) {
        // With no arguments the message is logged as given, so a literal % in it cannot break
        // formatting.
        if (args.length == 0) return msg;
        try {
            return String.format(msg, args);
        } catch (RuntimeException e) {
            return msg + " " + java.util.Arrays.toString(args);
        }
    }
}
