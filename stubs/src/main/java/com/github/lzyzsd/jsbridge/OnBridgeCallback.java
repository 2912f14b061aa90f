// Stand-in for lzyzsd's JsBridge (JitPack build, not served): receives the page's answer to a
// callHandler call.
package com.github.lzyzsd.jsbridge;

public interface OnBridgeCallback {
    void onCallBack(String data);
}
