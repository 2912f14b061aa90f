/*
 * Fragment base layered on LazyFragment: after the parent builds the root view, onCreateView binds
 * ButterKnife to it and optionally registers with EventBus. Presenters attached via bindPresenter
 * and disposables from addDisposable are released in onDestroyView. This mirrors the activity base
 * but is tied to the view lifecycle rather than the fragment's.
 */
package com.garrora.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garrora.app.controler.BasePresenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends LazyFragment {


    private Unbinder mUnbinder = null;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    protected List<BasePresenter> basePresenters = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding uses getRootView(), so it comes after the superclass call.
        mUnbinder = ButterKnife.bind(this, getRootView());
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }

        return rootView;
    }

    /**
     * Closes the host activity; does nothing while the fragment has no activity.
     */
    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }

    }


    public <T> void bindPresenter(BasePresenter basePresenter, T view) {
        basePresenters.add(basePresenter);
        basePresenter.bindView(view, getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregisters only under the same flag that guarded registration in onCreateView.
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }

        for (BasePresenter basePresenter : basePresenters) {
            basePresenter.detachView();
        }

        if (mUnbinder != null)
            mUnbinder.unbind();

        mCompositeDisposable.clear();

        // Releases the inherited root view reference once the view is destroyed.
        mRootView = null;
    }

    protected void addDisposable(Disposable subscription) {
        mCompositeDisposable.add(subscription);
    }

    protected boolean isRegisterEventBus() {
        return false;
    }


}
