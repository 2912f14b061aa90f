package com.garrora.tiku.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Click throttles: isQuickClick tells a click that follows another within 500 ms;
 * onlyFirstSameView runs only the first of the listeners that one click on a view reaches.
 */
public class ClickHelper {

    private static final long INTERVAL = 500;
    private static long lastClickTime;
    private static View lastView;
    private static long lastViewTime;

    public interface Callback {
        void onClick(View view);
    }

    public static boolean isQuickClick() {
        long now = SystemClock.elapsedRealtime();
        boolean quick = lastClickTime > 0 && now - lastClickTime < INTERVAL;
        lastClickTime = now;
        return quick;
    }

    public static void onlyFirstSameView(View view, Callback callback) {
        long now = SystemClock.elapsedRealtime();
        if (view == lastView && now - lastViewTime < INTERVAL) {
            return;
        }
        lastView = view;
        lastViewTime = now;
        callback.onClick(view);
    }
}
