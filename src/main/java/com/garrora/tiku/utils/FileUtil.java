package com.garrora.tiku.utils;

import android.content.Context;

import java.io.File;

public class FileUtil {

    /**
     * External cache folder, else the internal one.
     */
    public static File getAbleCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    /**
     * External files folder, else the internal one.
     */
    public static File getAbleDataDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }
}
