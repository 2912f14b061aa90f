// Stand-in for lzyzsd's JsBridge BridgeWebView (JitPack build, not served): a WebView that keeps
// the callbacks of its callHandler calls by callback id. Messages go to the page as
// _handleMessageFromNative(json) through evaluateJavascript: a call is
// {"handlerName","data","callbackId"}, an answer to the page is {"responseId","responseData"}.
// The page answers a call through BaseJavascriptInterface.response(data, responseId).
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class BridgeWebView extends WebView {

    private static final String JS_DISPATCH = "_handleMessageFromNative";

    private final Map<String, OnBridgeCallback> callbacks = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong();
    private Gson gson = new Gson();

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setGson(Gson gson) {
        this.gson = gson;
    }

    /** Callbacks waiting for the page's answer, by callback id. */
    public Map<String, OnBridgeCallback> getCallbacks() {
        return callbacks;
    }

    /** Calls the page's handler; callBack (may be null) gets the page's answer. */
    public void callHandler(String handlerName, String data, OnBridgeCallback callBack) {
        JsonMessage message = new JsonMessage();
        message.handlerName = handlerName;
        message.data = data;
        if (callBack != null) {
            message.callbackId = "native_cb_" + nextId.incrementAndGet() + "_" + System.currentTimeMillis();
            callbacks.put(message.callbackId, callBack);
        }
        dispatch(gson.toJson(message));
    }

    /** Answers a call the page made with that callback id. */
    public void sendResponse(Object data, String callbackId) {
        JsonMessage message = new JsonMessage();
        message.responseId = callbackId;
        message.responseData = data instanceof String ? (String) data : gson.toJson(data);
        dispatch(gson.toJson(message));
    }

    private void dispatch(String json) {
        String script = "(function(){if(typeof " + JS_DISPATCH + "==='function'){"
                + JS_DISPATCH + "(" + gson.toJson(json) + ");}})();";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> evaluateJavascript(script, null));
        }
    }

    private static class JsonMessage {
        String handlerName;
        String data;
        String callbackId;
        String responseId;
        String responseData;
    }

    /**
     * The object a page reaches as a JavaScript interface. response() hands the page's answer to
     * the waiting callback on the main thread; send() is the page's plain message, answered by the
     * subclass.
     */
    public abstract static class BaseJavascriptInterface {

        private final Map<String, OnBridgeCallback> callbacks;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        public BaseJavascriptInterface(Map<String, OnBridgeCallback> callbacks) {
            this.callbacks = callbacks;
        }

        @JavascriptInterface
        public void response(String data, String responseId) {
            if (responseId == null) {
                return;
            }
            OnBridgeCallback callback = callbacks.remove(responseId);
            if (callback != null) {
                mainHandler.post(() -> callback.onCallBack(data));
            }
        }

        @JavascriptInterface
        public abstract String send(String data);
    }
}
