/*
 * Keeps two lists of WebViewWrapper objects: one for wrappers in use, one for detached wrappers
 * waiting for reuse. getWebView tries the pool first. On a miss it sweeps the used list to reclaim
 * wrappers whose view was detached or whose FragmentActivity is finishing or destroyed, tries the
 * pool again, and finally creates a new wrapper. remove hands a wrapper back, and onDestroy tears
 * down both lists after a short delay.
 */
package com.garrora.app.web;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.garrora.app.AppLogger;
import com.garrora.app.BaseApplication;
import com.garrora.app.web.core.IJsCallClientCallBack;
import com.garrora.app.web.core.IWebDataProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WebViewManager {

    /**
     * Main-thread handler; only onDestroy uses it, to defer teardown.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    public static String TYPE_APP = "app";
    /**
     * Holder idiom: the JVM initializes SingleHolder on the first getInstance call, so exactly one
     * manager is created.
     */
    private static class SingleHolder {
        private static final WebViewManager INSTANCE = new WebViewManager();
    }

    public static WebViewManager getInstance() {
        return SingleHolder.INSTANCE;
    }

    /**
     * Detached wrappers awaiting reuse; every path that adds one has just checked isAbleUse.
     */
    private final List<WebViewWrapper> wrapperHashUnUsedCache = new ArrayList<>();
    private final List<WebViewWrapper> wrapperHashUsedCache = new ArrayList<>();

    public WebViewWrapper getWebView(boolean canUseCache, IWebDataProvider contentProvider, IJsCallClientCallBack onJsCallClientCallBack) {
        return getWebView(TYPE_APP, canUseCache, contentProvider, onJsCallClientCallBack);
    }

    public WebViewWrapper getWebView(String tag, boolean canUseCache, IWebDataProvider contentProvider, IJsCallClientCallBack onJsCallClientCallBack) {
        WebViewWrapper first = getFromCache(1, tag);

        if (first == null) {
            // The sweep runs only on a pool miss, and any usable wrapper it reclaims becomes a
            // candidate for the second lookup.
            autoClearFromUsed();
            first = getFromCache(2, tag);
            AppLogger.d("缓存2=" + first);
        } else {
            AppLogger.d("缓存1=" + first);
        }
        //没有缓存就创建
        if (first != null) {
            // A reused wrapper keeps the page it already loaded; only its callback changes, and
            // contentProvider and canUseCache are ignored.
            first.setOnJsCallBack(onJsCallClientCallBack);
        }
        if (first == null) {
            first = getNewWebView(tag, canUseCache, contentProvider, onJsCallClientCallBack);
            // New wrappers join the used list at once, so the sweep can later reclaim them when
            // their screen goes away.
            wrapperHashUsedCache.add(first);
            AppLogger.d("创建=" + first);
        }
        return first;
    }

    public WebViewWrapper getNewWebView(String tag, boolean canUseCache, IWebDataProvider contentProvider, IJsCallClientCallBack onJsCallClientCallBack) {
        WebViewWrapper webViewWrapper = new WebViewWrapper(BaseApplication.getApplication().getApplicationContext(), canUseCache, tag, contentProvider);
        webViewWrapper.setOnJsCallBack(onJsCallClientCallBack);
        return webViewWrapper;
    }

    /**
     * Tolerates a null wrapper. With isDestroy, a usable wrapper is detached and put back into the
     * pool; any other wrapper is destroyed.
     */
    public void remove(WebViewWrapper wrapper, boolean isDestroy) {
        wrapperHashUsedCache.remove(wrapper);
        // Note the inversion: with isDestroy true and a finished, error-free page,
        // onRelease(false) only detaches it for the pool; with isDestroy false, onRelease(true)
        // destroys it.
        boolean pooled = isDestroy && wrapper != null && wrapper.isAbleUse();
        if (pooled) {
            wrapperHashUnUsedCache.add(wrapper);
        }
        if (wrapper != null) {
            wrapper.onRelease(!pooled);
        }
    }

    /**
     * Scans the pool in order, and number only appears in the log. type is compared with each
     * wrapper's getType(), and the first usable match moves to the used list.
     */
    private WebViewWrapper getFromCache(int number, String type) {
        if (wrapperHashUnUsedCache.size() <= 0) {
            return null;
        }
        Iterator<WebViewWrapper> iterator = wrapperHashUnUsedCache.iterator();
        while (iterator.hasNext()) {
            WebViewWrapper webViewWrapper = iterator.next();
            if (type.equals(webViewWrapper.getType())) {
                // Each match leaves the pool before the check, so an unusable match is destroyed
                // rather than kept.
                iterator.remove();
                boolean ableUse = webViewWrapper.isAbleUse();
                AppLogger.d("缓存=" + number + " ;isAbleUser=" + ableUse + "; type=" + type);
                if (!ableUse) {
                    //不可用就直接干掉
                    webViewWrapper.onRelease(true);
                } else {
                    wrapperHashUsedCache.add(webViewWrapper);
                    return webViewWrapper;
                }
            }
        }
        return null;
    }

    private void autoClearFromUsed() {
        AppLogger.d("自动清理个数" + wrapperHashUsedCache.size());
        Iterator<WebViewWrapper> iterator = wrapperHashUsedCache.iterator();
        while (iterator.hasNext()) {
            WebViewWrapper webViewWrapper = iterator.next();
            AppLogger.d("判断 webViewWrapper" + webViewWrapper);
            ViewParent parent = ((WebView) webViewWrapper.getWebView()).getParent();
            boolean ableUse = webViewWrapper.isAbleUse();
            // A view with no parent is reclaimed: usable wrappers return to the pool, and the rest
            // are destroyed.
            if (parent == null) {
                AppLogger.d("自动清理1 " + webViewWrapper + "loadFinishNoError=" + ableUse);
                //被移除了，干掉
                iterator.remove();
                if (ableUse) {
                    wrapperHashUnUsedCache.add(webViewWrapper);
                } else {
                    webViewWrapper.onRelease(true);
                }
                continue;
            }
            ViewGroup viewGroup = (ViewGroup) parent;
            // Only parents whose context is a FragmentActivity are checked; a view attached
            // anywhere else stays in the used list.
            if (viewGroup.getContext() instanceof FragmentActivity) {
                FragmentActivity viewGroupContext = (FragmentActivity) viewGroup.getContext();
                boolean notUse = viewGroupContext.isDestroyed() || viewGroupContext.isFinishing();
                if (notUse) {
                    // This empties the whole container, not only the WebView, which also detaches
                    // the view before it may be pooled.
                    viewGroup.removeAllViews();
                    iterator.remove();
                    AppLogger.d("自动清理2 " + webViewWrapper + "loadFinishNoError=" + ableUse + ";viewGroup=" + viewGroup);
                    if (ableUse) {
                        wrapperHashUnUsedCache.add(webViewWrapper);
                    } else {
                        webViewWrapper.onRelease(true);
                    }
                }
            }
        }
    }

    public void onDestroy() {
        // Runs 100 ms later on the main thread, so wrappers added to either list before then are
        // also destroyed.
        handler.postDelayed(() -> {
            for (WebViewWrapper webViewWrapper : wrapperHashUsedCache) {
                webViewWrapper.onRelease(true);
            }
            for (WebViewWrapper webViewWrapper : wrapperHashUnUsedCache) {
                webViewWrapper.onRelease(true);
            }
            wrapperHashUsedCache.clear();
            wrapperHashUnUsedCache.clear();
        }, 100);
    }

}
