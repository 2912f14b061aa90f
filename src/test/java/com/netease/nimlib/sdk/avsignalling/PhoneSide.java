package com.netease.nimlib.sdk.avsignalling;

import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;

/** The child's phone in the tests, whose NIM client is not in this process: it answers the parent's invite. */
public final class PhoneSide {
    private PhoneSide() {
    }

    public static void accept(String phoneAccid, String parentAccid, String channelId, String customInfo) {
        SignallingServiceObserver.deliver(parentAccid,
                new ChannelCommonEvent(new ChannelFullInfo(channelId), phoneAccid, SignallingEventType.ACCEPT, customInfo), false);
    }
}
