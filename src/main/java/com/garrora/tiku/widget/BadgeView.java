/*
 * Draws a small badge, either a plain dot or a count, that sits over a target view from the
 * top-right corner of a FrameLayout. setType picks the shape and size, setBadgeCount fills the
 * text, and setBadgeMargin works out the right margin from the width setType chose, so setType has
 * to come before setBadgeMargin. setTargetView places the badge beside its target inside a
 * FrameLayout, wrapping the target in a new one when its parent is not already a FrameLayout.
 * Counts above 99 keep the text only to size the view, and onDraw paints three dots in its place.
 */
package com.garrora.tiku.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabWidget;

import androidx.appcompat.widget.AppCompatTextView;

import com.garrora.tiku.dialog.DialogDensityUtil;

/**
 * 角标view
 */
public class BadgeView extends AppCompatTextView {

    /**
     * When true, setText hides the badge for null text or the text "0".
     */
    private boolean mHideOnNull = false;
    public static final int TYPE_POINT = 1;
    public static final int TYPE_TEXT = 2;
    /**
     * One of TYPE_POINT or TYPE_TEXT; it stays 0 until setType runs, and then onDraw draws no dots
     * and setBadgeMargin uses the half-width offset.
     */
    private int type;
    /**
     * Last value given to setBadgeCount; onDraw reads it to decide whether to paint dots over the
     * hidden text.
     */
    private int count;
    private int littlePointSize;
    private Paint paint;
    /**
     * Badge size in pixels, read by setBadgeMargin; it starts at 6 dp for the dot and becomes 15
     * dp once setType(TYPE_TEXT) runs.
     */
    private int height = dip2Px(6);
    private int width = dip2Px(6);

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 初始化数据
     */
    private void init() {
        // A view fresh from its constructor has null layout params, which fail this check, so
        // top-right FrameLayout params are installed; the casts in setBadgeGravity,
        // getBadgeGravity and setBadgeMargin need them to be FrameLayout params.
        if (!(this.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            lps.gravity = Gravity.RIGHT | Gravity.TOP;
            this.setLayoutParams(lps);
        }

        this.setTextColor(Color.WHITE);

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(dip2Px(3));
        paint.setStyle(Paint.Style.FILL);

        littlePointSize = DialogDensityUtil.dp2px(1);
        this.setIncludeFontPadding(false);
    }

    /**
     * 设置显示类型
     */
    public void setType(int type) {
        this.type = type;
        switch (type) {
            case TYPE_POINT:
                this.setText("");
                this.setWidth(dip2Px(6));
                this.setHeight(dip2Px(6));
                this.setBackgroundResource(R.drawable.widget_badge_bg);
                break;
            case TYPE_TEXT:
                // Width and height both become 15 dp, so setBadgeMargin offsets by the full badge
                // width; the min width lets longer counts widen the badge while the max height
                // keeps it at 15 dp.
                width = height = dip2Px(15);
                this.setMinWidth(dip2Px(15));
                this.setMaxHeight(height);
                this.setGravity(Gravity.CENTER);
                this.setPadding(dip2Px(4), dip2Px(1), dip2Px(4), dip2Px(1));
                this.setBackgroundResource(R.drawable.widget_badge_stroke_bg);
                break;
        }
    }

    public boolean isHideOnNull() {
        return mHideOnNull;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int x = getWidth() / 2;
        int y = getHeight() / 2;
        // For counts above 99 the text is transparent, so three dots of radius littlePointSize are
        // drawn, centred and spaced 3.5 radii apart; with a 2 px radius on a 30 px wide badge they
        // sit at x = 8, 15 and 22.
        if (type == TYPE_TEXT && count > 99) {
            canvas.drawCircle(x - littlePointSize * 3.5f, y, littlePointSize, paint);
            canvas.drawCircle(x, y, littlePointSize, paint);
            canvas.drawCircle(x + littlePointSize * 3.5f, y, littlePointSize, paint);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Runs on every text change, including setBadgeCount's and the empty text of the dot type,
        // so visibility follows the text: with hide-on-null on, null or "0" hides the badge and
        // any other text shows it again.
        if (isHideOnNull() && (text == null || text.toString().equalsIgnoreCase("0"))) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
        super.setText(text, type);
    }

    public void setBadgeCount(int count) {
        this.count = count;
        // The text "99" is set but made transparent, which only gives the view the width of a
        // two-digit badge; invalidate makes onDraw repaint the dots even when the text has not
        // changed.
        if (count > 99) {
            setText("99");
            setTextColor(Color.TRANSPARENT);
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            invalidate();
            return;
        }
        // Restores white, because an earlier count above 99 may have left the text transparent.
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        setText(String.valueOf(count));
    }

    public void setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) this.getLayoutParams();
        lps.gravity = gravity;
        setLayoutParams(lps);
    }

