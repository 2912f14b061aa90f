/*
 * Guesses the vendor system from Build.MANUFACTURER, ignoring case. Honor devices count as EMUI.
 */
package com.garrora.tiku.utils;

import android.os.Build;

/**
 * Which vendor system the phone runs.
 */
public class RomUtil {

    public static boolean isMiui() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isEmui() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
