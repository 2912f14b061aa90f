/*
 * Supplies the home fragment and runs a one-shot WeChat check for a device, reporting to a stored
 * IGoHomeListener. If binding is not needed the listener gets 1, and if the request fails it gets
 * 0. If binding is needed, the binding screen opens and the listener waits until
 * updateWXBindStatus is called.
 */
package com.garrora.xpp.home;

import android.content.Context;

import com.github.fendarel.Router;
import com.garrora.family.record.api.IGoHomeListener;
import com.garrora.http.HttpManager;
import com.garrora.http.entity.BaseResponse;
import com.garrora.http.exception.NetThrowable;
import com.garrora.http.observer.ResultObserver;
import com.garrora.xpp.control.api.IXppControlApi;
import com.garrora.xpp.home.api.IXppHomeApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class XPPHomeApiImp implements IXppHomeApi {

    private IGoHomeListener goHomeListener;

    @Override
    public Object getXPPHomeFragment() {
        return new XPPHomeFragment();
    }

    @Override
    public void setGoHomeListener(final Context context, String deviceSnCode, Object listener) {
        // The cast fails with ClassCastException for any other type, and a new call replaces a
        // listener that is still waiting.
        goHomeListener = (IGoHomeListener) listener;

        HashMap<String, Object> show = new HashMap<>();
        show.put("device_sn", deviceSnCode);
        show.put("device_bu", 2);

        HttpManager.getService(IXppHomeService.class).getIsOpenWxBind(show)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<BaseResponse<IsOpenWxBean>>() {
                    @Override
                    protected void onHandleError(NetThrowable throwable) {
                        updateWXBindStatus(0);
                    }

                    @Override
                    protected void onHandleSuccess(BaseResponse<IsOpenWxBean> isOpenWxBeanBaseResponse) {
                        if(isOpenWxBeanBaseResponse.getData().getIs_need()){
                            // type 1, fromBu 2 and fromPage init; fromBu 2 routes to
                            // BindWeChatActivityXpp.
                            Router.obtain(IXppControlApi.class).bindWeiIn(context,1,2,"init");
                        }
                        else{
                            updateWXBindStatus(1);
                        }
                    }
                });
    }

    @Override
    public void updateWXBindStatus(int bindStatus) {
        // Reports at most once per stored listener: it is cleared after use, so later calls do
        // nothing until setGoHomeListener runs again.
        if (goHomeListener != null) {
            goHomeListener.onUpdate(bindStatus);
        }
        goHomeListener = null;
    }
}
