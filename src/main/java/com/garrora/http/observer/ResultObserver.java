/*
 * Splits an RxJava observer into two callbacks: each item goes to onHandleSuccess, and each error
 * is first converted by the handler configured in HttpConfig into a NetThrowable for
 * onHandleError.
 */
package com.garrora.http.observer;

import com.garrora.http.exception.NetThrowable;
import com.garrora.http.tool.HttpConfig;

import io.reactivex.observers.DisposableObserver;

public abstract class ResultObserver<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T data) {
        onHandleSuccess(data);
    }

    @Override
    public void onError(Throwable e) {
        onHandleError(HttpConfig.getNetExceptionHandler().handleException(e));
    }

    @Override
    public void onComplete() {

    }

    protected abstract void onHandleSuccess(T data);

    protected abstract void onHandleError(NetThrowable e);

}
