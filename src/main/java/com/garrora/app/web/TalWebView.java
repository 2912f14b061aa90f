/*
 * A WebView that turns off file access in every constructor, builds from a substitute context on
 * older Android releases, and shares touch handling with an enclosing pager, list or scroll view.
 * On a down event it asks that container not to intercept touches. On a move that is more vertical
 * than horizontal, or when horizontal scrolling hits an edge, it lets the container intercept
 * again. The startX/startY fields carry the down position from one event to the next. When
 * AppBuildConfig reports debug mode, a red text label is drawn over the content.
 */
package com.garrora.app.web;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garrora.app.AppBuildConfig;

public class TalWebView extends WebView {

    /**
     * Each of the four constructors passes the context through getFixedContext before calling
     * super, then disables file access, so every way of creating the view ends with the same
     * settings.
     */
    public TalWebView(@NonNull Context context) {
        super(getFixedContext(context));
        getSettings().setAllowFileAccess(false);
    }

    public TalWebView(@NonNull Context context,
                      @Nullable AttributeSet attrs) {
        super(getFixedContext(context), attrs);
        getSettings().setAllowFileAccess(false);
    }

    public TalWebView(@NonNull Context context,
                      @Nullable AttributeSet attrs,
                      int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
        getSettings().setAllowFileAccess(false);
    }

    public TalWebView(@NonNull Context context,
                      @Nullable AttributeSet attrs,
                      int defStyleAttr,
                      int defStyleRes) {
        super(getFixedContext(context), attrs, defStyleAttr, defStyleRes);
        getSettings().setAllowFileAccess(false);
    }
    /**
     * The touch position of the last ACTION_DOWN; later ACTION_MOVE events compare against it to
     * decide whether the drag is mostly vertical.
     */
    float startX=0,startY=0;
    //处理与外层滚动容器的滑动冲突：纵向滑动时交还给父容器
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction()==MotionEvent.ACTION_DOWN){
            startX=event.getX();
            startY=event.getY();
            ViewParent viewParent=findViewParentIfNeeds(this);
            if (viewParent!=null){
                // Claim the gesture from the start, so the container cannot intercept while the
                // page may still scroll horizontally.
                viewParent.requestDisallowInterceptTouchEvent(true);
            }
        }else if (event.getAction()==MotionEvent.ACTION_MOVE){
            // Example: a move of dx=5, dy=30 from the down point counts as vertical (30 > 5), so
            // the container may take over; a tie or a mostly horizontal move leaves the disallow
            // request in place.
            if (Math.abs(event.getY() -startY) >Math.abs( event.getX() -startX)){
                ViewParent viewParent=findViewParentIfNeeds(this);
                if (viewParent!=null){
                    viewParent.requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        // The WebView still handles every event itself; this method only toggles the parent's
        // interception flag.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // clampedX means horizontal scrolling reached a content edge, so further horizontal
        // dragging is released to the container, for example so a pager can change page.
        if(clampedX) {
            ViewParent viewParent=findViewParentIfNeeds(this);
            if (viewParent!=null){
                viewParent.requestDisallowInterceptTouchEvent(false);
            }
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    public static Context getFixedContext(Context context) {
        // Below API 23 the view is built from a context made with a new, empty Configuration
        // instead of the caller's context; from API 23 on the caller's context is used unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { //Android版本小于M
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }

    /**
     * Returns the nearest pager, list or scroll view above the view, else the topmost parent.
     * Returns null when the view is detached.
     */
    private ViewParent findViewParentIfNeeds(View view){
        ViewParent parent=view.getParent();
        if (parent==null){
            return null;
        }
        // The search climbs the hierarchy recursively and stops at the first matching container,
        // so a ScrollView inside a ViewPager returns the ScrollView.
        if (parent instanceof ViewPager
                || parent instanceof RecyclerView
                || parent instanceof ScrollView
                || parent instanceof NestedScrollView){
            return parent;
        }
        if (parent instanceof View){
            return findViewParentIfNeeds((View)parent);
        }
        // Reached when no matching container exists: the first parent that is not a View receives
        // the request.
        return parent;
    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);
        // Outside debug mode the method returns without drawing the label.
        if (!AppBuildConfig.isDebug()){
            super.onDrawForeground(canvas);
            return ;
        }
        // The label is drawn at x=10 with its baseline at y=400, between save and restore.
        canvas.save();
        Paint paint = new Paint();//设置画笔
        paint.setColor(Color.RED);//红色
        paint.setTextSize(24);//画笔字体大小
        paint.setAntiAlias(true);//文字是否平滑
        String text="Sys Core ";//调试模式下显示的文字
        float textX = 10;//文字的X坐标
        float baseY = 400;//文字的Y坐标
        canvas.drawText(text, textX, baseY, paint);//开始绘制文字
        canvas.restore();
    }
}
