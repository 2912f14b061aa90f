// Stand-in for NetEase IM (NIM) SDK com.netease.nimlib.sdk.NIMClient. The IM server is not reachable here: the services are an
// in-process stand-in (accounts log in with any non-blank token; signalling channels and invites
// live in this process, and events for an account that is not logged in wait for its login).
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    public static void init(Context context, LoginInfo info, SDKOptions options) {
    }

    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = SERVICES.get(clazz);
        if (service == null) {
            try {
                service = clazz.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no service " + clazz, e);
            }
            SERVICES.put(clazz, service);
        }
        return clazz.cast(service);
    }

    public static StatusCode getStatus() {
        return AuthService.status();
    }

    public static String getCurrentAccount() {
        return AuthService.account();
    }
}
