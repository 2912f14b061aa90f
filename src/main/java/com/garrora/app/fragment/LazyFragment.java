/*
 * Inflates the layout once per fragment instance and returns the same view whenever the view is
 * created again. Resume, pause, hidden changes and user-visible-hint changes all call
 * checkVisible. checkVisible combines these states and calls onVisible or onInvisible only when
 * the combined result flips, so repeated triggers give no duplicate callbacks.
 */
package com.garrora.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Fragment that inflates its layout once and reports when it becomes visible to the user (resumed,
 * not hidden, user-visible) and when it stops being so.
 */
public abstract class LazyFragment extends Fragment {

    protected View mRootView;
    private boolean visible;
    private boolean firstVisible = true;

    public View getRootView() {
        return mRootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing mRootView means initView runs only for the first inflation of this instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
            initView(mRootView);
        }
        return mRootView;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View rootView);

    @Override
    public void onResume() {
        super.onResume();
        checkVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        checkVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkVisible();
    }

    private void checkVisible() {
        // The mRootView check stops a visible hint set before the view exists from firing
        // onVisible.
        boolean now = isResumed() && !isHidden() && getUserVisibleHint() && mRootView != null;
        if (now == visible) {
            return;
        }
        visible = now;
        if (now) {
            boolean first = firstVisible;
            // Cleared before onVisible runs, so only the first change to visible passes true.
            firstVisible = false;
            onVisible(first);
        } else {
            onInvisible();
        }
    }

    /**
     * @param isFirstVisible true the first time the fragment is shown
     */
    protected void onVisible(boolean isFirstVisible) {
    }

    protected void onInvisible() {
    }
}
