/*
 * Scroll callbacks: one with a direction flag and item counts, one with the raw scroll deltas.
 */
package com.garrora.tiku.rv;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 监听列表滚动状态
 */
public interface IOnScrollListener {

    void onScrollStatus(boolean isSlidingToLast, int itemCount, int lastVisibilityCount, int moreCount);

    void onScroll(RecyclerView recyclerView, int dx, int dy);
}
