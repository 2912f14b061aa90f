/*
 * Wraps a pull-to-refresh control so list code can enable it, set its refreshing state and receive
 * refresh events.
 */
package com.garrora.tiku.rv;

/**
 * 代理控制刷新
 */
public interface IRefreshLayout {

    /**
     * 是否允许刷新
     */
    void setEnabled(boolean isEnabled);

    /**
     * 结束刷新
     */
    void setRefreshing(boolean isRefreshing);

    /**
     * 设置刷新监听器
     */
    void setRefreshListener(OnRefreshListener listener);

    /**
     * 刷新回调
     */
    interface OnRefreshListener {
        void onRefresh(boolean isManual);
    }
}
