/*
 * Passes a click to onClick2 only when QuickClickHelper.isAble() returns true, and reports every
 * click to the analytics helper either way.
 */
package com.garrora.app.view;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.garrora.app.utils.QuickClickHelper;

public abstract class QuickClickView implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (QuickClickHelper.isAble()) {
            onClick2(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public abstract void onClick2(View v);
}
