package com.garrora.http.observer;

import com.garrora.http.exception.NetThrowable;
import com.garrora.http.tool.HttpConfig;
import com.garrora.http.tool.INetExceptionHandler;

import io.reactivex.observers.DisposableObserver;

public abstract class ResultObserver<T> extends DisposableObserver<T> {

    /**
     * Read once when the class is initialized, so HttpConfig's handler must be set before any
     * observer is first used. A later change is not seen.
     */
    private static INetExceptionHandler netExceptionHandler;
    static {
        netExceptionHandler = HttpConfig.getNetExceptionHandler();
    }

    @Override
    public void onNext(T data) {
        onHandleSuccess(data);
    }

    @Override
    public void onError(Throwable e) {
        onHandleError(netExceptionHandler.handleException(e));
    }

    /**
     * Empty: completion carries nothing to report.
     */
    @Override
    public void onComplete() {

    }

    protected abstract void onHandleSuccess(T data);

    protected abstract void onHandleError(NetThrowable e);

}