    public int getBadgeGravity() {
        FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) this.getLayoutParams();
        return lps.gravity;
    }

    public void setBadgeMargin(int left, int top, int rightMin, int bottom) {
        FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) getLayoutParams();
        lps.leftMargin = left;
        // Top and right are applied only when positive, so 0 keeps the current value, while left
        // and bottom are always overwritten.
        if (top > 0) {
            lps.topMargin = top;
        }
        if (rightMin > 0) {
            // For a dot, rightMin becomes the distance to the badge's centre; for text, the
            // distance to its left edge. At density 2 with rightMin 40 px, a dot (12 px) gets 34
            // px and a text badge (30 px) gets 10 px.
            lps.rightMargin = rightMin - (type == TYPE_TEXT ? width : width / 2);
        }
        lps.bottomMargin = bottom;
        setLayoutParams(lps);
    }

    public int getType() {
        return type;
    }

    public void setTargetView(TabWidget target, int tabIndex) {
        View tabView = target.getChildTabViewAt(tabIndex);
        setTargetView(tabView);
    }

    public void setTargetView(View target) {
        // A view can have only one parent, so the badge is detached from any earlier target before
        // it is attached again.
        if (this.getParent() != null) {
            ((ViewGroup) this.getParent()).removeView(this);
        }

        if (target == null) {
            return;
        }

        // A FrameLayout parent can hold the badge directly as a sibling drawn over the target and
        // placed by the badge's gravity.
        if (target.getParent() instanceof FrameLayout) {
            ((FrameLayout) target.getParent()).addView(this);

        } else if (target.getParent() instanceof ViewGroup) {
            ViewGroup parentContainer = (ViewGroup) target.getParent();
            // The target's place is taken by a new FrameLayout at the same index with the target's
            // old layout params. The target then fills that container and the badge is added last,
            // so it draws on top. The target must be removed from its parent before it can be
            // added to the container.
            int groupIndex = parentContainer.indexOfChild(target);
            parentContainer.removeView(target);
            FrameLayout badgeContainer = new FrameLayout(getContext());
            ViewGroup.LayoutParams parentLayoutParams = target.getLayoutParams();
            badgeContainer.setLayoutParams(parentLayoutParams);
            target.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parentContainer.addView(badgeContainer, groupIndex, parentLayoutParams);
            badgeContainer.addView(target);
            badgeContainer.addView(this);
        } else if (target.getParent() == null) {
            Log.e(getClass().getSimpleName(), "ParentView is needed");
        }

    }

    /**
     * 释放方法
     */
    public void onRelease() {
        // Only the badge is detached; a wrapping FrameLayout made by setTargetView stays in place.
        if (this.getParent() != null) {
            ((ViewGroup) this.getParent()).removeView(this);
        }
    }

    /**
     * dp 转 px
     *
     * @param dip dp
     * @return px
     */
    private int dip2Px(float dip) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at density 2.75, 6 dp gives 16.5 + 0.5 = 17 px.
        return (int) (dip * scale + 0.5f);
    }
}
