/*
 * Refreshes the cached login data from the network: the child list, the bound devices and the
 * parent's own profile. Results go into UserInfoManager, and changes are announced on EventBus and
 * the launch manager. The blocking methods subscribe to a request and wait on a CountDownLatch
 * that either callback releases, so they refuse to run on the main thread. The async entry runs
 * the child refresh, then the bind refresh, on an IO thread. updateBindInfoRx offers the bind
 * refresh as a lazy Observable. Both automatic first-device selection and manual switches end in
 * updateBindInfo.
 */
package com.garrora.family.login;

import android.os.Looper;
import android.text.TextUtils;

import com.github.fendarel.Router;
import com.garrora.DeviceInfo;
import com.garrora.ILoginApi;
import com.garrora.UserInfo;
import com.garrora.UserInfoEvent;
import com.garrora.app.AppLaunchManager;
import com.garrora.family.login.presenter.DeviceInfoResponse;
import com.garrora.family.login.presenter.FamilyUserInfoBean;
import com.garrora.family.login.presenter.ILoginApiService;
import com.garrora.family.login.presenter.UserResponse;
import com.garrora.http.HttpManager;
import com.garrora.http.entity.BaseResponse;
import com.garrora.http.exception.NetThrowable;
import com.garrora.http.observer.ResultObserver;
import com.garrora.log.KLog;
import com.garrora.login.api.IUserInfoUpdateApi;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;

public class UserInfoUpdateApiImp implements IUserInfoUpdateApi {

    /**
     * Attempt counter shared between updateUserInfoFromNetSync and its retry predicate. It is
     * reset for each call that passes the throttle.
     */
    private int errorRetryCount = 0;
    /**
     * Wall-clock millis of the last child-list fetch that passed the throttle. It starts at 0, so
     * the first call always runs.
     */
    private long lastUpdateUserInfo;

