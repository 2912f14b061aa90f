/*
 * Process-wide cache of the logged-in parent's profile, token, device list and currently selected
 * child device. It mirrors each value to PSP preference storage under five fixed keys. The lazily
 * created singleton loads every value from storage on first use. Update methods change memory
 * first and then write through. logout clears memory and all five keys, then fires the logout
 * event on the launch manager. Only the profile object is guarded by the lock; token and device
 * fields are read and written without it.
 */
package com.garrora.family.login;

import android.text.TextUtils;

import com.github.fendarel.Router;
import com.garrora.DeviceInfo;
import com.garrora.ILoginApi;
import com.garrora.UserInfo;
import com.garrora.app.AppLaunchManager;
import com.garrora.log.KLog;
import com.garrora.tiku.utils.JsonUtil;
import com.garrora.tiku.utils.PSP;

import java.util.List;

public class UserInfoManager {

    private UserInfo userInfo;
    private String userToken;
    private int deviceType;//当前使用的设备类型
    private String deviceSn;//当前使用的设备sn
    private List<DeviceInfo> deviceInfoList;//所有的设备列表

    private static final String key_user_info = "user_info";
    private static final String key_user_token = "user_token";
    private static final String key_user_device_list = "key_user_device_list";
    private static final String key_user_cur_device_type = "user_info_cur_device_type";
    private static final String key_user_cur_device_sn = "user_info_cur_device_sn";
    /**
     * Guards reads and replacements of userInfo, including the child list and current child id
     * held inside it.
     */
    private static final Object lockUserInfoMemory = new Object();

    /**
     * For example, after logout deviceType is 0 and the token is null, so this returns false until
     * a device is selected again.
     */
    public boolean isBindDevice() {
        return (UserInfoManager.getInstance().getDeviceType() != 0
                && UserInfoManager.getInstance().isLoginStatus()
                && UserInfoManager.getInstance().getUserInfo() != null
                && UserInfoManager.getInstance().getUserInfo().getChildSize() > 0);
    }

    private static final class SingleHolder {
        private static final UserInfoManager INSTANCE = new UserInfoManager();
    }

    public static UserInfoManager getInstance() {
        return SingleHolder.INSTANCE;
    }


    /**
     * Runs on the first getInstance call. A profile that parses to null becomes an empty UserInfo,
     * so getUserInfo never yields null. The token and sn default to "" and the device type to 0.
     */
    private UserInfoManager() {
        String userInfoJson = PSP.getInstance().getString(key_user_info, "");
        synchronized (lockUserInfoMemory) {
            userInfo = JsonUtil.parseObject(userInfoJson, UserInfo.class);
            if (userInfo == null) {
                userInfo = new UserInfo();
            }
        }
        userToken = PSP.getInstance().getString(key_user_token, "");
        deviceType = PSP.getInstance().getInt(key_user_cur_device_type, 0);
        deviceSn = PSP.getInstance().getString(key_user_cur_device_sn, "");
        deviceInfoList = JsonUtil.parseArray(PSP.getInstance().getString(key_user_device_list, ""), DeviceInfo.class);
    }

    public UserInfo getUserInfo() {
        synchronized (lockUserInfoMemory) {
            return userInfo;
        }
    }

    public UserInfo getChildUserInfo() {
        synchronized (lockUserInfoMemory) {
            if (userInfo != null) {
                return userInfo.getChildInfo();
            }
            return new UserInfo();
        }
    }

    public String getUserToken() {
        return userToken;
    }

    /**
     * Keeps the existing profile when the id matches, so its children and name survive a repeated
     * login as the same user. Otherwise it starts a fresh profile holding only the id. Nothing is
     * written to storage here.
     */
    public void createUserInfo(String talId) {
        synchronized (lockUserInfoMemory) {
            KLog.e("createUserInfo create-> + talId=" + talId + "last=" + userInfo);
            if (userInfo != null && TextUtils.equals(userInfo.getId(), talId)) {
                return;
            }
            UserInfo tempUserInfo = new UserInfo();
            tempUserInfo.setId(talId);
            userInfo = tempUserInfo;
        }
    }

