// Stand-in for NetEase IM (NIM) SDK com.netease.nimlib.sdk.InvocationFuture: a request's outcome, handed to the callback on the
// main thread (code 200: success). The stand-in decides requests at once, so of() is how its
// services make one.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

public class InvocationFuture<T> {
    private final int code;
    private final T result;

    private InvocationFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    public static <T> InvocationFuture<T> of(int code, T result) {
        return new InvocationFuture<>(code, result);
    }

    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (code == 200) callback.onSuccess(result);
            else callback.onFailed(code);
        });
    }
}
