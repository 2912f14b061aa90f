/*
 * Contract for reading and ending the logged-in parent's session: the account and child records,
 * the bound devices, the current device's type and serial, the role and grade lists, and the
 * token.
 */
package com.garrora;

import android.content.Context;

import java.util.List;

/**
 * Account and bound-device state of the logged-in parent, obtained through the Router.
 */
public interface ILoginApi {

    void openLogin(Context context);

    UserInfo getUserInfo();

    UserInfo getChildUserInfo();

    UserInfo getChildUserInfoById(String talId);

    List<DeviceInfo> getDeviceInfoList();

    boolean isLoginStatus();

    int getDeviceType();

    String getDeviceSn();

    /**
     * Returns a boxed Boolean, so a caller that unboxes it must allow for null.
     */
    Boolean getSupportPhoneCall();

    List<UserBaseInfoItem> getRoleList();

    List<UserBaseInfoItem> getGradeList();

    void exitLogin();

    String getToken();

    boolean isBindSuccessStatus();
}
