/*
 * Shows a captcha page and reports results to one StatusListener. Page loads report SUCCESS or
 * FAIL from the WebViewClient, and page script reports FINISH or FAIL through the talAccSdk bridge
 * object. The constructor wraps the context, applies shared settings and installs the bridge and
 * both clients, so setStatusListener can be called at any time afterward; while no listener is
 * set, results are dropped. Bridge calls arrive on a WebView background thread and are posted to a
 * main-looper Handler, while page-load results go straight from the client callbacks. loadJs
 * pushes a string back into the page.
 */
package com.garrora.user.fusion.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.garrora.user.fusion.util.TalAccLoggerFactory;
import com.garrora.user.fusion.util.TalAccWebViewUtil;

/**
 * 加载验证码页面的 webView，页面结果通过 {@link StatusListener} 回调。
 */
public class StrongWebView extends WebView {

    private static final String TAG = "StrongWebView";

    private StatusListener statusListener;

    private Handler handler = new Handler(Looper.getMainLooper());


    public StrongWebView(Context context) {
        this(context, null);
    }


    public StrongWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public StrongWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        // getFixedContext is static because it must run before super, which builds the WebView on
        // the context it returns.
        super(getFixedContext(context), attrs, defStyleAttr);
        init();
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }


    // API 21-22 上改用以新配置创建的上下文
    public static Context getFixedContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }


    private void init() {
        initSettings();
        addJavascriptInterface(new JSInterface(), "talAccSdk");
        setWebViewClient(new StrongWevViewClicent());
        setWebChromeClient(new StrongChromeClicent());
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    /**
     * Builds a javascript: URL that calls window.<methodName> with the message as one
     * single-quoted argument; for method cb and message {"k":"it's"} it loads
     * javascript:window.cb('{"k":"it\'s"}'). methodName is not escaped, and a null message becomes
     * the text null.
     */
    public void loadJs(String methodName, String jsonMessage) {
        String formatJsString = String.format("javascript:window.%s('%s')", methodName, escapeJsString(jsonMessage));
        loadUrl(formatJsString);
        JSHookAop.loadUrl(StrongWebView.this,formatJsString);
    }

    /**
     * Escapes what would end or break a single-quoted JavaScript literal: backslashes, single
     * quotes, CR, LF, and U+2028/U+2029, which older engines treat as line breaks. For example,
     * a\b'c becomes a\\b\'c. Double quotes pass through unchanged.
     */
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }


    private void initSettings() {
        // 各种初始化
        TalAccWebViewUtil.setTalAccWebSettings(getSettings());

    }


    private class JSInterface {

        @JavascriptInterface
        public void fetchCaptchaSuccessedMessage(final String jsonMessage) {
            // Each bridge method copies the listener once, so a later setStatusListener call
            // cannot swap it between the null check and the post; with no listener, both the
            // result and the log line are skipped.
            final StatusListener listener = statusListener;
            if (listener == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onReceived(ReceiveStatus.FINISH, jsonMessage);
                }
            });
            TalAccLoggerFactory.getLogger("TalFusion").i("fetchCaptchaSuccessedMessage:" + jsonMessage);
        }


        @JavascriptInterface
        public void loadJsFailedMessage(final String jsonMessage) {
            final StatusListener listener = statusListener;
            if (listener == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onReceived(ReceiveStatus.FAIL, jsonMessage);
                }
            });
            TalAccLoggerFactory.getLogger("TalFusion").i("loadJsFailedMessage:" + jsonMessage);
        }

    }

    private class StrongChromeClicent extends WebChromeClient {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // The level branches are empty, so messages of every level are logged at info.
            if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            } else if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.WARNING) {
            }
            TalAccLoggerFactory.getLogger(TAG).i("onConsoleMessage" + consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }
    }

    private class StrongWevViewClicent extends WebViewClient {

        /**
         * Error for the current load: reset to empty in onPageStarted, set by onReceivedError and
         * read in onPageFinished. A null description also counts as no error.
         */
        private String errorDescription;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // 开始加载页面时重置错误描述
            errorDescription = "";
        }

        /**
         * Only this older overload is overridden; on newer platforms the default newer overload
         * forwards main-frame errors here, so subresource failures do not mark the page as failed.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            this.errorDescription = description;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            StatusListener listener = statusListener;
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(errorDescription)) {
                listener.onReceived(ReceiveStatus.SUCCESS, "");
            } else {
                listener.onReceived(ReceiveStatus.FAIL, errorDescription);
            }
        }
    }

    public interface StatusListener {
        void onReceived(ReceiveStatus status, String messsage);
    }

    /**
     * SUCCESS comes only from a finished page load and FINISH only from the script bridge; FAIL
     * can come from either.
     */
    public enum ReceiveStatus {
        FINISH, FAIL, SUCCESS
    }


}
