/*
 * Supplies two operations for the Me tab, each registered through addDisposable from
 * BasePresenter. The consultant check answers through a callback, on the main thread after a
 * request. The user refresh runs on the io scheduler and reports nothing back. Its result reaches
 * the screen only through the UserInfoEvent posted elsewhere.
 */
package com.garrora.family.home.main.presenter;

import com.github.fendarel.Router;
import com.garrora.ILoginApi;
import com.garrora.app.controler.BasePresenter;
import com.garrora.app.controler.ICommonSimpleCallBack;
import com.garrora.family.record.api.IDeviceType;
import com.garrora.http.HttpManager;
import com.garrora.http.entity.BaseResponse;
import com.garrora.http.exception.NetThrowable;
import com.garrora.http.observer.ResultObserver;
import com.garrora.log.KLog;
import com.garrora.login.api.IUserInfoUpdateApi;
import com.garrora.xxj.home.enter.IPadHomeService;
import com.garrora.xxj.home.enter.IsOpenWxBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * Data of the main screen's "Me" tab.
 */
public class MainActivityPresenter extends BasePresenter<Object> {

    /**
     * Whether the consultant (customer-service WeChat) entry is offered: only for a pad, and only
     * while the server says the parent still has to add it. Errors answer false.
     */
    public void iSShowAddWXEnter(ICommonSimpleCallBack<Boolean> callBack) {
        ILoginApi loginApi = Router.obtain(ILoginApi.class);
        // For a non-pad device the callback runs at once on the caller's thread, with no request
        // sent.
        if (loginApi.getDeviceType() != IDeviceType.TYPE_XXJ_API_CODE) {
            callBack.onResult(false);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("device_sn", loginApi.getDeviceSn());
        // The bu sent is the pad constant, which equals the device type just checked.
        params.put("device_bu", IDeviceType.TYPE_XXJ_API_CODE);
        addDisposable(HttpManager.getService(IPadHomeService.class)
                .getIsOpenWxBind(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<BaseResponse<IsOpenWxBean>>() {
                    @Override
                    protected void onHandleSuccess(BaseResponse<IsOpenWxBean> response) {
                        // A missing data payload counts as false.
                        callBack.onResult(response.getData() != null && response.getData().getIs_need());
                    }

                    @Override
                    protected void onHandleError(NetThrowable throwable) {
                        callBack.onResult(false);
                    }
                }));
    }

    /**
     * Refreshes the children from the server; a change is posted as UserInfoEvent.
     */
    public void updateUserInfo() {
        // fromCallable runs the blocking update on the io scheduler. The returned true only gives
        // the Observable a value, and a failure is only logged.
        addDisposable(Observable.fromCallable(() -> {
                    Router.obtain(IUserInfoUpdateApi.class).updateUserInfoFromNetSync();
                    return true;
                })
                .subscribeOn(Schedulers.io())
                .subscribe(done -> {
                }, throwable -> KLog.e("updateUserInfo " + throwable)));
    }
}
