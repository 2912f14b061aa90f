// Stand-in for the TAL account sign-in SDK (not in the first commit, not served): request bodies.
package com.garrora.user.fusion.entity;

public class TalAccReq {

    public static class SendSmsCodeReq {
        public final String zone;
        public final String phone;
        public final String type;

        public SendSmsCodeReq(String zone, String phone, String type) {
            this.zone = zone;
            this.phone = phone;
            this.type = type;
        }
    }

    public static class LoginByCodeReq {
        public final String zone;
        public final String phone;
        public final String code;

        public LoginByCodeReq(String zone, String phone, String code) {
            this.zone = zone;
            this.phone = phone;
            this.code = code;
        }
    }
}
