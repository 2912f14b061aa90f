// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh, not served): the layout as its
// header, creator and listener see it.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setPrimaryColorsId(int... primaryColorIds);

    RefreshLayout setPrimaryColors(int... primaryColors);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /** Starts a refresh after delayed ms, unless one is under way; false if none could start. */
    boolean autoRefresh(int delayed);

    RefreshLayout finishRefresh();

    @NonNull
    RefreshState getState();

    @NonNull
    ViewGroup getLayout();
}
