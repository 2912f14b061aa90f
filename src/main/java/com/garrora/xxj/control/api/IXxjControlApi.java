package com.garrora.xxj.control.api;

import android.content.Context;

/**
 * Controls of the pad (device_bu 1).
 */
public interface IXxjControlApi {
    void openTimeControl(Context context);
}
