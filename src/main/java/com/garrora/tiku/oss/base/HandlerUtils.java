/*
 * Lazily created singleton that posts, delays and removes work on the main thread's Handler. The
 * nested holder class defers construction until getInstance is first called.
 */
package com.garrora.tiku.oss.base;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtils {

    private Handler mainHandler;

    private HandlerUtils() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static HandlerUtils getInstance() {
        return Holder.mInstance;
    }

    /**
     * JVM class initialization makes this creation happen once, without explicit locking.
     */
    private static class Holder {
        private static HandlerUtils mInstance = new HandlerUtils();
    }

    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public void removeCallbacks(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    public void removeMessages(int what) {
        mainHandler.removeMessages(what);
    }

}
