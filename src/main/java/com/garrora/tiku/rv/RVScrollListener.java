/*
 * Turns each onScrolled call into two callbacks: onScrollStatus with the direction, the visible
 * adapter positions and the child count, then onScroll with the raw deltas. Positions come from a
 * LinearLayoutManager, its subclasses included, or from a StaggeredGridLayoutManager. Any other
 * manager leaves both positions at NO_POSITION.
 */
package com.garrora.tiku.rv;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Scroll listener that reports, on every scroll, whether the list moves towards its end and which
 * positions are visible.
 */
public abstract class RVScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int first = RecyclerView.NO_POSITION;
        int last = RecyclerView.NO_POSITION;
        if (manager instanceof LinearLayoutManager) {
            first = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager grid = (StaggeredGridLayoutManager) manager;
            int[] firsts = grid.findFirstVisibleItemPositions(null);
            int[] lasts = grid.findLastVisibleItemPositions(null);
            // Each span reports its own first position, and the smallest of them is kept. For
            // example, spans [4, 3] give 3.
            first = firsts[0];
            for (int p : firsts) first = Math.min(first, p);
            // last starts at NO_POSITION (-1), so any real position replaces it. For example,
            // spans [7, 9] give 9.
            for (int p : lasts) last = Math.max(last, p);
        }
        // The count is the layout manager's attached children, not the adapter's item count. With
        // no manager it is 0.
        int count = manager == null ? 0 : manager.getChildCount();
        // A rightward or downward step gives true. A leftward or upward step, or dx = dy = 0,
        // gives false.
        onScrollStatus(dx > 0 || dy > 0, first, last, count);
        onScroll(recyclerView, dx, dy);
    }

    public abstract void onScrollStatus(boolean isSlidingToLast, int firstVisible, int lastVisible, int visibleCount);

    public abstract void onScroll(RecyclerView recyclerView, int dx, int dy);
}
