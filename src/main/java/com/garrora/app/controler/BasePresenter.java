/*
 * Holds a view and Context handed in by bindView from the base activity or fragment; detachView
 * clears this presenter's Rx subscriptions and sets view to null, so code running after the host
 * is destroyed sees a null view.
 */
package com.garrora.app.controler;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<T> {

    public T view;
    private Context context;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();


    public void bindView(T baseView, Context context) {
        this.view = baseView;
        this.context = context;
    }

    public void detachView() {
        mCompositeDisposable.clear();
        this.view = null;
    }

    public Context getContext() {
        return context;
    }

    public void addDisposable(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }


}
