/*
 * Object exposed to page JavaScript that forwards callHandler calls to the app's
 * IJsCallClientCallBack. None of the overloads gives the app a reply hook, so results cannot be
 * pushed back along this path.
 */
package com.garrora.app.web.core.v2;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.garrora.app.web.core.IJsCallClientCallBack;

import java.util.Objects;

public class JsBridgeAndroid {
    private static final String TAG = "ResultJS2Android";
    private IJsCallClientCallBack callClient;
    public JsBridgeAndroid(IJsCallClientCallBack callClient) {
        this.callClient = callClient;
    }


    @JavascriptInterface
    public  void callHandler(String action ){
        // The one-argument form only logs; the action never reaches the app.
        Log.d(TAG, "xespbJS: " + action);
    }


    @JavascriptInterface
    public  void callHandler(String action, Object data) {
        Log.d(TAG, "xespbJS: " + action);
        // Null data becomes an empty string.
        callClient.onJsCallClient(action, Objects.toString(data, ""), null, null);
    }

    @JavascriptInterface
    public void callHandler(String action, String data, Object callBackId) {
        Log.d(TAG, "xespbJS: " + action);
        // A null callBackId stays null; any other value is converted with toString.
        callClient.onJsCallClient(action, data, Objects.toString(callBackId, null), null);
    }

}
