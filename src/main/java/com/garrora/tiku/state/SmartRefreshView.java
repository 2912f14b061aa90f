/*
 * Supplies a custom header for SmartRefreshLayout: a FrameLayout that inflates widget_refresh_more
 * into itself, reserves at least 60 dp of height and returns itself as the header view. Every
 * drag, animation and state callback is left empty, so the header's look stays fixed while the
 * layout moves it in Translate style. Only onFinish changes behavior, by delaying the retraction.
 */
package com.garrora.tiku.state;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.garrora.tiku.widget.R;

/**
 * 自定义刷新控件,
 */
public class SmartRefreshView extends FrameLayout implements RefreshHeader {

    public SmartRefreshView(@NonNull Context context) {
        this(context, null);
    }

    public SmartRefreshView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The minimum height is converted to device pixels; at density 2.0 it becomes 120 px.
        setMinimumHeight(dp2px(context, 60));
        // Passing this view as the root attaches the inflated layout as its child.
        LayoutInflater.from(context).inflate(R.layout.widget_refresh_more, SmartRefreshView.this);
    }

    @NonNull
    @Override
    public View getView() {
        return SmartRefreshView.this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;//指定为平移，不能null
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        return 100;//延迟100毫秒之后再弹回
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Reports to the refresh layout that this header takes no horizontal drag.
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    /**
     * dp转px
     */
    public static int dp2px(Context context, float dpVal) {
        // applyDimension multiplies by the display density and the cast truncates: 10.5 dp at
        // density 1.5 gives 15.75, which is returned as 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }
}
