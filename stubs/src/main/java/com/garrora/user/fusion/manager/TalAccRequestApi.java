// Stand-in for the TAL account sign-in SDK (not in the first commit, not served): a sign-in
// service run locally, sending no SMS. sendSmsCode accepts any 11-digit phone. loginByCode accepts
// an 11-digit phone with a 6-digit code and answers with the login code "sms:<phone>:<code>",
// which the app's server (the stand-in API server here) exchanges for that phone's account.
// Answers come on the main thread.
package com.garrora.user.fusion.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garrora.user.fusion.entity.TalAccErrorMsg;
import com.garrora.user.fusion.entity.TalAccReq;
import com.garrora.user.fusion.entity.TalAccResp;
import com.garrora.user.fusion.http.TalAccApiCallBack;

public class TalAccRequestApi {

    public static final int ERROR_NOT_INITED = 10000;
    public static final int ERROR_PHONE = 10001;
    public static final int ERROR_CODE = 10002;

    private final Handler main = new Handler(Looper.getMainLooper());

    TalAccRequestApi() {
    }

    public void sendSmsCode(Context context, TalAccReq.SendSmsCodeReq req,
                            TalAccApiCallBack<TalAccResp.StringResp> callBack) {
        TalAccErrorMsg error = check(req == null ? null : req.phone, null);
        TalAccSdk.getInstance().log("sendSmsCode " + (error == null ? "ok" : error.getMsg()));
        answer(callBack, error, error == null ? new TalAccResp.StringResp() : null);
    }

    public void loginByCode(Activity activity, TalAccReq.LoginByCodeReq req, int mainColor, int radius,
                            TalAccApiCallBack<TalAccResp.TokenResp> callBack) {
        TalAccErrorMsg error = req == null ? new TalAccErrorMsg(ERROR_PHONE, "手机号格式不正确")
                : check(req.phone, req.code == null ? "" : req.code);
        TalAccResp.TokenResp resp = null;
        if (error == null) {
            resp = new TalAccResp.TokenResp();
            resp.code = "sms:" + req.phone + ":" + req.code;
        }
        TalAccSdk.getInstance().log("loginByCode " + (error == null ? "ok" : error.getMsg()));
        answer(callBack, error, resp);
    }

    /** code null: the phone only. */
    private static TalAccErrorMsg check(String phone, String code) {
        if (!TalAccSdk.getInstance().isInited()) {
            return new TalAccErrorMsg(ERROR_NOT_INITED, "登录服务未初始化");
        }
        if (phone == null || !phone.matches("\\d{11}")) {
            return new TalAccErrorMsg(ERROR_PHONE, "手机号格式不正确");
        }
        if (code != null && !code.matches("\\d{6}")) {
            return new TalAccErrorMsg(ERROR_CODE, "验证码格式不正确");
        }
        return null;
    }

    private <T> void answer(TalAccApiCallBack<T> callBack, TalAccErrorMsg error, T result) {
        if (callBack == null) {
            return;
        }
        main.post(() -> {
            if (error != null) {
                callBack.onError(error);
            } else {
                callBack.onSuccess(result);
            }
        });
    }
}