    /**
     * 在后台线程更新孩子信息和绑定设备信息（仅登录状态下）
     */
    @Override
    public void updateChildAndBindDeviceInfoASync() {
        boolean loginStatus = Router.obtain(ILoginApi.class).isLoginStatus();
        // Skips the network when no token is stored.
        if (!loginStatus) return;
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // Children are refreshed first, so the bind step's isBindSuccessStatus check sees
                // the new child count.
                updateUserInfoFromNetSync();
                updateBindInfoFromNetSync();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<Object>() {
                    @Override
                    protected void onHandleSuccess(Object objectBaseResponse) {
                    }

                    @Override
                    protected void onHandleError(NetThrowable throwable) {
                    }
                });
    }

    /**
     * 从网络同步获取绑定信息，阻塞到请求结束
     */
    @Override
    public void updateBindInfoFromNetSync() {
        // Throws on the main thread, because the latch await below would block the UI until the
        // request finishes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("updateUserInfo can not call on sub thread");
        }
        // A count of one is released by whichever callback runs, which turns the asynchronous
        // request into a blocking call.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        HttpManager.getService(ILoginApiService.class)
                .getBindList()
                .subscribe(new ResultObserver<BaseResponse<DeviceInfoResponse>>() {
                    @Override
                    protected void onHandleSuccess(BaseResponse<DeviceInfoResponse> deviceInfoResponseBaseResponse) {
                        List<DeviceInfo> device_list = deviceInfoResponseBaseResponse.getData().getHome_list();
                        UserInfoManager.getInstance().updateDeviceInfoList(device_list);
                        // When no device is bound yet, it selects the first returned device
                        // without forcing an event. updateBindInfo still posts one if the
                        // selection changed.
                        if (!Router.obtain(ILoginApi.class).isBindSuccessStatus() && device_list != null && device_list.size() > 0) {
                            DeviceInfo item = device_list.get(0);
                            updateBindInfo(item.getStu_talid(), item.getDevice_bu(), item.getDevice_sn(), false);
                        }
                        // Released only after the list is stored, so the caller sees the updated
                        // state on return.
                        countDownLatch.countDown();
                    }

                    @Override
                    protected void onHandleError(NetThrowable throwable) {
                        countDownLatch.countDown();
                    }
                });
        try {
            // An interrupt is only printed, and the method returns without waiting further.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从网络获取绑定信息（rx方式）
     */
    @Override
    public Observable<BaseResponse<Object>> updateBindInfoRx() {
        // The same guard, but checked when the Observable is built, not when it is later
        // subscribed.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("updateUserInfo can not call on sub thread");
        }
        Observable<BaseResponse<DeviceInfoResponse>> bindList = HttpManager.getService(ILoginApiService.class)
                .getBindList();
        // Does the same storing and first-device selection as the blocking version, but only once
        // subscribed.
        return bindList.map(new Function<BaseResponse<DeviceInfoResponse>, BaseResponse<Object>>() {
            @Override
            public BaseResponse<Object> apply(BaseResponse<DeviceInfoResponse> deviceInfoResponseBaseResponse) throws Exception {
                List<DeviceInfo> device_list = deviceInfoResponseBaseResponse.getData().getHome_list();
                UserInfoManager.getInstance().updateDeviceInfoList(device_list);
                if (!Router.obtain(ILoginApi.class).isBindSuccessStatus() && device_list != null && device_list.size() > 0) {
                    DeviceInfo item = device_list.get(0);
                    updateBindInfo(item.getStu_talid(), item.getDevice_bu(), item.getDevice_sn(), false);
                }
                // Wraps the raw device list in a new response, leaving its other fields at their
                // defaults, so the stream type is BaseResponse<Object>.
                BaseResponse<Object> objectBaseResponse = new BaseResponse<>();
                objectBaseResponse.setData(device_list);
                return objectBaseResponse;
            }
        });
    }

    /**
     * 从网络获取孩子信息，1秒内重复调用时直接返回
     */
    @Override
    public void updateUserInfoFromNetSync() {
        // Throttles under this instance's monitor. A call within 1000 ms of the last accepted one
        // returns at once: calls at 0 and 600 ms run once, and a call at 1200 ms runs again. The
        // stamp is set before the request, so a failed fetch also blocks calls for a second.
        synchronized (this) {
            if (System.currentTimeMillis() - lastUpdateUserInfo < 1000) {
                return;
            }
            errorRetryCount = 0;
            lastUpdateUserInfo = System.currentTimeMillis();
        }
        // The guard sits after the throttle, so a throttled call returns without reaching this
        // check.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("updateUserInfo can not call on sub thread");
        }
        CountDownLatch countDownLatch = new CountDownLatch(1);
        HttpManager.getService(ILoginApiService.class)
                .getChildList()
                .retry(new Predicate<Throwable>() {
                    @Override
                    public boolean test(Throwable throwable) throws Exception {
                        errorRetryCount++;
                        KLog.d("ddddddd.......重试" + errorRetryCount);
                        if (errorRetryCount < 2) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                })
                .subscribe(new ResultObserver<BaseResponse<UserResponse.ChildResponse>>() {
                    @Override
                    protected void onHandleSuccess(BaseResponse<UserResponse.ChildResponse> userResponseBaseResponse) {
                        List<UserInfo> userInfoList = new ArrayList<>();
                        List<UserResponse> childList = userResponseBaseResponse.getData().getStu_list();
                        for (UserResponse response : childList) {
                            userInfoList.add(response.convert());
                        }
                        // Saves the children and releases the waiting caller. update_user is
                        // posted only when the stored child list reported a change.
                        boolean isDbChange = UserInfoManager.getInstance().updateChildListInfo(userInfoList);
                        countDownLatch.countDown();
                        if (isDbChange) {
                            EventBus.getDefault().post(new UserInfoEvent(UserInfoEvent.update_user));
                        }
                    }

                    @Override
                    protected void onHandleError(NetThrowable throwable) {
                        countDownLatch.countDown();
                    }
                });
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * 更新家庭用户信息
     *
     * @return true-拉取成功
     */
    @Override
    public boolean updateFamilyUserInfo() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("updateUserInfo can not call on sub thread");
        }
        // A one-element array lets the anonymous observer set the result that is read after the
        // latch.
        final boolean[] isRight = {false};
        CountDownLatch countDownLatch = new CountDownLatch(1);
        HttpManager.getService(ILoginApiService.class)
                .getFamilyUserInfo()
                .subscribe(new ResultObserver<BaseResponse<FamilyUserInfoBean>>() {
                    @Override
                    protected void onHandleSuccess(BaseResponse<FamilyUserInfoBean> familyUserInfoBeanBaseResponse) {
                        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                        FamilyUserInfoBean familyUserInfoBean = familyUserInfoBeanBaseResponse.getData();
                        // Applies the nickname and masked phone only when the response's id
                        // matches the cached profile. A mismatch still counts as success.
                        if (TextUtils.equals(familyUserInfoBean.getTal_id(), userInfo.getId())) {
                            UserInfoManager.getInstance().updateFamilyInfo(familyUserInfoBean.getHide_phone(), familyUserInfoBean.getNickname());
                        }
                        isRight[0] = true;
                        countDownLatch.countDown();
                    }

                    @Override
                    protected void onHandleError(NetThrowable throwable) {
                        isRight[0] = false;
                        countDownLatch.countDown();
                    }
                });
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return isRight[0];
    }

    @Override
    public void updateBindInfo(String tal_id, int deviceType, String deviceSn, boolean forceSendEvent) {
        // Posts update_device and the switch-device launch event when the binding changed, or
        // always when forceSendEvent is true. For example, reselecting the same device with
        // forceSendEvent false sends nothing.
        boolean updateBindDevice = UserInfoManager.getInstance().updateBindDevice(tal_id, deviceType, deviceSn);
        if (updateBindDevice || forceSendEvent) {
            EventBus.getDefault().post(new UserInfoEvent(UserInfoEvent.update_device));
            AppLaunchManager.update("event_switch_device");
        }
    }
}
