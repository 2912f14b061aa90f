// Stand-in for NetEase IM (NIM) SDK (avsignalling) com.netease.nimlib.sdk.avsignalling.event.ControlEvent: a control message received.
package com.netease.nimlib.sdk.avsignalling.event;

import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;

public class ControlEvent extends ChannelCommonEvent {
    public ControlEvent(ChannelBaseInfo channelBaseInfo, String fromAccountId, String customInfo) {
        super(channelBaseInfo, fromAccountId, SignallingEventType.CONTROL, customInfo);
    }
}
