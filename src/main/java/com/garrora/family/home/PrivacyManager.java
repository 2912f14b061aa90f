/*
 * Stores the privacy-consent flag in PSP under is_agree_privacy, where a missing value means not
 * agreed, and decides where the app goes once consent is given. agreePrivacy reports
 * PrivacyAgreeEvent to AppLaunchManager and then saves the flag. openHomeActivity tracks an
 * installation event and then opens FirstActivity when the user is logged out. When logged in and
 * bound it opens MainActivity; when logged in but not bound it opens the bind page.
 */
package com.garrora.family.home;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.github.fendarel.Router;
import com.garrora.ILoginApi;
import com.garrora.app.AppLaunchManager;
import com.garrora.family.home.main.MainActivity;
import com.garrora.family.record.api.IRecordApi;
import com.garrora.tiku.utils.PSP;
import com.garrora.track.SensorsHelper;

public class PrivacyManager {

    /**
     * 隐私协议事件
     * */
    public static final String PrivacyAgreeEvent="privacy_agree_event";

    public static boolean isHavePrivacy(){
        return PSP.getInstance().getBoolean("is_agree_privacy",false);
    }

    public static void agreePrivacy(){
        AppLaunchManager.update(PrivacyAgreeEvent);
        PSP.getInstance().put("is_agree_privacy",true);
    }

    /**
     * 跳转到首页
     */
    public static void openHomeActivity(FragmentActivity activity) {
        // The installation event is tracked on every call, before the login state is checked.
        SensorsHelper.trackInstallation("app");
        ILoginApi api= Router.obtain(ILoginApi.class);
        if (!api.isLoginStatus()){
            //没有登录
            activity.startActivity(new Intent(activity, FirstActivity.class));
        }else {
            if (api.isBindSuccessStatus()){
                activity.startActivity(new Intent(activity, MainActivity.class));
            }else{
                Router.obtain(IRecordApi.class).openBindPage(activity);
            }
        }
    }
}
