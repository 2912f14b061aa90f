// Stand-in for NetEase IM (NIM) SDK (avsignalling) com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo: a channel.
package com.netease.nimlib.sdk.avsignalling.model;

import java.io.Serializable;

public class ChannelBaseInfo implements Serializable {
    private final String channelId;

    public ChannelBaseInfo(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }
}
