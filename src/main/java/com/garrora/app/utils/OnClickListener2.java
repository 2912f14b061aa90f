/*
 * onClick is final, so subclasses put their handling in onClick2, which runs only through
 * ClickHelper's callback. SensorsData click tracking is called both inside that callback and for
 * the outer view.
 */
package com.garrora.app.utils;

import android.view.View;

import com.garrora.tiku.utils.ClickHelper;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 只监听第一个点击
 */
public abstract class OnClickListener2 implements View.OnClickListener{

    @Override
    public final void onClick(View v) {
        // 只执行第一个点击Listener
        ClickHelper.onlyFirstSameView(v, new ClickHelper.Callback() {
            @Override
            public void onClick(View view) {
                onClick2(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    public abstract void onClick2(View view);
}