    public void updateFamilyInfo(String hide_phone, String name) {
        synchronized (lockUserInfoMemory) {
            // Assumes a profile exists, which the constructor, createUserInfo and logout all
            // guarantee.
            userInfo.setName(name);
            userInfo.setHide_phone(hide_phone);
        }
        updateUserToLocal();
    }

    /**
     * 更新孩子信息
     */
    public boolean updateChildListInfo(List<UserInfo> newChildList) {
        // Returns the change flag that UserInfo reports; the profile is saved either way.
        boolean isDbChange;
        synchronized (lockUserInfoMemory) {
            isDbChange = userInfo.updateChildList(newChildList);
        }
        updateUserToLocal();
        return isDbChange;
    }

    /**
     * 更新token
     */
    public void updateToken(String token) {
        userToken = token;
        PSP.getInstance().put(key_user_token, token);
    }

    /**
     * 是否登陆
     */
    public boolean isLoginStatus() {
        // Only the token decides login state, and TextUtils treats both the null set by logout and
        // the "" default as empty.
        return !TextUtils.isEmpty(userToken);
    }

    public void logout() {
        synchronized (lockUserInfoMemory) {
            userInfo = new UserInfo();
        }
        userToken = null;
        deviceType = 0;
        deviceSn = null;
        deviceInfoList = null;
        PSP.getInstance().remove(key_user_info);
        PSP.getInstance().remove(key_user_token);
        PSP.getInstance().remove(key_user_cur_device_type);
        PSP.getInstance().remove(key_user_cur_device_sn);
        PSP.getInstance().remove(key_user_device_list);
        // Sent after storage is cleared, so observers reading the manager see the logged-out
        // state.
        AppLaunchManager.update("event_login_logout");
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    /**
     * Returns the phone-call flag of the device entry whose sn equals the current sn and whose
     * student id equals the current child's id. A null or empty list, or no match, gives false.
     */
    public Boolean getSupportPhoneCall() {
        if (deviceInfoList == null || deviceInfoList.isEmpty()) {
            return false;
        }
        String deviceSn = this.deviceSn;
        ILoginApi loginApi = Router.obtain(ILoginApi.class);
        UserInfo childUserInfo = loginApi.getChildUserInfo();
        String stuTalId = childUserInfo.getId();
        for (DeviceInfo device : deviceInfoList) {
            if (TextUtils.equals(device.getDevice_sn(), deviceSn) && TextUtils.equals(device.getStu_talid(), stuTalId)) {
                return device.getPhone_call();
            }
        }
        return false;
    }

    /**
     * 更新当前绑定设备的信息
     *
     * @return true-绑定信息有变化
     */
    public boolean updateBindDevice(String tal_id, int deviceType, String deviceSn) {
        synchronized (lockUserInfoMemory) {
            // Returns false and writes nothing when child id, type and sn all equal the stored
            // ones; for example, reselecting the current device is a no-op.
            if (TextUtils.equals(userInfo.getCurrentChildId(), tal_id) && deviceType == this.deviceType && TextUtils.equals(this.deviceSn, deviceSn)) {
                return false;
            }
            userInfo.setCurrentChildId(tal_id);

        }
        // The device fields are set outside the lock. The profile, now holding the new current
        // child id, is saved last.
        this.deviceSn = deviceSn;
        this.deviceType = deviceType;
        PSP.getInstance().put(key_user_cur_device_type, deviceType);
        PSP.getInstance().put(key_user_cur_device_sn, deviceSn);
        updateUserToLocal();
        return true;
    }

    public void updateDeviceInfoList(List<DeviceInfo> deviceInfoResponse) {
        // Stores the list as given, null included, and persists its JSON form.
        deviceInfoList = deviceInfoResponse;
        PSP.getInstance().put(key_user_device_list, JsonUtil.toJsonString(deviceInfoResponse));
    }

    public List<DeviceInfo> getDeviceInfoList() {
        return deviceInfoList;
    }

    /**
     * Serializes the whole current profile. Callers invoke it after leaving the lock.
     */
    private void updateUserToLocal() {
        PSP.getInstance().put(key_user_info, JsonUtil.toJsonString(userInfo));
    }

}
