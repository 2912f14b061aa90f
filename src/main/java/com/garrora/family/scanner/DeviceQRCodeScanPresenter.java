/*
 * Checks decoded QR text and runs the server calls for binding a device. requestScanResultStep1
 * reads the query string and treats codes with a hide_phone parameter as already-logged-in
 * devices. It then checks the key and device type, and chains code verification with a child-list
 * fetch into a ScanResultBean. requestScanResult parses the same way, then binds a given student
 * and refreshes bind info. Errors go through callError, which shows a toast and then calls onFail.
 * Requests are tracked with addDisposable.
 */
package com.garrora.family.scanner;

import android.net.Uri;
import android.text.TextUtils;

import com.github.fendarel.Router;
import com.garrora.ILoginApi;
import com.garrora.app.controler.BasePresenter;
import com.garrora.app.controler.ICommonCallBack;
import com.garrora.family.create.ICreateApiService;
import com.garrora.family.create.UserResponse2;
import com.garrora.family.record.api.IDeviceType;
import com.garrora.family.scanner.bean.ScanResultBean;
import com.garrora.family.scanner.bean.VerifyInfoBean;
import com.garrora.http.HttpManager;
import com.garrora.http.entity.BaseResponse;
import com.garrora.http.exception.NetThrowable;
import com.garrora.http.observer.ResultObserver;
import com.garrora.login.api.IUserInfoUpdateApi;
import com.garrora.tiku.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class DeviceQRCodeScanPresenter extends BasePresenter {
    /**
     * lastScanContent and lastTime are shared state for checkFrequency. They change only when a
     * scan is accepted, not when it is rejected as a repeat.
     */
    private String lastScanContent;
    private long lastTime;

    String errorMsg = "无效二维码";
    /**
     * 3秒内重复
     */
    private boolean checkFrequency(String str) {
        // Returns true for the same text within 3000 ms of the last accepted scan. Example: an
        // accept at 10000 is followed by a reject at 12500 (2500 < 3000), and another accept at
        // 13500. A rejected repeat does not refresh lastTime. At the start lastTime is 0, so the
        // first scan always passes.
        long currentTime = System.currentTimeMillis();
        boolean isRepeat = TextUtils.equals(lastScanContent, str);
        boolean isAgain = (currentTime - lastTime < 3000);
        if (isRepeat && isAgain) {
            return true;
        }
        lastScanContent = str;
        lastTime = currentTime;
        return false;
    }

    public void requestScanResultStep1(final String result, final int deviceType, final ICommonCallBack<ScanResultBean> callBack, final IScanQRView qrView) {
        if (checkFrequency(result)) {
            // A repeat goes straight to onFail, without the toast that callError would show.
            callBack.onFail(errorMsg);
            return;
        }
        String loginKey = "";
        String sn = "";
        try {
            if (!result.contains("?")) {
                callError(errorMsg, callBack);
                return;
            }
            String query = result.substring(result.indexOf("?"));
            Uri uri = Uri.parse("scheme://host" + query);
            String hide_phone = uri.getQueryParameter("hide_phone");
            // A non-empty hide_phone ends the method here, with no network call. A mismatch with
            // the current account opens the dialog through qrView and leaves callBack uncalled. A
            // match is reported as an error.
            if (!TextUtils.isEmpty(hide_phone)) {
                String currentHidePhone = Router.obtain(ILoginApi.class).getUserInfo().getHidePhone();
                // 与当前登录账号不一致，需要提示，账号登录不匹配
                if (!TextUtils.equals(currentHidePhone, hide_phone)) {
                    qrView.showChangeAccountResult(hide_phone);
                } else {
                    callError("设备已登录", callBack);
                }
                return;
            }
             loginKey = uri.getQueryParameter("key");
            sn = uri.getQueryParameter("sn");
            String device = uri.getQueryParameter("device");
            int type = getType(device);
            // The key must be non-empty, and the device parameter must map to the screen's type.
            // An unknown or missing device gives -1.
            if(TextUtils.isEmpty(loginKey) || type != deviceType){
                callError(errorMsg, callBack);
                return;
            }
        } catch (Exception e) {
            // Any exception during parsing is reported with the same invalid-code message.
            callError(errorMsg, callBack);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("login_key", loginKey);
        params.put("device_sn", sn);
        params.put("device_bu", deviceType);
        // verifyQCode runs on the io scheduler. Its response stays in the closure while
        // getChildList runs. The two are merged: isHaveChild is true only for a non-null,
        // non-empty student list, and verifyInfoBean is the verify response's data.
        addDisposable(HttpManager.getService(ICreateApiService.class).verifyQCode(params)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<BaseResponse<VerifyInfoBean>, ObservableSource<ScanResultBean>>() {
                    @Override
                    public ObservableSource<ScanResultBean> apply(BaseResponse<VerifyInfoBean> res) throws Exception {
                        return HttpManager.getService(ICreateApiService.class).getChildList().map(new Function<BaseResponse<UserResponse2.ChildResponse>, ScanResultBean>() {
                            @Override
                            public ScanResultBean apply(BaseResponse<UserResponse2.ChildResponse> baseResponse) throws Exception {
                                ScanResultBean scanResultBean = new ScanResultBean();
                                scanResultBean.isHaveChild = baseResponse.getData().getStu_list() != null && baseResponse.getData().getStu_list().size() > 0;
                                scanResultBean.verifyInfoBean = res.getData();
                                return scanResultBean;
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<ScanResultBean>() {
                    @Override
                    protected void onHandleError(NetThrowable throwable) {
                        callError(throwable.getMessage(), callBack);
                    }

                    @Override
                    protected void onHandleSuccess(ScanResultBean scanResultBean) {
                        callBack.onSuccess(scanResultBean);
                    }
                }));
    }

    /**
     * Maps "xpp" and "pad" to IDeviceType codes. Any other value, including null, gives -1.
     */
    private int getType(String device) {
        if ("xpp".equals(device)) {
            return IDeviceType.TYPE_XPP_API_CODE;
        } else if ("pad".equals(device)) {
            return IDeviceType.TYPE_XXJ_API_CODE;
        }
        return -1;
    }

    /**
     * Unlike step one, this has no repeat check and no hide_phone branch, and it takes deviceSn
     * from the caller. It binds stuTalId, then runs updateBindInfoRx. onSuccess receives the
     * refresh response's data.
     */
    public void requestScanResult(final String stuTalId, final String result, String deviceSn, final int deviceType, final ICommonCallBack callBack) {
        String loginKey = "";
        try {
            if (!result.contains("?")) {
                callError("无效二维码", callBack);
                return;
            }
            String query = result.substring(result.indexOf("?"));
            Uri uri = Uri.parse("scheme://host" + query);
            loginKey = uri.getQueryParameter("key");
            String device = uri.getQueryParameter("device");
            int type = getType(device);
            if (TextUtils.isEmpty(loginKey) || type != deviceType) {
                callError("无效二维码", callBack);
                return;
            }
        } catch (Exception e) {
            callError("无效二维码", callBack);
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("stu_talid", stuTalId);
        params.put("login_key", loginKey);
        params.put("device_sn", deviceSn);
        params.put("device_bu", deviceType);
        addDisposable(HttpManager.getService(ICreateApiService.class).scanBindChild(params)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<BaseResponse<Object>, Observable<BaseResponse<Object>>>() {
                    @Override
                    public Observable<BaseResponse<Object>> apply(BaseResponse<Object> objectBaseResponse) throws Exception {
                        // The bind response is dropped here; only the refresh response flows on.
                        return Router.obtain(IUserInfoUpdateApi.class).updateBindInfoRx();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<BaseResponse<Object>>() {
                    @Override
                    protected void onHandleError(NetThrowable throwable) {
                        callError(throwable.getMessage(), callBack);
                    }

                    @Override
                    protected void onHandleSuccess(BaseResponse<Object> objectBaseResponse) {
                        callBack.onSuccess(objectBaseResponse.getData());
                    }
                }));
    }

    /**
     * Every error path through here shows a toast before onFail.
     */
    private void callError(String msg, ICommonCallBack callBack) {
        ToastUtils.showShort(msg);
        callBack.onFail(msg);
    }

}
