/*
 * Shows short toasts through the stored Application. Each one is posted to a main-looper handler,
 * so callers may be on any thread. Centred toasts also set Gravity.CENTER.
 */
package com.garrora.tiku.utils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short toasts from any thread. init must run first.
 */
public class ToastUtils {

    private static Application application;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void init(Application app) {
        application = app;
    }

    public static void showShort(CharSequence text) {
        show(text, false);
    }

    public static void showShort(int resId) {
        // Resolving resId needs the application, so before init this overload does nothing instead
        // of throwing.
        if (application != null) {
            show(application.getString(resId), false);
        }
    }

    public static void showCenterShort(CharSequence text) {
        show(text, true);
    }

    private static void show(CharSequence text, boolean center) {
        // Before init, or for null or empty text, nothing is shown.
        if (application == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The toast is posted even when the caller is already on the main thread, so it appears
        // after the current message finishes.
        handler.post(() -> {
            Toast toast = Toast.makeText(application, text, Toast.LENGTH_SHORT);
            if (center) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
        });
    }
}
