package com.garrora.tiku.utils;

import android.app.Application;
import android.content.Context;

public class SystemUtil {

    /**
     * True in the process named after the package (or when the name is not known).
     */
    public static boolean isMainProcess(Context context) {
        String name = Application.getProcessName();
        return name == null || name.equals(context.getPackageName());
    }
}
