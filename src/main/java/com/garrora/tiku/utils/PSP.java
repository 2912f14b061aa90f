/*
 * Keeps one process-wide wrapper around the SharedPreferences file app_psp. init opens the file,
 * and put picks the typed setter from the value's runtime class. The getters, remove and contains
 * all work on that same file.
 */
package com.garrora.tiku.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences. init must run before any other call.
 */
public class PSP {

    private static final PSP instance = new PSP();
    /**
     * Stays null until init, and every other method dereferences it.
     */
    private SharedPreferences sp;

    public static PSP getInstance() {
        return instance;
    }

    public void init(Context context) {
        sp = context.getSharedPreferences("app_psp", Context.MODE_PRIVATE);
    }

    /**
     * String, Integer, Long, Boolean and Float are stored as they are, Double as a float, anything
     * else as its text.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float || value instanceof Double) {
            // Double is narrowed to float, so a value such as 0.1 read back through getFloat keeps
            // only float precision.
            editor.putFloat(key, ((Number) value).floatValue());
        } else {
            // A null value stores null, which SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background, while reads in this process see the new value at
        // once.
        editor.apply();
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    /**
     * Each getter must match the type put chose. For example, reading a key stored as Long with
     * getInt throws ClassCastException.
     */
    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public long getLong(String key, long def) {
        return sp.getLong(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public float getFloat(String key, float def) {
        return sp.getFloat(key, def);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }
}
