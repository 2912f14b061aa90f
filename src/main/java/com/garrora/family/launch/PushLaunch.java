/*
 * Launch observer that starts the message centre's push setup. It does so at application start
 * when privacy is agreed and an account is logged in, or on a login event without those checks.
 */
package com.garrora.family.launch;

import android.app.Application;

import com.github.fendarel.Router;
import com.garrora.app.AppLaunchManager;
import com.garrora.app.launch.ILaunchObserver;
import com.garrora.family.BuildConfig;
import com.garrora.family.home.guide.PrivacyManager;
import com.garrora.family.login.UserInfoManager;
import com.garrora.family.messagecenter.api.IMessageCenterApi;
import com.garrora.service.push.PushConfig;
import com.garrora.service.push.TXPushConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the push channel for a logged-in account once privacy is agreed (the token is reported
 * with the account's Authorization).
 */
public class PushLaunch implements ILaunchObserver {
    // Placeholder credentials of the push console
    private static final long accessId = 1500000000L;
    private static final String accessKey = "YOUR_TPNS_ACCESS_KEY";

    @Override
    public List<String> register() {
        // AppLaunchManager delivers only the events this list names, so update sees just start-up
        // and login.
        List<String> list = new ArrayList<>();
        list.add(AppLaunchManager.mainThread);
        list.add("event_login_login");
        return list;
    }

    @Override
    public void update(String event, Application application) {
        // && binds tighter than ||, so the privacy and login checks apply only to the start event;
        // a login event always initialises.
        if (AppLaunchManager.mainThread.equals(event) && PrivacyManager.isHavePrivacy() && UserInfoManager.getInstance().isLoginStatus()
                || "event_login_login".equals(event)) {
            // PushConfig gets null for its three other arguments, and the debug flag follows the
            // build type.
            Router.obtain(IMessageCenterApi.class).init(application, new PushConfig(new TXPushConfig(accessId, accessKey), null, null, null), BuildConfig.DEBUG);
        }
    }
}
