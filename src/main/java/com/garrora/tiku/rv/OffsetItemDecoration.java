/*
 * Adds the same fixed spacing, given in dp and converted once to pixels, around every item of a
 * RecyclerView.
 */
package com.garrora.tiku.rv;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class OffsetItemDecoration extends RecyclerView.ItemDecoration {

    private int left, top, right, bottom;

    public OffsetItemDecoration(Context context, int left, int top, int right, int bottom) {
        this.left = dp2px(context, left);
        this.top = dp2px(context, top);
        this.right = dp2px(context, right);
        this.bottom = dp2px(context, bottom);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Overwrites the rect set by super, so each item gets these four offsets whatever its
        // position.
        outRect.top = top;
        outRect.left = left;
        outRect.bottom = bottom;
        outRect.right = right;
    }


    public int dp2px(Context context, float dpValue) {
        // Scales dp by the display density and truncates: 5 dp at density 1.5 is 7.5 px, stored as
        // 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }
}
