/*
 * Implements IXxjControlApi. openTimeControl opens TimeControlActivity with an explicit Intent
 * built from the caller's context, with no extras and no flags.
 */
package com.garrora.xxj.control;

import android.content.Context;
import android.content.Intent;

import com.garrora.xxj.control.api.IXxjControlApi;
import com.garrora.xxj.control.time.TimeControlActivity;

public class XxjControlApiImp implements IXxjControlApi {
    @Override
    public void openTimeControl(Context context) {
        context.startActivity(new Intent(context, TimeControlActivity.class));
    }
}
