/*
 * Initializes the account SDK once per process, using debug and log flags taken from the
 * environment manager, and registers a logout broadcast receiver with it. It also exposes the
 * SDK's device id. Both static methods are synchronized on the class, so a getDeviceId call waits
 * while initLogin is running.
 */
package com.garrora.family.login.login;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.garrora.family.login.env.EnvManager;
import com.garrora.log.KLog;
import com.garrora.user.fusion.config.TalAccSdkConfig;
import com.garrora.user.fusion.config.TalAccTouristConfig;
import com.garrora.user.fusion.manager.TalAccSdk;

public class LoginSDKInit {
    public static String clientId = "552206";
    //踢下线
    public static final int TYPE_KICK_OUT = 9271;
    //注销
    public static final int TYPE_LOGIN_OUT = 9272;

    /**
     * The isInited check returns early once the SDK is set up, so repeated calls are harmless.
     * Because the method is synchronized, two threads cannot both pass the check and init twice.
     */
    public synchronized static void initLogin(Application context) {
        //判断是否已经注册
        boolean isRegisted = TalAccSdk.getInstance().isInited();
        if (isRegisted) {
            KLog.d("已经注册");
            return;
        }

        // The SDK debug flag is true only when the network environment equals NET_ENV_DEBUG.
        // Logging follows the build environment instead, so the two can differ: a debug build on a
        // non-debug network gives isDebug=false and buildEnv=true.
        final int net_env = EnvManager.getInstance().getNetEnv();
        boolean isDebug = false;
        if (net_env == EnvManager.NET_ENV_DEBUG) {
            isDebug = true;
        }
        boolean buildEnv = EnvManager.getInstance().isDebugBuildEnv();
        KLog.d("isDebug=" + isDebug + "; buildEnv=" + buildEnv);

        //初始化sdk配置，目前只配置是否为测试环境及是否打开log信息。
        TalAccSdkConfig config = new TalAccSdkConfig().setDebug(isDebug).setLog(buildEnv);
        //注册sdk
        TalAccSdk.getInstance().init(clientId, context, config, TalAccTouristConfig.getDefault());
        // The receiver only forwards each broadcast to the analytics auto-track helper; it takes
        // no logout action of its own.
        TalAccSdk.getInstance().registLogoutBroadcast(new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            }
        });
        
    }

    public synchronized static String getDeviceId() {
        return TalAccSdk.getInstance().getDeviceId();
    }
}
