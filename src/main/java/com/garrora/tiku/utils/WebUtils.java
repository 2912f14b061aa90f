/*
 * Detaches a WebView from its parent and, when the hosting screen is finishing, tears it down. For
 * a non-null view, releaseWebView always removes it first. Only with isFinishActivity true does it
 * stop loading, turn off JavaScript, load blank content, clear history and child views, and
 * destroy it, reporting any exception to the crash reporter.
 */
package com.garrora.tiku.utils;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.bugly.crashreport.CrashReport;

public class WebUtils {
    public static void releaseWebView(WebView webView, boolean isFinishActivity) {
        if (webView == null) {
            return;
        }
        try {
            removeWebView(webView);
            if (!isFinishActivity) {
                return;
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            // The same blank load is passed on to the analytics SDK's JS bridge hook.
            JSHookAop.loadDataWithBaseURL(webView, null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    public static void removeWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        try {
            ViewParent parent = webView.getParent();
            // A view without a parent is left alone; the cast expects a ViewGroup parent, and any
            // exception is only printed.
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
