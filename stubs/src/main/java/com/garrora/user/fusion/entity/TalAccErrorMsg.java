// Stand-in for the TAL account sign-in SDK (not in the first commit, not served): why a request failed.
package com.garrora.user.fusion.entity;

public class TalAccErrorMsg {

    private final int code;
    private final String msg;

    public TalAccErrorMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
