/*
 * Null-or-empty helpers for strings, lists and maps; the list and map versions return true for
 * null and for zero entries.
 */
package com.garrora.tiku.utils;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

public class CheckUtil {

    /**
     * 判断String类型是否为空
     */
    public static String checkNull(String sourceHash) {
        // Turns null into an empty string; any non-empty value, including blank text, comes back
        // unchanged.
        return TextUtils.isEmpty(sourceHash) ? "" : sourceHash;
    }

    /**
     * 判断list里面是否为空
     */
    public static boolean checkNull(List list) {
        if (list == null || list.size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * 判断map里面是否为空
     */
    public static boolean checkNull(Map map) {
        if (map == null || map.size() == 0) {
            return true;
        }
        return false;
    }

}
