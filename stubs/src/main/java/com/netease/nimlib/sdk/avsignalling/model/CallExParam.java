// Stand-in for NetEase IM (NIM) SDK (avsignalling) com.netease.nimlib.sdk.avsignalling.model.CallExParam: create a channel, join it and invite
// an account, in one request.
package com.netease.nimlib.sdk.avsignalling.model;

import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;

public class CallExParam {
    public final ChannelType channelType;
    public final String accountId;
    public final String requestId;
    public final String customInfo;
    public final boolean offlineEnabled;

    private CallExParam(CallExParamBuilder builder) {
        channelType = builder.channelType;
        accountId = builder.accountId;
        requestId = builder.requestId;
        customInfo = builder.customInfo;
        offlineEnabled = builder.offlineEnabled;
    }

    public static class CallExParamBuilder {
        private final ChannelType channelType;
        private final String accountId;
        private final String requestId;
        private String customInfo;
        private boolean offlineEnabled;

        public CallExParamBuilder(ChannelType channelType, String accountId, String requestId) {
            this.channelType = channelType;
            this.accountId = accountId;
            this.requestId = requestId;
        }

        public CallExParamBuilder withCustomInfo(String customInfo) {
            this.customInfo = customInfo;
            return this;
        }

        public CallExParamBuilder withOfflineEnable(boolean offlineEnabled) {
            this.offlineEnabled = offlineEnabled;
            return this;
        }

        public CallExParam build() {
            return new CallExParam(this);
        }
    }
}
