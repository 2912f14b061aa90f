/*
 * Supplies a pull-to-refresh header for SmartRefreshLayout that shows a refresh icon and spins it
 * while refreshing. The rotation starts in onStartAnimator and is cancelled in onFinish. The
 * remaining callbacks are empty, so dragging, state changes and colours have no effect on the
 * header.
 */
package com.garrora.family.launch;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.garrora.family.R;
import com.garrora.tiku.utils.DensityUtil;

/**
 * 自定义下拉刷新 样式
 */
public class MyClassicsHeader extends LinearLayout implements RefreshHeader {
    private final ImageView imageView;
    private final ObjectAnimator animator;

    public MyClassicsHeader(Context context) {
        super(context);
        // The icon gets 2 dp of padding on every side, converted to pixels for the device density.
        imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.app_ic_refresh);
        int padding = DensityUtil.dp2px(context, 2);
        imageView.setPadding(padding,padding,padding,padding);
        // One turn from 0 to 360 degrees takes 1000 ms and repeats 100 times after the first. That
        // gives at most 101 turns, about 101 seconds, unless onFinish cancels it sooner.
        animator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f);
        animator.setRepeatCount(100);
        animator.setDuration(1000);
    }

    @Override
    public View getView() {
        // The layout receives the ImageView itself, not this LinearLayout.
        return this.imageView;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move along with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
        animator.start();
    }
    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        animator.cancel();
        return 0;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public void setPrimaryColors(int... colors) {

    }
}
