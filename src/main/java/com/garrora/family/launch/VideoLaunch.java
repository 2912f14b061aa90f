/*
 * Launch observer that starts the video SDK at start-up for a logged-in account with privacy
 * agreed, or on any login event. On logout it releases the SDK's resources.
 */
package com.garrora.family.launch;

import android.app.Application;

import com.github.fendarel.Router;
import com.garrora.app.AppLaunchManager;
import com.garrora.app.launch.ILaunchObserver;
import com.garrora.family.home.guide.PrivacyManager;
import com.garrora.family.login.UserInfoManager;
import com.garrora.xpp.video.api.IXppVideoApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the video-call SDK for a logged-in account (its device registration needs the account),
 * and clears it on logout.
 */
public class VideoLaunch implements ILaunchObserver {
    @Override
    public List<String> register() {
        List<String> list = new ArrayList<>();
        list.add(AppLaunchManager.mainThread);
        list.add("event_login_login");
        list.add("event_login_logout");
        return list;
    }

    @Override
    public void update(String event, Application application) {
        // Obtained on every event before the branch, even for an event that uses neither call.
        IXppVideoApi videoApi = Router.obtain(IXppVideoApi.class);
        // && binds tighter than ||, so the privacy and login checks guard only the start event.
        if (AppLaunchManager.mainThread.equals(event) && PrivacyManager.isHavePrivacy() && UserInfoManager.getInstance().isLoginStatus()
                || "event_login_login".equals(event)) {
            videoApi.initVideoSDK(application);
        } else if ("event_login_logout".equals(event)) {
            videoApi.clearVideoResources();
        }
    }
}
