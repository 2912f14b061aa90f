/*
 * Throttles clicks across the whole app through one shared static timestamp.
 */
package com.garrora.app.utils;

public class QuickClickHelper {

    private static long lastClickTime = 0;

    /**
     * 判断是否可以点击
     */
    public static boolean isAble() {
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return false;
        }
        // Only accepted calls move the timestamp: at t, t+600 and t+1000 ms, the first and last
        // pass.
        lastClickTime = System.currentTimeMillis();
        return true;
    }
}
