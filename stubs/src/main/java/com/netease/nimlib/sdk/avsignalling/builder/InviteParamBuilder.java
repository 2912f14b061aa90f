// Stand-in for NetEase IM (NIM) SDK (avsignalling) com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder: names an invite (channel,
// the other account, request id) to reject or cancel.
package com.netease.nimlib.sdk.avsignalling.builder;

public class InviteParamBuilder {
    public final String channelId;
    public final String account;
    public final String requestId;
    public String customInfo;
    public boolean offlineEnabled;

    public InviteParamBuilder(String channelId, String account, String requestId) {
        this.channelId = channelId;
        this.account = account;
        this.requestId = requestId;
    }

    public InviteParamBuilder customInfo(String customInfo) {
        this.customInfo = customInfo;
        return this;
    }

    public InviteParamBuilder offlineEnabled(boolean offlineEnabled) {
        this.offlineEnabled = offlineEnabled;
        return this;
    }
}
