// Stand-in for NetEase IM (NIM) SDK (avsignalling) com.netease.nimlib.sdk.avsignalling.SignallingServiceObserver:
// channel events for the logged-in account, on the main thread. Events for an account that is not
// logged in wait, and reach the offline observers as one list when it logs in.
package com.netease.nimlib.sdk.avsignalling;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignallingServiceObserver {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<Observer<ChannelCommonEvent>> ONLINE = new ArrayList<>();
    private static final List<Observer<ArrayList<ChannelCommonEvent>>> OFFLINE = new ArrayList<>();
    private static final Map<String, ArrayList<ChannelCommonEvent>> WAITING = new HashMap<>();

    public SignallingServiceObserver() {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(status -> {
            if (status == StatusCode.LOGINED) deliverWaiting();
        }, true);
    }

    public void observeOnlineNotification(Observer<ChannelCommonEvent> observer, boolean register) {
        if (register) ONLINE.add(observer);
        else ONLINE.remove(observer);
    }

    public void observeOfflineNotification(Observer<ArrayList<ChannelCommonEvent>> observer, boolean register) {
        if (register) OFFLINE.add(observer);
        else OFFLINE.remove(observer);
    }

    /** Hands an event to its account: now if it is logged in, else (if it may wait) at its login. */
    static synchronized void deliver(String account, ChannelCommonEvent event, boolean offlineEnabled) {
        if (account.equals(NIMClient.getCurrentAccount())) {
            MAIN.post(() -> {
                for (Observer<ChannelCommonEvent> observer : new ArrayList<>(ONLINE)) observer.onEvent(event);
            });
        } else if (offlineEnabled) {
            if (!WAITING.containsKey(account)) WAITING.put(account, new ArrayList<>());
            WAITING.get(account).add(event);
        }
    }

    private static synchronized void deliverWaiting() {
        String account = NIMClient.getCurrentAccount();
        if (account == null || OFFLINE.isEmpty() || !WAITING.containsKey(account)) return;
        ArrayList<ChannelCommonEvent> events = WAITING.remove(account);
        for (Observer<ArrayList<ChannelCommonEvent>> observer : new ArrayList<>(OFFLINE)) observer.onEvent(events);
    }
}
