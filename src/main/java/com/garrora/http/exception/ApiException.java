/*
 * Unchecked exception that pairs the message and cause with an integer code and an optional log
 * message.
 */
package com.garrora.http.exception;

import android.text.TextUtils;

public class ApiException extends RuntimeException {
    private int code;
    private String logMsg;

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public ApiException(String message, int code, String logmsg) {
        super(message);
        this.code = code;
        this.logMsg = logmsg;
    }

    public ApiException(String message, int code, Throwable throwable) {
        super(message, throwable);
        this.code = code;
    }


    /**
     * The constructors without a code argument leave code at 0.
     */
    public ApiException(Throwable cause) {
        super(cause);
    }

    public ApiException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns an empty string instead of null when no log message was given.
     */
    public String getLogMsg() {
        return TextUtils.isEmpty(logMsg)?"":logMsg;
    }
}
