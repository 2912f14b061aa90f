/*
 * Opens the control screens with explicit intents started from the caller's context; the
 * WeChat-binding entry also carries its arguments as extras.
 */
package com.garrora.xpp.control;

import android.content.Context;
import android.content.Intent;

import com.garrora.xpp.control.api.IXppControlApi;
import com.garrora.xpp.control.app.AppControlActivity;
import com.garrora.xpp.control.time.TimeControlActivity;
import com.garrora.xpp.control.wechat.BindWeChatActivity;
import com.garrora.xpp.control.wechat.BindWeChatActivityXpp;

public class XppControlApiImp implements IXppControlApi {
    @Override
    public void openTimeControl(Context context) {
        context.startActivity(new Intent(context, TimeControlActivity.class));
    }

    @Override
    public void openAppControl(Context context) {
        context.startActivity(new Intent(context, AppControlActivity.class));
    }

    @Override
    public void bindWeiIn(Context context, int type, int fromBu, String fromPage) {
        Intent intent = new Intent();
        intent.putExtra("type",type);
        intent.putExtra("fromBu",fromBu);
        intent.putExtra("fromPage",fromPage);
        // fromBu 1 opens BindWeChatActivity and any other value opens BindWeChatActivityXpp; both
        // receive the same three extras: type, fromBu and fromPage.
        if(fromBu == 1){
            intent.setClass(context, BindWeChatActivity.class);
        }else{
            intent.setClass(context, BindWeChatActivityXpp.class);
        }
        context.startActivity(intent);
    }
}
