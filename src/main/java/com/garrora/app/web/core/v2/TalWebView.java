/*
 * A plain WebView implementing IWebViewApi that also settles touch conflicts with scrolling
 * ancestors. On a press it finds the nearest ViewPager, RecyclerView, ScrollView or
 * NestedScrollView above it and forbids that parent from intercepting the gesture. It gives the
 * gesture back when a move turns out more vertical than horizontal, or when the page hits its
 * horizontal edge. startX and startY carry the press position from ACTION_DOWN to later
 * ACTION_MOVE events. The JavaScript side uses a JsBridgeAndroid object and a page-defined
 * clientCallJs function.
 */
package com.garrora.app.web.core.v2;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garrora.app.web.core.IClientToJsCallback;
import com.garrora.app.web.core.IJsCallClientCallBack;
import com.garrora.app.web.core.IWebViewApi;

public class TalWebView extends WebView implements IWebViewApi {

    /**
     * Press position saved on ACTION_DOWN; a move with no prior press compares against stale or
     * zero values.
     */
    float startX = 0, startY = 0;

    public TalWebView(Context context) {
        super(getFixedContext(context));
        // File access is turned off in each constructor, before any page can load.
        getSettings().setAllowFileAccess(false);
    }

    public TalWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
        getSettings().setAllowFileAccess(false);
    }

    public TalWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
        getSettings().setAllowFileAccess(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startX = ev.getX();
            startY = ev.getY();

            // 屏蔽父布局拦截此事件
            ViewParent viewParent = findViewParentIfNeeds(this);
            if (viewParent != null) {
                viewParent.requestDisallowInterceptTouchEvent(true);
            }

        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // ACTION_MOVE过程中判断是否需要父布局拦截
            float endX = ev.getX();
            float endY = ev.getY();
            float distanceX = Math.abs(endX - startX);
            float distanceY = Math.abs(endY - startY);

            // 不需要屏蔽父布局
            if (distanceY > distanceX) {
                ViewParent viewParent = findViewParentIfNeeds(this);
                if (viewParent != null) {
                    viewParent.requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // 判断是否到达边界，到达则不拦截事件
        if (clampedX) {
            ViewParent viewParent = findViewParentIfNeeds(this);
            if (viewParent != null) {
                viewParent.requestDisallowInterceptTouchEvent(false);
            }
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    public static Context getFixedContext(Context context) {
        // From API 23 the context is used as given; older versions get a context built from an
        // empty Configuration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context;
        } else return context.createConfigurationContext(new Configuration());
    }

    /**
     * 获取ViewParent
     */
    private ViewParent findViewParentIfNeeds(View view) {
        // Walks up recursively and returns the first scrolling container found, or, if there is
        // none, the first parent that is not a View, at the top of the hierarchy.
        ViewParent parent = view.getParent();
        if (parent == null) {
            return null;
        }
        if (parent instanceof ViewPager
                || parent instanceof RecyclerView
                || parent instanceof ScrollView
                || parent instanceof NestedScrollView) {
            return parent;
        }
        if (parent instanceof View) {
            return findViewParentIfNeeds((View) parent);
        }
        return parent;
    }


    /**
     * Nothing to set up here; the method only satisfies IWebViewApi.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void bindJsBridge(IJsCallClientCallBack callClient) {
        addJavascriptInterface(new JsBridgeAndroid(callClient), "WebViewJavascriptBridge");
    }

    @Override
    public void clientToJs(String action, String params, IClientToJsCallback callBack) {
        doClientCallJs(action, params, callBack);
    }

    private void doClientCallJs(String method, String params, IClientToJsCallback callBack) {
        // params is inserted as raw JavaScript, so it must already be a valid expression such as a
        // JSON literal; for example, refresh with {"id":1} evaluates
        // clientCallJs('refresh',{"id":1}).
        evaluateJavascript("javascript:clientCallJs('" + method + "'," + params + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String callbackId) {
                if (callBack != null)
                    callBack.onUpdate(callbackId);
            }
        });
    }
}
