/*
 * Sends a child's profile to the server, calling modify when the UserInfo already has an id and
 * create otherwise. The result is reported through an ICommonCallBack on the main thread. The
 * request body is built from userInfo plus the device type and serial. After the response arrives,
 * the logged-in user's info is refreshed synchronously before the data is passed on. Each outcome
 * also records an analytics event through dataTrack, and the subscription is registered with
 * addDisposable.
 */
package com.garrora.family.create;

import android.text.TextUtils;

import com.github.fendarel.Router;
import com.garrora.ILoginApi;
import com.garrora.UserInfo;
import com.garrora.app.controler.BasePresenter;
import com.garrora.app.controler.ICommonCallBack;
import com.garrora.http.HttpManager;
import com.garrora.http.exception.NetThrowable;
import com.garrora.http.observer.ResultObserver;
import com.garrora.login.api.IUserInfoUpdateApi;
import com.garrora.track.SensorsHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * @describe 创建
 */
public class CreatePresenter extends BasePresenter {
    public void createChild(UserInfo userInfo, String deviceSn, boolean isScanBind, int deviceType, ICommonCallBack<CreateChildBean> callBack) {
        //true 是编辑，false表示添加
        boolean isEditChild = !TextUtils.isEmpty(userInfo.getId());
        HashMap<String, Object> map = new HashMap<>();
        // Wrapping the empty map in Observable.just lets the body be filled and the service method
        // chosen inside flatMap, which runs on the io scheduler set further down.
        addDisposable(Observable.just(map)
                .flatMap(tempMap -> {
                    tempMap.put("sex", userInfo.getSexId());
                    tempMap.put("nickname", userInfo.getName());
                    tempMap.put("grade", userInfo.getGradeId());
                    tempMap.put("relationship", userInfo.getRoleId());
                    tempMap.put("avatar_url", userInfo.getAvatar());
                    tempMap.put("device_bu", deviceType);
                    tempMap.put("device_sn", deviceSn);
                    // An edit adds stu_talid to the body and calls modifyChild; otherwise
                    // createChild is called with the same remaining fields.
                    if (!TextUtils.isEmpty(userInfo.getId())) {
                        //表示是编辑
                        tempMap.put("stu_talid", userInfo.getId());
                        return HttpManager.getService(ICreateApiService.class).modifyChild(tempMap);
                    }
                    return HttpManager.getService(ICreateApiService.class).createChild(tempMap);
                })
                .map(response -> {
                    //同步更新用户信息
                    Router.obtain(IUserInfoUpdateApi.class).updateUserInfoFromNetSync();
                    // This step runs before observeOn, so the blocking refresh above stays on the
                    // io thread, and only the response payload reaches onHandleSuccess.
                    return response.getData();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<CreateChildBean>() {
                    @Override
                    protected void onHandleError(NetThrowable error) {
                        // The callback runs before tracking, and the event records is_success
                        // false.
                        callBack.onFail(error.getMessage());
                        dataTrack(isEditChild, false, deviceType, isScanBind);
                    }

                    @Override
                    protected void onHandleSuccess(CreateChildBean data) {
                        // For an edit, the existing id overwrites the stu_talid in the response,
                        // so the caller's scan login uses the child's known id.
                        if (!TextUtils.isEmpty(userInfo.getId())) {
                            //表示是修改与添加，他们的唯一区别就是编辑的时候userInfo 有id 不为空
                            data.setStu_talid(userInfo.getId());
                        }
                        callBack.onSuccess(data);
                        dataTrack(isEditChild, true, deviceType, isScanBind);
                    }
                }));
    }

    //数据埋点
    private void dataTrack(boolean isEditChild, boolean isSuccess, int device_bu, boolean isScanBind) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("is_success", isSuccess);
        map.put("scan_source", Router.obtain(ILoginApi.class).isBindSuccessStatus() ? "初始化" : "首页进入");
        map.put("device_bu", device_bu);
        map.put("isScanBind", isScanBind);
        // The event name is chosen by isEditChild, which is true when userInfo had an id.
        SensorsHelper.onCommonEvent(isEditChild ? "update_baby_click" : "create_baby_click", map);
    }
}
