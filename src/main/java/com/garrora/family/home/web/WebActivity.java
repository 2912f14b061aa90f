/*
 * Hosts a pooled WebView from WebViewManager for the URL passed in the data extra, and styles the
 * title bar and status bar from flags in that URL. The page can close the activity or fetch the
 * login token through a JS bridge. The back key is offered to the page first, with a 200 ms timer
 * as a fallback, and the wrapper is returned to the manager in onDestroy.
 */
package com.garrora.family.home.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.github.fendarel.Router;
import com.garrora.ILoginApi;
import com.garrora.app.activity.BaseActivity;
import com.garrora.app.web.WebViewManager;
import com.garrora.app.web.WebViewWrapper;
import com.garrora.app.web.core.IJsCallClientCallBack;
import com.garrora.family.home.R;
import com.garrora.tiku.bar.AppTitleView;

import per.goweii.statusbarcompat.StatusBarCompat;

public class WebActivity extends BaseActivity {

    public static void openActivity(Context context, String data, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    private WebViewWrapper webViewWrapper;
    private FrameLayout frameLayout;
    /**
     * Set to true once the page answers the latest onBack call; the timer reads it to decide
     * whether to close the page.
     */
    private boolean isHaveResult;
    // 网页未及时响应返回事件时直接关闭页面
    private final Runnable runnable = () -> {
        if (!isHaveResult) {
            finish();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        frameLayout = findViewById(R.id.viewRootContent);
        AppTitleView appTitleView = findViewById(R.id.viewWebTitle);
        final String url = getIntent().getStringExtra("data");
        // A null or empty URL closes the page at once, and the return stops the WebView from being
        // set up.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        final String title = getIntent().getStringExtra("title");
        // hide is tested first, so a URL containing both appbar=hide and appbar=transparent only
        // hides the bar. With neither flag, the bar stays and the status bar is set to white.
        if (url.contains("appbar=hide")) {
            appTitleView.setVisibility(View.GONE);
        }else if (url.contains("appbar=transparent")){
            appTitleView.setVisibility(View.GONE);
            StatusBarCompat.transparent(this);
            StatusBarCompat.setIconMode(this,true);
        }else {
            StatusBarCompat.setColor(getWindow(),getResources().getColor(com.garrora.app.R.color.app_ffffff));
            StatusBarCompat.setIconMode(this,true);
        }

        appTitleView.setTitle(title);
        webViewWrapper = WebViewManager.getInstance().getWebView(true,()->{
            return url;
        }, new IJsCallClientCallBack() {
            @Override
            public String onJsCallClient(String methodMame, String param, String requestId, ICallBackToJs iCallBackToJs) {
                // goback closes the page, and getToken answers with the current token tagged with
                // the requestId. Any other method name is ignored, and the method always returns
                // null.
                if ("goback".equals(methodMame)){
                    finish();
                }else if ("getToken".equals(methodMame)){
                    if (iCallBackToJs!=null){
                        iCallBackToJs.onResult(Router.obtain(ILoginApi.class).getToken(),requestId);
                    }
                }
                return null;
            }
        });
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webViewWrapper.addParentView(layoutParams,frameLayout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WebViewManager.getInstance().remove(webViewWrapper,true);
    }

    @Override
    public void onBackPressed() {
        // Removing the pending timer first stops repeated back presses from queuing several close
        // attempts.
        frameLayout.removeCallbacks(runnable);
        isHaveResult = false;
        frameLayout.postDelayed(runnable,200);
        webViewWrapper.getWebView().clientToJs("onBack", "", result -> {
            isHaveResult = true;
            frameLayout.removeCallbacks(runnable);
            // parseBoolean returns true only for the text true in any letter case. A reply of true
            // keeps the page open; false, null or any other reply closes it. If no reply arrives
            // within 200 ms, the timer closes the page.
            if (!Boolean.parseBoolean(result)){
                finish();
            }
        });
    }
}
