/*
 * Attaches, updates and hides a BadgeView on a target view; a count above zero gets a text badge
 * and any other count gets a dot. The badge is kept as the target's tag, so later calls find it
 * through getBadgeView. A badge of the wrong type is released, its tag is cleared and the handler
 * runs again to build the right one. Hiding only sets the badge GONE, so it stays attached for the
 * next show.
 */
package com.garrora.tiku.widget;

import android.content.Context;
import android.view.View;

/**
 * 角标view 工具类
 */
public class BadgeViewUtils {

    /**
     * 更新消息数量或者小红点
     *
     * @param view        view
     * @param context     上下文
     * @param count       数量
     * @param isShow      是否展示
     * @param rightMargin 右边距间距
     * @param topMargin   上边距间距
     */
    public static void handleBadgeView(View view, Context context, int count, boolean isShow, int rightMargin, int topMargin) {
        // Zero or negative counts fall back to a dot rather than hiding the badge; only isShow
        // false hides it.
        if (count > 0) {
            handleRedCount(view, context, isShow, count, rightMargin, topMargin);
        } else {
            handleBadgePoint(view, context, isShow, rightMargin, topMargin);
        }
    }

    public static void handleBadgePoint(View view, Context context, boolean isShow) {
        handleBadgePoint(view, context, isShow, 0, 0);
    }

    /**
     * 更新消息数量或者小红点
     *
     * @param view    view
     * @param context 上下文
     * @param count   数量
     * @param isShow  是否展示
     */
    public static void handleBadgeView(View view, Context context, int count, boolean isShow) {
        if (count > 0)
            handleRedCount(view, context, isShow, count, 0, 0);
        else
            handleBadgePoint(view, context, isShow, 0, 0);
    }

    /**
     * 处理 消息数量
     */
    private static void handleRedCount(View view, Context context, boolean isShow, int count, int rightMargin, int topMargin) {
        final BadgeView badgeView = getBadgeView(view);
        if (isShow) {
            if (badgeView == null) {
                // The badge is fully set up (type, count, margins) before setTargetView, because
                // setBadgeMargin needs the width chosen by setType.
                BadgeView badgeViewCount = new BadgeView(context);
                badgeViewCount.setType(BadgeView.TYPE_TEXT);
                badgeViewCount.setBadgeCount(count);
                badgeViewCount.setBadgeMargin(0, topMargin, rightMargin, 0);
                badgeViewCount.setTargetView(view);
                view.setTag(badgeViewCount);
            } else {
                if (badgeView.getType() != BadgeView.TYPE_TEXT) {
                    //先释放小红点
                    badgeView.onRelease();
                    view.setTag(null);
                    // With the tag cleared, the recursive call finds no badge and takes the create
                    // branch, so it recurses at most once.
                    handleRedCount(view, context, isShow, count, rightMargin, topMargin);
                } else {
                    badgeView.setBadgeCount(count);
                }
                badgeView.setVisibility(View.VISIBLE);
            }
        } else {
            // Hiding when no badge is attached does nothing; no badge is created.
            if (badgeView != null)
                badgeView.setVisibility(View.GONE);
        }
    }


    /**
     * 处理小红点
     */
    private static void handleBadgePoint(View view, Context context, boolean isShow, int rightMargin, int topMargin) {
        final BadgeView badgeViewPoint = getBadgeView(view);
        if (isShow) {
            if (badgeViewPoint == null) {
                BadgeView badgeView = new BadgeView(context);
                badgeView.setType(BadgeView.TYPE_POINT);
                badgeView.setBadgeMargin(0, topMargin, rightMargin, 0);
                badgeView.setTargetView(view);
                view.setTag(badgeView);
            } else {
                if (badgeViewPoint.getType() != BadgeView.TYPE_POINT) {
                    //先释放消息数量
                    badgeViewPoint.onRelease();
                    view.setTag(null);
                    // Same single recursion as in handleRedCount: the cleared tag sends the call
                    // into the create branch for a dot.
                    handleBadgePoint(view, context, isShow, rightMargin, topMargin);
                } else {
                    badgeViewPoint.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (badgeViewPoint != null)
                badgeViewPoint.setVisibility(View.GONE);
        }
    }

    public static boolean isBadgeShow(View view) {
        BadgeView badgenumnber = getBadgeView(view);
        if (badgenumnber == null) {
            return false;
        } else {
            // Only VISIBLE counts as shown; GONE from a hide call and INVISIBLE both give false.
            return badgenumnber.getVisibility() == View.VISIBLE;
        }
    }

    /**
     * 返回 BadgeVIew
     */
    private static BadgeView getBadgeView(View view) {
        if (view == null)
            return null;
        // Any other tag object, or no tag, counts as no badge, and a newly created badge then
        // replaces that tag.
        if (view.getTag() instanceof BadgeView)
            return (BadgeView) view.getTag();

        return null;
    }
}
