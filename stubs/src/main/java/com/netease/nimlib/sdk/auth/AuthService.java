// Stand-in for NetEase IM (NIM) SDK com.netease.nimlib.sdk.auth.AuthService: login and logout of the one account of this process
// (with no server, any non-blank account and token log in). status() and account() are the
// stand-in's own, read by NIMClient.
package com.netease.nimlib.sdk.auth;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.StatusCode;

public class AuthService {
    private static final int PWD_ERROR = 302;
    private static StatusCode sStatus = StatusCode.UNLOGIN;
    private static String sAccount;

    public static StatusCode status() {
        return sStatus;
    }

    public static String account() {
        return sStatus == StatusCode.LOGINED ? sAccount : null;
    }

    private static void setStatus(StatusCode status) {
        sStatus = status;
        AuthServiceObserver.notify(status);
    }

    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        boolean valid = !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken());
        setStatus(StatusCode.LOGINING);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (valid) sAccount = info.getAccount();
            setStatus(valid ? StatusCode.LOGINED : StatusCode.PWD_ERROR);
        });
        return InvocationFuture.of(valid ? 200 : PWD_ERROR, info);
    }

    public void logout() {
        sAccount = null;
        setStatus(StatusCode.UNLOGIN);
    }
}
