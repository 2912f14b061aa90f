/*
 * Detaches a WebView from its parent and, when asked, tears it down: it stops loading, turns
 * JavaScript off, loads empty content, clears history and child views, then destroys the view.
 * Exceptions are printed and swallowed, so callers never see them.
 */
package com.garrora.app.web;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public class WebUtils {
    public static void releaseWebView(WebView webView, boolean canDestroy) {
        if (webView == null) {
            return;
        }
        try {
            removeWebView(webView);
            // With canDestroy false the view is only detached, and it keeps its page.
            if (!canDestroy) return;
            webView.stopLoading();
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(false);
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);//清空复用内容
            JSHookAop.loadDataWithBaseURL(webView, null, "", "text/html", "utf-8", null);//清空复用内容
            // 清空历史记录
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        try {
            ViewParent parent = webView.getParent();
            // The parent is cast to ViewGroup; a failing cast or removal is caught and printed.
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
