package com.garrora.http.entity;

import java.io.Serializable;

/**
 * Envelope of every API answer: error_code 0 means success and data holds the payload; otherwise
 * error_msg says why. server_time is in seconds.
 */
public class BaseResponse<T> implements Serializable {

    private int error_code;
    private String error_msg;
    private String trace_id;
    private long server_time;
    private T data;

    public int getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public String getTrace_id() {
        return trace_id;
    }

    public long getServer_time() {
        return server_time;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
