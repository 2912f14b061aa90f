/*
 * Implements IHomeApi for the home module. It opens, checks and closes MainActivity through
 * AppManagerUtil's activity tracking, and moves the stored privacy version forward through
 * PrivacyManager. It also opens WebActivity for any URL or for fixed legal pages, and starts
 * SplashActivity. The only state it holds is the listener set through setGoHomeListener.
 */
package com.garrora.family.home;

import android.content.Context;
import android.content.Intent;

import com.github.fendarel.Router;
import com.garrora.family.home.api.IHomeApi;
import com.garrora.family.home.guide.PrivacyManager;
import com.garrora.family.home.main.MainActivity;
import com.garrora.family.home.web.WebActivity;
import com.garrora.family.record.api.IGoHomeListener;
import com.garrora.login.api.IEnvApi;
import com.garrora.tiku.utils.AppManagerUtil;

public class HomeApiImp implements IHomeApi {

    /**
     * Last listener passed to setGoHomeListener; it stays null until that call.
     */
    IGoHomeListener goHomeListener;

    @Override
    public void openMain(Context context) {
        // Any tracked MainActivity is finished before a new one is started.
        AppManagerUtil.finishActivity(MainActivity.class);
        Intent i = new Intent(context, MainActivity.class);
        context.startActivity(i);
    }

    @Override
    public boolean isExitMain() {
        // True while AppManagerUtil still finds a MainActivity instance.
        return AppManagerUtil.findActivity(MainActivity.class) != null;
    }

    @Override
    public void closeMain() {
        AppManagerUtil.finishActivity(MainActivity.class);
    }

    @Override
    public void updateUserVersion() {
        PrivacyManager.updateLocalVersion();
    }

    @Override
    public void setGoHomeListener(Context context, Object iGoHomeListener) {
        // The argument is typed Object but must be an IGoHomeListener, or the cast throws
        // ClassCastException. The listener is notified once with 1 as soon as it is stored.
        goHomeListener = ((IGoHomeListener)iGoHomeListener);
        goHomeListener.onUpdate(1);
    }

    @Override
    public void openWebView(Context context, String url, String title) {
        WebActivity.openActivity(context, url, title);
    }

    @Override
    public void openWebViewDefault(Context context, int type) {
        // Type 0 opens the privacy policy, 1 the user agreement and 2 the children's personal
        // information rules, each on a path appended to the environment's base URL. Each goes
        // through the IHomeApi that Router returns, and any other type does nothing.
        if (type == 0) {
            String url_default = Router.obtain(IEnvApi.class).getBaseUrl() + "mbxpp/#/xInfoAndroid";
            Router.obtain(IHomeApi.class).openWebView(context, url_default, "隐私政策");
        } else if (type == 1) {
            String url_default = Router.obtain(IEnvApi.class).getBaseUrl() + "mbxpp/#/xUserProtocol";
            Router.obtain(IHomeApi.class).openWebView(context, url_default, "用户协议");
        } else if (type == 2) {
            String url_default = Router.obtain(IEnvApi.class).getBaseUrl()  + "mbxpp/#/kidsInfo";
            Router.obtain(IHomeApi.class).openWebView(context, url_default, "儿童个人信息保护规则");
        }
    }

    @Override
    public void openSplash(Context context) {
        Intent i = new Intent(context, SplashActivity.class);
        context.startActivity(i);
    }
}
