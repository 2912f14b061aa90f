/*
 * Adapts a SmartRefreshLayout to IRefreshLayout by forwarding its pull gesture to the registered
 * listener and mapping setRefreshing to the layout's own refresh animation.
 */
package com.garrora.tiku.rv;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RefreshViewWrapper implements IRefreshLayout {

    private SmartRefreshLayout smartRefreshLayout;

    private OnRefreshListener refreshListener;

    public RefreshViewWrapper(SmartRefreshLayout smartRefreshLayout) {
        this.smartRefreshLayout = smartRefreshLayout;
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if(refreshListener != null){
                // Passes false because the pull gesture already shows the header, so the listener
                // does not ask for the spinner again.
                refreshListener.onRefresh(false);
            }
        });
        smartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            // Starts the refresh animation after a 400 ms delay.
            smartRefreshLayout.autoRefresh(400);
        }else{
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public void setRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}
