/*
 * Holds the outcome of a request for observers: a status where 0 means success and 1 failure, plus
 * either the data or the throwable. The static factories build each case, and the error accessors
 * read the code and message from a NetThrowable when the stored throwable is one.
 */
package com.garrora.http.jetpack;

import android.text.TextUtils;

import com.garrora.http.exception.NetThrowable;

public class DataWrapper<T> {

    private int status;
    private Throwable throwable;
    private T data;

    /**
     * Copies only the status into a wrapper of another type; data and throwable stay null.
     */
    public static <D> DataWrapper<D> obtain(DataWrapper dataWrapper) {
        DataWrapper<D> dataWrapper2 = new DataWrapper<>();
        dataWrapper2.setStatus(dataWrapper.getStatus());
        return dataWrapper2;
    }


    public static <D> DataWrapper<D> obtainDataWrapperSuccess(D data) {
        DataWrapper<D> dataWrapper = new DataWrapper<>();
        dataWrapper.setStatus(0);
        dataWrapper.setData(data);
        return dataWrapper;
    }


    public static <D> DataWrapper<D> obtainDataWrapperFail(Throwable throwable) {
        DataWrapper<D> dataWrapper = new DataWrapper<>();
        dataWrapper.setStatus(1);
        dataWrapper.setNetException(throwable);
        return dataWrapper;
    }

    public boolean isSuccess() {
        return status == 0;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setNetException(Throwable throwable) {
        this.throwable = throwable;
    }

    public Throwable getNetException() {
        return throwable;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getErrorMsg(){
      return getErrorMsg("");
    }

    /**
     * A NetThrowable with an empty message yields def, any other throwable returns its own message
     * even if that is null, and no throwable yields def.
     */
    public String getErrorMsg(String def) {
        if (getNetException() instanceof NetThrowable) {
            NetThrowable netThrowable = (NetThrowable) getNetException();
            return TextUtils.isEmpty(netThrowable.getMessage()) ? def : netThrowable.getMessage();
        } else if (getNetException() instanceof Throwable) {
            return getNetException().getMessage();
        }
        return def;
    }

    /**
     * -1 means no NetThrowable is attached, which includes every success wrapper.
     */
    public int getCode() {
        if (getNetException() instanceof NetThrowable) {
            NetThrowable netThrowable = (NetThrowable) getNetException();
            return netThrowable.getCode();
        }
        return -1;
    }

}
