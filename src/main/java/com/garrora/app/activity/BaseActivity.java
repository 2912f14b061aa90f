/*
 * Base activity that inflates the subclass layout, binds ButterKnife views, colors the status bar
 * and, if opted in, registers with EventBus during onCreate. Presenters attached through
 * bindPresenter and Rx subscriptions handed to addDisposable are gathered so onDestroy can detach
 * and clear them together. Subclasses supply getLayoutId and override isRegisterEventBus to
 * receive events.
 */
package com.garrora.app.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garrora.app.R;
import com.garrora.app.controler.BasePresenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import per.goweii.statusbarcompat.StatusBarCompat;

public abstract class BaseActivity extends FragmentActivity {

    private Unbinder mUnbinder = null;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    protected List<BasePresenter> basePresenters = new ArrayList<>();

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the annotated views exist;
        // setContentView is overridden below so it also applies the status bar.
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setStatusBar();
    }

    /**
     * Runs after every setContentView; override to change the status bar coloring.
     */
    protected void setStatusBar() {
        StatusBarCompat.setColor(getWindow(), getResources().getColor(R.color.app_ffffff));
        StatusBarCompat.setIconMode(this, true);
    }

    /**
     * Records the presenter so onDestroy detaches it, then hands it the view and this activity as
     * its Context.
     */
    public <T> void bindPresenter(BasePresenter basePresenter, T view) {
        basePresenters.add(basePresenter);
        basePresenter.bindView(view, this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        for (BasePresenter basePresenter : basePresenters) {
            basePresenter.detachView();
        }

        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }

        EventBus.getDefault().unregister(this);

        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

    }

    /**
     * Subscriptions added here are cleared in onDestroy.
     */
    protected void addDisposable(Disposable disposable) {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.add(disposable);
        }
    }


    protected boolean isRegisterEventBus() {
        return false;
    }


}
