/*
 * Contract for opening the control screens, which callers obtain through Router.obtain.
 */
package com.garrora.xpp.control.api;

import android.content.Context;

public interface IXppControlApi {
    void openTimeControl(Context context);
    void openAppControl(Context context);

    void bindWeiIn(Context context, int type, int fromBu, String fromPage);
}
