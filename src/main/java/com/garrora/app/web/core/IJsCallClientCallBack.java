package com.garrora.app.web.core;

public interface IJsCallClientCallBack {

    /**
     * webview -》 app
     * @param action 方法名
     * @param params 参数
     * @param jsCallback JS 回调 id
     * @param callBackToJs 回调到 JS，可为 null
     * @return 返回值
     */
    String onJsCallClient(String action, String params, String jsCallback, ICallBackToJs callBackToJs);

    interface ICallBackToJs{
       void onResult(Object o,String jsCallback);
    }
}
