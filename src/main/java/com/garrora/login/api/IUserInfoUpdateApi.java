package com.garrora.login.api;

import com.garrora.http.entity.BaseResponse;

import io.reactivex.Observable;

public interface IUserInfoUpdateApi {

    /** 更新用户信息
     * @param forceSendEvent true posts the device-change event even when the binding is unchanged
     */
    void updateBindInfo(String talId, int deviceType, String deviceSn, boolean forceSendEvent);
    void updateBindInfoFromNetSync();
    /**
     * Rx variant: the bind-info refresh is returned as an Observable for the caller to subscribe
     * to.
     */
    Observable<BaseResponse<Object>> updateBindInfoRx();
    void updateUserInfoFromNetSync();
    void updateChildAndBindDeviceInfoASync();

    /**
     * 更新用户个人信息
     */
    boolean updateFamilyUserInfo();
}
