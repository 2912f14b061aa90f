/*
 * Adapts the jsbridge library's BridgeWebView to IWebViewApi. init tags the view with itself and
 * gives the library a Gson instance for serializing values. bindJsBridge exposes a
 * ResultJS2Android object to the page under the name WebViewJavascriptBridge. clientToJs forwards
 * a call through the library's callHandler and relays the reply string to the caller.
 */
package com.garrora.app.web.core.v1;

import android.content.Context;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.OnBridgeCallback;
import com.google.gson.Gson;
import com.garrora.app.web.core.IClientToJsCallback;
import com.garrora.app.web.core.IJsCallClientCallBack;
import com.garrora.app.web.core.IWebViewApi;

public class BridgeV2WebView extends BridgeWebView implements IWebViewApi {

    public BridgeV2WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BridgeV2WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BridgeV2WebView(Context context) {
        super(context);
    }

    @Override
    public void init(Context context) {
        // set this web view tag
        setTag(this);
        setGson(new Gson());
    }

    @Override
    public void bindJsBridge(IJsCallClientCallBack callClient) {
        // Hands the library's own callback map and this view to the interface object, so replies
        // to JavaScript go through this view's sendResponse.
        addJavascriptInterface(new ResultJS2Android(getCallbacks(), callClient, this), "WebViewJavascriptBridge");
    }

    @Override
    public void clientToJs(String action, String params, IClientToJsCallback callBack) {
        callHandler(action, params, new OnBridgeCallback() {
            @Override
            public void onCallBack(String data) {
                // The listener is optional; with null the JavaScript reply is simply dropped.
                if (callBack != null)
                    callBack.onUpdate(data);
            }

        });
    }
}
