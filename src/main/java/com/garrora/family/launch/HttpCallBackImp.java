/*
 * Gives the HTTP layer what it needs for each request: the user token from UserInfoManager, a
 * device id from DeviceIdUtils, and three extra entries for the child user and device taken from
 * the login API obtained through Router. On a 401 it logs out and reopens the login screen. It
 * never reports a whitelist and ignores log calls.
 */
package com.garrora.family.launch;

import com.github.fendarel.Router;
import com.garrora.ILoginApi;
import com.garrora.app.BaseApplication;
import com.garrora.family.login.UserInfoManager;
import com.garrora.service.http.HttpCallback;
import com.garrora.tiku.utils.DeviceIdUtils;

import java.util.HashMap;
import java.util.Map;

public class HttpCallBackImp implements HttpCallback {

    /**
     * One login API instance is looked up when this callback is built and reused by
     * getExtraParams, while reLoginWhen401 looks it up again on each call.
     */
    ILoginApi obtain = Router.obtain(ILoginApi.class);

    @Override
    public String getToken() {
        return UserInfoManager.getInstance().getUserToken();
    }

    @Override
    public void reLoginWhen401() {
        Router.obtain(ILoginApi.class).exitLogin();
        Router.obtain(ILoginApi.class).openLogin(BaseApplication.getApplication());
    }

    @Override
    public String getDeviceId() {
        String mId = DeviceIdUtils.getId(BaseApplication.getApplication());
        return mId;
    }

    @Override
    public Map<String, String> getExtraParams() {
        HashMap<String, String> extra = new HashMap<>();
        // getChildUserInfo is called twice, and when it is null the entry becomes an empty string
        // rather than being left out, so the map always has all three keys.
        extra.put("X-Tal-StuId", obtain.getChildUserInfo() != null ? obtain.getChildUserInfo().getId() : "");
        extra.put("X-Tal-Bu", String.valueOf(obtain.getDeviceType()));
        extra.put("X-Tal-Sn", String.valueOf(obtain.getDeviceSn()));
        return extra;
    }

    @Override
    public boolean isWhiteList() {
        return false;
    }

    @Override
    public void logInfo(String data, Map<String, Object> params) {

    }
}
