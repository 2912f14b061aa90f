// Stand-in for the Aliyun Log Service Android SDK (old LOGClient API, not served): a failed post.
package com.aliyun.sls.android.sdk;

public class LogException extends Exception {

    public LogException(String errorCode, String message) {
        super(errorCode + ": " + message);
    }
}
