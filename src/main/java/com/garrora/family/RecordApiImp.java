/*
 * Opens record-related screens by starting activities from the caller's context, one screen per
 * method. This is the IRecordApi implementation that FamilyApplication registers with the Router.
 */
package com.garrora.family;

import android.content.Context;
import android.content.Intent;

import com.github.fendarel.Router;
import com.garrora.ILoginApi;
import com.garrora.UserInfo;
import com.garrora.family.activity.ChildListActivity;
import com.garrora.family.create.CreateChildActivity;
import com.garrora.family.record.api.IRecordApi;
import com.garrora.family.scanner.ScanGuideActivity;
import com.garrora.family.zxs.ZXSActivity;

public class RecordApiImp implements IRecordApi {
    @Override
    public void openBindPage(Context context) {
        Intent intent = new Intent(context, ScanGuideActivity.class);
        // isFromInit is the inverse of the login API's bind success status, so it is true while no
        // bind has succeeded. This needs ILoginApi to be registered, which FamilyApplication does
        // in the main process.
        intent.putExtra("isFromInit", !Router.obtain(ILoginApi.class).isBindSuccessStatus());
        context.startActivity(intent);
    }

    @Override
    public void openZXS(Context context) {
        Intent intent = new Intent(context, ZXSActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void openCreateChild(Context context, UserInfo info) {
        CreateChildActivity.openCreateChildPage(context, info);
    }

    @Override
    public void openChildListActivity(Context context) {
        context.startActivity(new Intent(context, ChildListActivity.class));
    }
}
