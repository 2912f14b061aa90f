// Stand-in for NetEase IM (NIM) SDK com.netease.nimlib.sdk.StatusCode: the login state.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, CONNECTING, LOGINING, LOGINED, PWD_ERROR
}
