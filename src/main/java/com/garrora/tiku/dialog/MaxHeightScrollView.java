/*
 * Caps its height by rewriting the height spec before ScrollView measures: with a positive
 * maxHeight the spec becomes AT_MOST the cap, so shorter content still wraps and longer content
 * scrolls.
 */
package com.garrora.tiku.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView no taller than its max height (px; 0 means no cap).
 */
public class MaxHeightScrollView extends ScrollView {

    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // requestLayout makes a new cap apply at the next measure pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            int parentHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            // UNSPECIFIED carries no usable size, so the cap alone applies; otherwise the smaller
            // wins. Parent EXACTLY 900 with cap 600 gives AT_MOST 600, parent AT_MOST 400 gives
            // AT_MOST 400, so an exact size becomes only an upper bound.
            int cap = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED
                    ? maxHeight : Math.min(parentHeight, maxHeight);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(cap, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
