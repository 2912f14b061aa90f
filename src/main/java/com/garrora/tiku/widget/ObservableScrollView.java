/*
 * A nested scroll view that reports every change in scroll position to one optional listener. It
 * passes itself along with the new and previous offsets, so a single listener can serve several
 * views. The listener runs after the base class has handled the scroll.
 */
package com.garrora.tiku.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * ScrollView观察类
 */
public class ObservableScrollView extends NestedScrollView {
    /**
     * A single listener: setting a new one replaces the previous one, and null stops
     * notifications.
     */
    private OnScrollChangedListener mOnScrollChangedListener;


    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置滚动监听
     *
     * @param mOnScrollChangedListener mOnScrollChangedListener
     */
    public void setOnScrollChangedListener(OnScrollChangedListener mOnScrollChangedListener) {
        this.mOnScrollChangedListener = mOnScrollChangedListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (mOnScrollChangedListener != null) {
            // x and y are the new horizontal and vertical scroll offsets; oldX and oldY are the
            // offsets before this change.
            mOnScrollChangedListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(ObservableScrollView who, int l, int t, int oldl,
                             int oldt);
    }
}
