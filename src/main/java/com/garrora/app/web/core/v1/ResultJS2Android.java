/*
 * Receives calls from page JavaScript and hands them to the app's IJsCallClientCallBack. xespbJS
 * reads the action name from the JSON payload. When JavaScript supplied a callback id, xespbJS
 * builds a reply hook that routes the app's result back through the owning BridgeWebView's
 * sendResponse. The whole raw payload, not just its parameters, is passed on as params.
 */
package com.garrora.app.web.core.v1;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.OnBridgeCallback;
import com.garrora.app.web.core.IJsCallClientCallBack;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供jsBridge方法的调用
 */
public class ResultJS2Android extends BridgeWebView.BaseJavascriptInterface {

    private final IJsCallClientCallBack callClient;
    private static final String TAG = "ResultJS2Android";
    private BridgeWebView webView;


    public ResultJS2Android(Map<String, OnBridgeCallback> CALLBACKS, IJsCallClientCallBack callClient,BridgeWebView webView) {
        super(CALLBACKS);
        this.callClient = callClient;
        this.webView = webView;

    }

    @Override
    public String send(String data) {
        // Plain send calls ignore their payload and always receive this fixed text.
        return "it is default response";
    }


    /**
     * js -> android的
     * @param data
     * @param callBackId
     */
    @JavascriptInterface
    public void xespbJS(String data, String callBackId) {
        Log.d(TAG, "xespbJS: " + data +" callBackId="+callBackId);
        String action = getAction(data);

        // Stays null when callBackId is null or empty, which tells the app that no reply is
        // expected.
        IJsCallClientCallBack.ICallBackToJs iCallBackToJs = null;
        if (!TextUtils.isEmpty(callBackId)) {
            iCallBackToJs = new IJsCallClientCallBack.ICallBackToJs() {
                @Override
                public void onResult(Object o, String jsCallback) {
                    webView.sendResponse(o,jsCallback);
                }
            };
        }
        callClient.onJsCallClient(action, data, callBackId, iCallBackToJs);
    }

    /**
     * Returns an empty action when data is not a JSON object or has no action key; for example
     * {"action":"share"} yields share, while {"type":"x"} yields an empty string.
     */
    private String  getAction(String data){
        try {
            JSONObject jsonObject = new JSONObject(data);
            return jsonObject.getString("action");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
