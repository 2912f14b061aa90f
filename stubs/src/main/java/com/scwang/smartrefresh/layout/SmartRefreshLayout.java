// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh:SmartRefreshLayout, jcenter only,
// not served): a FrameLayout holding one content view and a header. Pulling the content down past
// the header's height, or autoRefresh, starts a refresh and calls the OnRefreshListener;
// finishRefresh springs it back. The header is a child that implements RefreshHeader, else the one
// made by the default creator.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Only pull-down refresh with a header is kept; the library's footer, load-more, nested scrolling
 * and over-scroll bounce are absent.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreator defaultHeaderCreator;

    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;
    private static final int DEFAULT_HEADER_HEIGHT_DP = 60;
    private static final long SPRING_MS = 250;

    private RefreshHeader header;
    private View content;
    private int[] primaryColors;
    private OnRefreshListener refreshListener;
    private RefreshState state = RefreshState.None;
    private int offset;
    private boolean headerInitialized;
    private ValueAnimator animator;
    private Runnable pendingAutoRefresh;

    private final int touchSlop;
    private float downY;
    private boolean dragging;

    /**
     * The kernel a header gets can only hand back this layout, while the library's kernel also
     * lets a header move the spinner and change the state.
     */
    private final RefreshKernel kernel = () -> SmartRefreshLayout.this;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Used by layouts built later that declare no header of their own. */
    public static void setDefaultRefreshHeaderCreator(@NonNull DefaultRefreshHeaderCreator creator) {
        defaultHeaderCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        findChildren();
    }

    private void findChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header == null && child instanceof RefreshHeader) {
                setHeader((RefreshHeader) child, false);
            } else if (content == null && (header == null || child != header.getView())) {
                content = child;
            }
        }
        if (header == null && defaultHeaderCreator != null) {
            setHeader(defaultHeaderCreator.createRefreshHeader(getContext(), this), true);
        }
    }

    private void setHeader(RefreshHeader newHeader, boolean add) {
        header = newHeader;
        headerInitialized = false;
        View view = header.getView();
        if (add && view.getParent() == null) {
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            addView(view, 0, lp);
        }
        if (primaryColors != null) {
            header.setPrimaryColors(primaryColors);
        }
        applyOffset();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (header != null && !headerInitialized) {
            headerInitialized = true;
            header.onInitialized(kernel, headerHeight(), maxDragHeight());
        }
        applyOffset();
    }

    /** The header view's height, and at least 60dp, is the pull that starts a refresh. */
    private int headerHeight() {
        int min = (int) (DEFAULT_HEADER_HEIGHT_DP * getResources().getDisplayMetrics().density);
        return header == null ? min : Math.max(min, header.getView().getMeasuredHeight());
    }

    private int maxDragHeight() {
        return (int) (headerHeight() * MAX_DRAG_RATE);
    }

    private void applyOffset() {
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            View view = header.getView();
            boolean fixed = header.getSpinnerStyle() == SpinnerStyle.FixedBehind;
            view.setTranslationY(fixed ? 0 : offset - headerHeight());
            view.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
    }

    private void moveTo(int newOffset, boolean isDragging) {
        offset = Math.max(0, Math.min(newOffset, maxDragHeight()));
        applyOffset();
        if (header != null) {
            header.onMoving(isDragging, offset / (float) headerHeight(), offset, headerHeight(), maxDragHeight());
        }
    }

    private void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(SPRING_MS);
        animator.addUpdateListener(a -> moveTo((Integer) a.getAnimatedValue(), false));
        animator.start();
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateTo(headerHeight());
        if (header != null) {
            header.onStartAnimator(this, headerHeight(), maxDragHeight());
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private boolean canPull() {
        return isEnabled() && content != null && state == RefreshState.None;
    }

    /** Starts a drag once the finger has moved down past the touch slop with the content at its top. */
    private void startDragIfPulled(MotionEvent ev) {
        if (!dragging && ev.getY() - downY > touchSlop && !content.canScrollVertically(-1)) {
            dragging = true;
            downY = ev.getY();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev);
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    /** Also gets the whole gesture when no child takes the touch. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!canPull()) {
                    return super.onTouchEvent(ev);
                }
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canPull()) {
                    startDragIfPulled(ev);
                }
                if (dragging) {
                    moveTo((int) ((ev.getY() - downY) * DRAG_RATE), true);
                    setState(offset >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return super.onTouchEvent(ev);
                }
                dragging = false;
                if (state == RefreshState.ReleaseToRefresh && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (header != null) {
                        header.onReleased(this, headerHeight(), maxDragHeight());
                    }
                    startRefresh();
                } else {
                    setState(RefreshState.None);
                    animateTo(0);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean autoRefresh(int delayed) {
        if (state != RefreshState.None || pendingAutoRefresh != null) {
            return false;
        }
        pendingAutoRefresh = () -> {
            pendingAutoRefresh = null;
            if (state == RefreshState.None) {
                startRefresh();
            }
        };
        postDelayed(pendingAutoRefresh, Math.max(0, delayed));
        return true;
    }

    /** Ends the refresh under way, or cancels one that autoRefresh is about to start. */
    @Override
    public RefreshLayout finishRefresh() {
        if (pendingAutoRefresh != null) {
            removeCallbacks(pendingAutoRefresh);
            pendingAutoRefresh = null;
        }
        if (state != RefreshState.Refreshing) {
            return this;
        }
        setState(RefreshState.RefreshFinish);
        int delay = header == null ? 0 : header.onFinish(this, true);
        postDelayed(() -> {
            if (state == RefreshState.RefreshFinish) {
                setState(RefreshState.None);
                animateTo(0);
            }
        }, Math.max(0, delay));
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorIds) {
        int[] colors = new int[primaryColorIds.length];
        for (int i = 0; i < primaryColorIds.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), primaryColorIds[i]);
        }
        return setPrimaryColors(colors);
    }

    @Override
    public RefreshLayout setPrimaryColors(int... colors) {
        primaryColors = colors;
        if (header != null) {
            header.setPrimaryColors(colors);
        }
        return this;
    }

    /** This stand-in has no footer, so there is no load-more to switch on; kept for callers. */
    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @NonNull
    @Override
    public RefreshState getState() {
        return state;
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        if (pendingAutoRefresh != null) {
            removeCallbacks(pendingAutoRefresh);
            pendingAutoRefresh = null;
        }
        super.onDetachedFromWindow();
    }
}
