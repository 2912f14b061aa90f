package com.garrora.http.exception;

/**
 * A failed request as the app shows it: a code (NetExceptionHandler's or the API's) and a message.
 */
public class NetThrowable extends Exception {

    private int code;
    private String message;

    public NetThrowable(Throwable cause) {
        super(cause);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "NetThrowable{code=" + code + ", message=" + message + "}";
    }
}
