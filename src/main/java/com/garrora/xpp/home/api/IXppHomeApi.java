package com.garrora.xpp.home.api;

import android.content.Context;

/**
 * The xpp home module as the app shell sees it, obtained through the Router.
 */
public interface IXppHomeApi {

    /**
     * A new home page fragment of the study phone.
     */
    Object getXPPHomeFragment();

    /**
     * Checks whether the customer-service WeChat must be added for this device and tells listener
     * (an IGoHomeListener) the result through updateWXBindStatus.
     */
    void setGoHomeListener(Context context, String deviceSn, Object listener);

    /**
     * 1 added or skipped, 0 not added.
     */
    void updateWXBindStatus(int status);
}
