/*
 * Implements the pad home module for the app shell. It hands out new PadHomeFragment instances and
 * decides whether the customer-service WeChat must be bound before home. setGoHomeListener stores
 * the listener and asks the server with device_sn and device_bu 1. The reply either opens the bind
 * screen through IXppControlApi or reports 1 at once, and a failed request reports 0.
 * updateWXBindStatus hands the status to the stored listener and clears it.
 */
package com.garrora.xxj.home;

import android.content.Context;

import com.github.fendarel.Router;
import com.garrora.family.record.api.IGoHomeListener;
import com.garrora.http.HttpManager;
import com.garrora.http.entity.BaseResponse;
import com.garrora.http.exception.NetThrowable;
import com.garrora.http.observer.ResultObserver;
import com.garrora.xpp.control.api.IXppControlApi;
import com.garrora.xxj.home.api.IPadHomeApi;
import com.garrora.xxj.home.enter.IPadHomeService;
import com.garrora.xxj.home.enter.IsOpenWxBean;
import com.garrora.xxj.home.enter.PadHomeFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class PadHomeApiImp implements IPadHomeApi {

    /**
     * Holds only the latest listener. A second setGoHomeListener before the first result replaces
     * it, and the earlier listener is not told.
     */
    private IGoHomeListener goHomeListener;

    @Override
    public Object getPadHomeFragment() {
        return new PadHomeFragment();
    }

    /**
     * When the customer-service WeChat must be added first, the bind screen opens with fromBu 1
     * (BindWeChatActivity) and the listener waits for its updateWXBindStatus.
     */
    @Override
    public void setGoHomeListener(final Context context, String deviceSn, Object listener) {
        // The cast throws ClassCastException for anything that is not an IGoHomeListener, before
        // any request is sent.
        goHomeListener = (IGoHomeListener) listener;

        HashMap<String, Object> params = new HashMap<>();
        params.put("device_sn", deviceSn);
        params.put("device_bu", 1);

        // The request runs on the io scheduler and the callbacks run on the main thread, so the
        // listener is called on the main thread.
        HttpManager.getService(IPadHomeService.class).getIsOpenWxBind(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<BaseResponse<IsOpenWxBean>>() {
                    @Override
                    protected void onHandleError(NetThrowable throwable) {
                        // A failed request reports 0, the same status as not added.
                        updateWXBindStatus(0);
                    }

                    @Override
                    protected void onHandleSuccess(BaseResponse<IsOpenWxBean> response) {
                        if (response.getData().getIs_need()) {
                            Router.obtain(IXppControlApi.class).bindWeiIn(context, 1, 1, "init");
                        } else {
                            // No binding is needed, so the listener gets 1 straight away and is
                            // cleared.
                            updateWXBindStatus(1);
                        }
                    }
                });
    }

    /**
     * Tells the stored listener once, then drops it.
     */
    @Override
    public void updateWXBindStatus(int bindStatus) {
        if (goHomeListener != null) {
            goHomeListener.onUpdate(bindStatus);
        }
        goHomeListener = null;
    }
}
