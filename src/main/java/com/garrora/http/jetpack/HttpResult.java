/*
 * Base for a request whose subclass supplies an Observable through asyncLoadData and receives the
 * outcome through the setSuccess and setFail hooks. fetchAsyncLiveData exposes that Observable,
 * and getResultObserver builds the observer that routes emitted data and NetThrowable errors back
 * into those hooks.
 */
package com.garrora.http.jetpack;

import android.content.Context;

import com.garrora.http.exception.NetThrowable;
import com.garrora.http.observer.NetDialogObserver;
import com.garrora.http.observer.ResultObserver;

import io.reactivex.Observable;

public abstract class
HttpResult<T> {

    public HttpResult() {

    }

    protected abstract Observable<T> asyncLoadData();

    /**
     * Default hooks ignore the result; subclasses override them to publish it.
     */
    protected void setSuccess(T data) {
        //do nothing
    }

    protected void setFail(NetThrowable throwable) {
        //do nothing
    }

    public Observable<T> fetchAsyncLiveData() {
        return asyncLoadData();
    }

    @SuppressWarnings({"WeakerAccess", "unchecked"})
    protected ResultObserver<T> getResultObserver(Context context, boolean isShowDialog) {
        ResultObserver<T> resultObserver;
        // A plain ResultObserver is used when no dialog is wanted or no context is available;
        // otherwise a NetDialogObserver is built with the context, forwarding results in the same
        // way.
        if (!isShowDialog || context == null) {
            resultObserver = new ResultObserver<T>() {
                @Override
                protected void onHandleSuccess(T data) {
                    HttpResult.this.setSuccess(data);
                }

                @Override
                protected void onHandleError(NetThrowable error) {
                    HttpResult.this.setFail(error);
                }
            };
        } else {
            resultObserver = new NetDialogObserver<T>(context) {
                @Override
                protected void onHandleSuccess(T data) {
                    HttpResult.this.setSuccess(data);
                }

                @Override
                protected void onHandleError(NetThrowable error) {
                    HttpResult.this.setFail(error);
                }
            };
        }
        return resultObserver;
    }
}
