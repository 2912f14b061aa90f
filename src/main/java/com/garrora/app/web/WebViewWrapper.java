/*
 * Builds one BridgeV2WebView, configures it and starts loading a page in the constructor, then
 * forwards its JavaScript-bridge calls to whichever callback is bound. Load state decides reuse: a
 * page counts as usable after an onPageFinished with progress 100 and no resource error, and a
 * single error marks it unusable for good. onRelease either only detaches the view or destroys it
 * and drops the reference.
 */
package com.garrora.app.web;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.garrora.app.BaseApplication;
import com.garrora.app.web.core.IJsCallClientCallBack;
import com.garrora.app.web.core.IWebDataProvider;
import com.garrora.app.web.core.IWebViewApi;
import com.garrora.app.web.core.v1.BridgeV2WebView;
import com.garrora.tiku.utils.AppInfoUtils;
import com.garrora.tiku.utils.NetworkUtils;

public class WebViewWrapper implements IJsCallClientCallBack {


    private WebView webView;
    private IJsCallClientCallBack onJsCallBack;
    private boolean initJsSuccess = true;
    private boolean loadFinished = false;
    private boolean loadResourceFailed = false;
    private StringBuffer stringBuffer = new StringBuffer();

    private boolean haveLoadSuccess = false;
    /**
     * For example, keyType "app" with canUseCache true gives "tag=appfromNet=true"; getType
     * returns this for pool matching.
     */
    private final String key;

    //也得注意下：生命周期只能在绑定它的组件之内，当化绑定其它组件后以前的关闭不会到通知和回调
    public WebViewWrapper(Context mContext, boolean canUseCache, String keyType, IWebDataProvider contentProvider) {
        stringBuffer.append("create-").append(keyType);
        key = "tag=" + keyType + "fromNet=" + canUseCache;
        // The casts here and in getWebView require BridgeV2WebView to implement IWebViewApi.
        webView = new BridgeV2WebView(mContext);
        ((IWebViewApi) webView).init(mContext);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        if (canUseCache) {
            webSettings.setAllowContentAccess(false);
        } else {
            webSettings.setAllowContentAccess(true);
        }
        webSettings.setTextZoom(100);
        // App details are appended to the platform's default user agent, not substituted for it.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + getUserAgent(BaseApplication.getApplication()));
        webView.setOnLongClickListener(v -> true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only a finish event with progress 100 sets loadFinished; earlier finish events
                // are ignored.
                if (view.getProgress() == 100) {
                    stringBuffer.append("-finish");
                    loadFinished = true;
                    perHtmlLoadSuccess("finish");
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                stringBuffer.append("-error");
                // This flag is never reset, so after any error isAbleUse stays false and onRelease
                // always destroys the view.
                loadResourceFailed = true;
            }
        });

        ((IWebViewApi) webView).bindJsBridge(WebViewWrapper.this);

        // Loading starts here, so a wrapper taken from the pool already holds its page when a new
        // screen binds to it.
        String url = contentProvider.getContent();
        webView.loadUrl(url);
        JSHookAop.loadUrl(webView, url);
    }

    public String getUserAgent(Context context) {
        try {
            int version = AppInfoUtils.getVersionCode(context);
            String name = AppInfoUtils.getVersionName(context);
            String model = Build.MODEL;
            String brand = Build.BRAND;
            String release = Build.VERSION.RELEASE;
            String channel = AppInfoUtils.getAppChannel(context);
            return "FamilyApp /" + name + "(" + version + ") OSType/1(" + brand + " " + model + ";" + release + ") NetType/" + NetworkUtils.netName(context) + " Channel/" + channel;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback returned only when collecting any of the values above throws.
        return "FamilyApp 1.0.0(1)  OSType/1(MI MIX 2;8.0) NetType/4G";
    }

    //需要保证调用此方法一定在当前页面生命周期内，否则会泄露
    public void setOnJsCallBack(IJsCallClientCallBack onJsCallBack) {
        this.onJsCallBack = onJsCallBack;
        // Clearing the flag and re-running the check lets an already loaded page count as loaded
        // for the newly bound caller at once.
        haveLoadSuccess = false;
        perHtmlLoadSuccess("auto");
    }



    @Override
    public String onJsCallClient(String method, String resName, String callBackID, ICallBackToJs callBackToJs) {
        IJsCallClientCallBack callBack = onJsCallBack;
        if (callBack != null) {
            return callBack.onJsCallClient(method, resName, callBackID, callBackToJs);
        }
        // Without a bound callback, for example after onRelease, bridge calls return null.
        return null;
    }


    public boolean isAbleUse() {
        return webView != null && !loadResourceFailed && loadFinished && initJsSuccess;
    }


    private void perHtmlLoadSuccess(String type) {
        if (initJsSuccess  && loadFinished && !haveLoadSuccess) {
            haveLoadSuccess = true;
        }
    }

    public void onRelease(boolean isDestroy) {
        // A failed page is never kept: onRelease(false) after a resource error still destroys it.
        boolean mustDestroy = isDestroy || loadResourceFailed;
        WebUtils.releaseWebView(webView, mustDestroy);
        stringBuffer.append("-release=").append(isDestroy);
        stringBuffer = new StringBuffer();
        onJsCallBack = null;
        if (mustDestroy) {
            // Once nulled, isAbleUse is false and addParentView would throw.
            webView = null;
        }

    }

    public String getType() {
        return key;
    }

    public IWebViewApi getWebView() {
        return (IWebViewApi) webView;
    }

    /**
     * Adding a view that still has a parent makes addView throw, so a reused view must be detached
     * first.
     */
    public void addParentView(ViewGroup.LayoutParams layoutParams, ViewGroup viewGroup) {
        webView.setLayoutParams(layoutParams);
        viewGroup.addView(webView);
    }
}
