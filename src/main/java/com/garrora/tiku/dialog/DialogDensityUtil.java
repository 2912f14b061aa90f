/*
 * Pixel helpers for dialogs: screen size from a context's display metrics, and dp to px with the
 * system density.
 */
package com.garrora.tiku.dialog;

import android.content.Context;
import android.content.res.Resources;

public class DialogDensityUtil {

    public static int getScreenWidth(Context context) {
        // Current width in px, which changes with orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.625 is 26.25, plus
        // 0.5 is 26.75, giving 27 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
