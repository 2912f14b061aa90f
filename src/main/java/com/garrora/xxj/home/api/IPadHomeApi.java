package com.garrora.xxj.home.api;

import android.content.Context;

/**
 * The pad (device_bu 1) home module: its home page and the WeChat check run before going home.
 */
public interface IPadHomeApi {
    /**
     * Callers receive the fragment as Object and must cast it themselves.
     */
    Object getPadHomeFragment();

    /**
     * listener is an IGoHomeListener; it is told 1 when the parent may go home and 0 otherwise.
     */
    void setGoHomeListener(Context context, String deviceSn, Object listener);

    void updateWXBindStatus(int bindStatus);
}
