/*
 * Answers the login API for other modules. It passes most queries to the UserInfoManager singleton
 * and the role and grade lists to UserBaseInfoHelper. openLogin and exitLogin are the only members
 * that act rather than read. openLogin starts the login screen, and exitLogin clears all stored
 * login state through the manager.
 */
package com.garrora.family.login;

import android.content.Context;
import android.content.Intent;

import com.garrora.DeviceInfo;
import com.garrora.ILoginApi;
import com.garrora.UserBaseInfoItem;
import com.garrora.UserInfo;
import com.garrora.family.login.baseInfo.UserBaseInfoHelper;
import com.garrora.family.login.login.LoginActivity;
import com.garrora.tiku.utils.AppManagerUtil;

import java.util.List;

public class LoginApiImp implements ILoginApi {

    @Override
    public void openLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // The new-task flag lets this start from a non-Activity context such as the Application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Runs after the login activity is started, passing LoginActivity.class as the class
        // exempted from finishing.
        AppManagerUtil.finishAllActivityWhite(LoginActivity.class);
    }

    @Override
    public UserInfo getUserInfo() {
        return UserInfoManager.getInstance().getUserInfo();
    }

    @Override
    public UserInfo getChildUserInfo() {
        return UserInfoManager.getInstance().getChildUserInfo();
    }

    @Override
    public UserInfo getChildUserInfoById(String tal_id) {
        // Needs no null check on the profile, because UserInfoManager always holds a UserInfo and
        // replaces a missing one with an empty object.
        return getUserInfo().getChildById(tal_id);
    }

    @Override
    public List<DeviceInfo> getDeviceInfoList() {
        return UserInfoManager.getInstance().getDeviceInfoList();
    }

    @Override
    public boolean isLoginStatus() {
        return UserInfoManager.getInstance().isLoginStatus();
    }

    @Override
    public int getDeviceType() {
        return UserInfoManager.getInstance().getDeviceType();
    }

    @Override
    public String getDeviceSn() {
        return UserInfoManager.getInstance().getDeviceSn();
    }

    @Override
    public Boolean getSupportPhoneCall() {
        return UserInfoManager.getInstance().getSupportPhoneCall();
    }

    @Override
    public List<UserBaseInfoItem> getRoleList() {
        return UserBaseInfoHelper.getRole();
    }

    @Override
    public List<UserBaseInfoItem> getGradeList() {
        return UserBaseInfoHelper.getGrade();
    }

    @Override
    public void exitLogin() {
        UserInfoManager.getInstance().logout();
    }

    @Override
    public String getToken() {
        return UserInfoManager.getInstance().getUserToken();
    }

    /**
     * Bound here means a nonzero device type, a non-empty token and a profile with at least one
     * child.
     */
    @Override
    public boolean isBindSuccessStatus() {
        return UserInfoManager.getInstance().isBindDevice();
    }
}
