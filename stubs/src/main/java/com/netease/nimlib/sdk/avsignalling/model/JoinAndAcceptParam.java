// Stand-in for NetEase IM (NIM) SDK (avsignalling) com.netease.nimlib.sdk.avsignalling.model.JoinAndAcceptParam: accept an invite and join its
// channel, in one request.
package com.netease.nimlib.sdk.avsignalling.model;

public class JoinAndAcceptParam {
    public final String channelId;
    public final String account;
    public final String requestId;
    public final String customInfo;

    private JoinAndAcceptParam(JoinAndAcceptParamBuilder builder) {
        channelId = builder.channelId;
        account = builder.account;
        requestId = builder.requestId;
        customInfo = builder.customInfo;
    }

    public static class JoinAndAcceptParamBuilder {
        private final String channelId;
        private final String account;
        private final String requestId;
        private String customInfo;

        /** account: who sent the invite. */
        public JoinAndAcceptParamBuilder(String channelId, String account, String requestId) {
            this.channelId = channelId;
            this.account = account;
            this.requestId = requestId;
        }

        public JoinAndAcceptParamBuilder withCustomInfo(String customInfo) {
            this.customInfo = customInfo;
            return this;
        }

        public JoinAndAcceptParam build() {
            return new JoinAndAcceptParam(this);
        }
    }
}
