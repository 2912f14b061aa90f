/*
 * Turns the HttpResult pipeline into LiveData: the request starts as soon as the object is
 * constructed, and each success or failure is posted as a DataWrapper that observers read through
 * asLiveData.
 */
package com.garrora.http.jetpack;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.garrora.http.exception.NetThrowable;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public abstract class JetLiveData<ResultType>
        extends HttpResult<ResultType> {
    private MutableLiveData<DataWrapper<ResultType>> mLiveData = new MediatorLiveData<>();
    private final Disposable disposable;

    /**
     * Subscribes inside the constructor, so a subclass's asyncLoadData runs before that subclass's
     * own fields are initialised; mLiveData itself is already set because field initialisers run
     * first.
     */
    public JetLiveData(Context context, boolean isShowDialog) {
        super();
        Observable<ResultType> resultTypeObservable = fetchAsyncLiveData();
        disposable = resultTypeObservable.subscribeWith(getResultObserver(context, isShowDialog));
    }

    @Override
    protected void setFail(NetThrowable throwable) {
        DataWrapper<ResultType> dataWrapperFail = DataWrapper.obtainDataWrapperFail(throwable);
        // postValue lets the observer report from any thread; values posted faster than the main
        // thread handles them keep only the latest.
        mLiveData.postValue(dataWrapperFail);
    }

    @Override
    protected void setSuccess(ResultType data) {
        DataWrapper<ResultType> dataWrapperSuccess = DataWrapper.obtainDataWrapperSuccess(data);
        mLiveData.postValue(dataWrapperSuccess);
    }

    public LiveData<DataWrapper<ResultType>> asLiveData() {
        return mLiveData;
    }


    /**
     * Callers dispose this to stop the request and any further posts.
     */
    public Disposable getDisposable() {
        return disposable;
    }
}
