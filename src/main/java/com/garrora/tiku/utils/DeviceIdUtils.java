package com.garrora.tiku.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * An id of this install, made once and kept in the app's preferences.
 */
public class DeviceIdUtils {

    private static String id;

    public static synchronized String getId(Context context) {
        if (id == null) {
            SharedPreferences sp = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
            id = sp.getString("id", null);
            if (id == null) {
                id = Md5Utils.md5(UUID.randomUUID().toString());
                sp.edit().putString("id", id).apply();
            }
        }
        return id;
    }
}
