/*
 * Initializes the account SDK once per process: if it is already initialized the call returns at
 * once. Otherwise the SDK's debug mode follows network environment 2, its logging follows
 * EnvManager's build-debug flag, and a logout broadcast receiver is registered that only forwards
 * to analytics tracking.
 */
package com.garrora.family.login;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.socks.library.KLog;
import com.garrora.user.fusion.config.TalAccSdkConfig;
import com.garrora.user.fusion.config.TalAccTouristConfig;
import com.garrora.user.fusion.manager.TalAccSdk;

public class LoginSDKInit {

    public static String clientId ="YOUR_CLIENT_ID";

    public static final int TYPE_KICK_OUT = 9271;
    public static final int TYPE_LOGIN_OUT = 9272;

    //初始化登录注册sdk 注册登出广播
    public static synchronized void initLogin(Application app){
        // The method is synchronized, so this check stops two threads from both initializing.
        if(TalAccSdk.getInstance().isInited()){
            KLog.d("已经注册");
            return;
        }
        int mState = EnvManager.getInstance().getNetEnv();
        boolean isDebug = mState == 2;
        // This is false if initEnv has not run yet, because the EnvManager field defaults to
        // false.
        boolean buildEnv = EnvManager.getInstance().isBuildEnv();
        KLog.d("isDebug="+isDebug+"; buildEnv="+buildEnv);
        TalAccSdkConfig talAccSDKConfig = new TalAccSdkConfig().setDebug(isDebug).setLog(buildEnv);
        TalAccSdk.getInstance().init(clientId,
                app,
                talAccSDKConfig,
                TalAccTouristConfig.getDefault());
        TalAccSdk.getInstance().registLogoutBroadcast(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            }
        });
    }

}
