// Stand-in for NetEase IM (NIM) SDK (avsignalling) com.netease.nimlib.sdk.avsignalling.model.JoinAndAcceptResult: the channel joined.
package com.netease.nimlib.sdk.avsignalling.model;

public class JoinAndAcceptResult {
    private final ChannelFullInfo channelFullInfo;

    public JoinAndAcceptResult(ChannelFullInfo channelFullInfo) {
        this.channelFullInfo = channelFullInfo;
    }

    public ChannelFullInfo getChannelFullInfo() {
        return channelFullInfo;
    }
}
