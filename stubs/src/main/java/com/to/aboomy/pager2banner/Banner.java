// Stand-in for zguop's pager2banner Banner (com.to.aboomy:pager2banner, not served): a FrameLayout
// around a horizontal, page-snapping RecyclerView that turns to the next page on a timer while
// attached, wrapping after the last page, and pauses while touched.
package com.to.aboomy.pager2banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class Banner extends FrameLayout {

    private static final long DEFAULT_TURNING_TIME = 3000;

    private final RecyclerView pages;
    private final LinearLayoutManager layoutManager;
    private long autoTurningTime = DEFAULT_TURNING_TIME;
    private boolean turning;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            int count = itemCount();
            if (count <= 1) {
                turning = false;
                return;
            }
            int next = (getCurrentItem() + 1) % count;
            if (next == 0) {
                pages.scrollToPosition(0);
            } else {
                pages.smoothScrollToPosition(next);
            }
            postDelayed(this, autoTurningTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In this stub the pages are a plain RecyclerView snapped by PagerSnapHelper, unlike the
        // library's Banner, which is built on ViewPager2.
        pages = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        pages.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(pages);
        addView(pages, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Banner setAutoTurningTime(long autoTurningTime) {
        this.autoTurningTime = autoTurningTime > 0 ? autoTurningTime : DEFAULT_TURNING_TIME;
        if (turning) {
            startTurning();
        }
        return this;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public Banner setAdapter(RecyclerView.Adapter adapter) {
        pages.setAdapter(adapter);
        pages.scrollToPosition(0);
        if (isAttachedToWindow()) {
            startTurning();
        }
        return this;
    }

    /** The page most in view. */
    private int getCurrentItem() {
        int first = layoutManager.findFirstCompletelyVisibleItemPosition();
        return first != RecyclerView.NO_POSITION ? first : Math.max(0, layoutManager.findFirstVisibleItemPosition());
    }

    /** Turns pages while there are two or more. */
    public void startTurning() {
        stopTurning();
        if (itemCount() > 1) {
            turning = true;
            postDelayed(turnTask, autoTurningTime);
        }
    }

    private int itemCount() {
        RecyclerView.Adapter<?> adapter = pages.getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    /** Takes all the width it is offered, as a pager does, even where its parent wraps it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopTurning();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startTurning();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTurning();
        super.onDetachedFromWindow();
    }
}
