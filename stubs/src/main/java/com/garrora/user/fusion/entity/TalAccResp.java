// Stand-in for the TAL account sign-in SDK (not in the first commit, not served): answers.
package com.garrora.user.fusion.entity;

public class TalAccResp {

    /** A plain answer: the SMS request was taken. */
    public static class StringResp {
    }

    /** A sign-in: code is the one-time login code the app exchanges with its own server. */
    public static class TokenResp {
        public String code;
    }
}
