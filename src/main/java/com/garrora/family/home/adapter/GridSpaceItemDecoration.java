package com.garrora.family.home.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps for a grid: colSpacingPx between the columns of a row (none at the outer edges) and
 * rowSpacingPx above every row but the first.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int rowSpacingPx;
    private final int colSpacingPx;

    public GridSpaceItemDecoration(int spanCount, int rowSpacingPx, int colSpacingPx) {
        this.spanCount = spanCount;
        this.rowSpacingPx = rowSpacingPx;
        this.colSpacingPx = colSpacingPx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        // Each cell gives up the same total width, so the cells stay equal.
        outRect.left = column * colSpacingPx / spanCount;
        outRect.right = colSpacingPx - (column + 1) * colSpacingPx / spanCount;
        if (position >= spanCount) {
            outRect.top = rowSpacingPx;
        }
    }
}
