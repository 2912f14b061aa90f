// Stand-in for NetEase IM (NIM) SDK com.netease.nimlib.sdk.auth.AuthServiceObserver: login-state changes, on the main thread.
package com.netease.nimlib.sdk.auth;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import java.util.ArrayList;
import java.util.List;

public class AuthServiceObserver {
    private static final List<Observer<StatusCode>> OBSERVERS = new ArrayList<>();

    /**
     * Status events here come from the in-process AuthService, not from the NIM server.
     */
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        if (register) OBSERVERS.add(observer);
        else OBSERVERS.remove(observer);
    }

    static void notify(StatusCode status) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Observer<StatusCode> observer : new ArrayList<>(OBSERVERS)) observer.onEvent(status);
        });
    }
}
