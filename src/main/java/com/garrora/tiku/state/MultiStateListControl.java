/*
 * Maps list-loading events to MultiStateView states. A first page shows either the content or the
 * empty view depending on its size, a first-page failure shows the error view, and an update to
 * zero items shows the empty view. One runnable is attached to clicks on both the empty and error
 * views, so tapping either one runs it, and each click is also passed to the SensorsData click
 * tracker.
 */
package com.garrora.tiku.state;

import android.view.View;
import android.widget.TextView;

import com.kennyc.view.MultiStateView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.garrora.tiku.rv.IListDataListener;
import com.garrora.tiku.widget.R;

/**
 * 下拉刷新列表页，配套空布局的工具集合
 */
public class MultiStateListControl implements IListDataListener {

    private final MultiStateView multiStateView;

    /**
     * emptyListener may be null because the click handlers check it before running it; a state
     * view missing from the MultiStateView gets no handler.
     */
    public MultiStateListControl(MultiStateView multiStateView, Runnable emptyListener) {
        this.multiStateView = multiStateView;
        setEmptyClick(multiStateView, emptyListener);
        setErrorClick(multiStateView, emptyListener);
    }


    @Override
    public void onFirstPageSuccess(int countForItem) {
        if (countForItem == 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
    }

    @Override
    public void onUpdateEmpty() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }

    @Override
    public void onFirstPageFail() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    private void setTitle(MultiStateView multiStateView, String title) {
        // Finds the title inside the empty-state view and forces it visible before setting its
        // text; nothing happens if either view is absent.
        View view = multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY);
        if (view != null) {
            TextView textView = view.findViewById(R.id.tv_title);
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(title);
            }
        }
    }

    private void setText(MultiStateView multiStateView, String tip) {
        View view = multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY);
        if (view != null) {
            // Only the tip text is replaced; its visibility is left as the layout sets it.
            TextView textView = view.findViewById(R.id.tv_empty);
            if (textView != null) {
                textView.setText(tip);
            }
        }
    }

    /**
     * Static, so the empty-view click can be wired on any MultiStateView without creating a
     * control.
     */
    public static void setEmptyClick(MultiStateView multiStateView, Runnable emptyListener) {
        View view = multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY);
        if (view != null) {
            view.setOnClickListener(v -> {
                if (emptyListener != null) {
                    emptyListener.run();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }


    private void setErrorClick(MultiStateView multiStateView, Runnable emptyListener) {
        View view = multiStateView.getView(MultiStateView.VIEW_STATE_ERROR);
        if (view != null) {
            view.setOnClickListener(v -> {
                if (emptyListener != null) {
                    emptyListener.run();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }
}
