package com.garrora.app.web.core;

import android.content.Context;

/**
 * WebView 接口提供可扩展性
 * 初始化等等
 */
public interface IWebViewApi {
    /**
     * web api 提供
     *
     * @param context context
     */
    void init(Context context);

    /**
     * 添加一个jsBridge 的名称 允许JS到CLient调用
     * @param callClient callBackClient
     */
    void bindJsBridge( IJsCallClientCallBack callClient );

    /**
     * client 向 JS 调用
     * @param action 方法名
     * @param params 参数
     * @param callBack 回调
     */
    void clientToJs(String action, String params,IClientToJsCallback callBack);
}
