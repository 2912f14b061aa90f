// Stand-in for NetEase IM (NIM) SDK (avsignalling) com.netease.nimlib.sdk.avsignalling.model.CallExResult: the channel a call created.
package com.netease.nimlib.sdk.avsignalling.model;

public class CallExResult {
    private final ChannelFullInfo channelFullInfo;

    public CallExResult(ChannelFullInfo channelFullInfo) {
        this.channelFullInfo = channelFullInfo;
    }

    public ChannelFullInfo getChannelFullInfo() {
        return channelFullInfo;
    }
}
