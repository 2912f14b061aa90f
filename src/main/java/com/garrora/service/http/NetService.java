/*
 * Wires the HTTP stack at startup and keeps the app's HttpCallback in one static field. init
 * stores the callback and adds the two interceptors to config before HttpManager is initialized
 * with it. It then copies the host map and base URL into MoreBaseUrlInterceptor, and registers the
 * context, loading dialog creator and exception handler with HttpConfig. The static helpers
 * forward to the callback and fall back to an empty string, null or no action when none is set.
 */
package com.garrora.service.http;

import android.app.Application;

import com.garrora.http.HttpManager;
import com.garrora.http.tool.HttpConfig;
import com.garrora.service.http.intercepter.MoreBaseUrlInterceptor;
import com.garrora.service.http.intercepter.NetworkInterceptor;

import java.util.Map;

public class NetService {

    private static HttpCallback sHttpCallback;

    public static void init(Application app, HttpManager.Config config, HttpManager.IConfigProvider configProvider, Map<String, String> host, HttpCallback httpCallback){

        setHttpCallback(httpCallback);

        //设置网络请求拦截器
        config.addInterceptor(new NetworkInterceptor());
        //设置多域名拦截器
        config.addInterceptor(new MoreBaseUrlInterceptor());
        HttpManager.getInstance().init(config, configProvider);

        // putAll merges: keys from an earlier call stay, and matching keys are overwritten.
        MoreBaseUrlInterceptor.HOST.putAll(host);

        MoreBaseUrlInterceptor.baseUrl = config.getBaseUrl();

        //设置网络请求上下文
        HttpConfig.setContext(app);

        //设置加载框
        HttpConfig.setLoadingDialogCreator(new LoadingDialogCreator());

        //设置网络请求异常处理类
        HttpConfig.setNetExceptionHandler(new HttpNetExceptionHandler());
    }

    public static void setHttpCallback(HttpCallback httpCallback) {
        NetService.sHttpCallback = httpCallback;
    }

    public static HttpCallback getHttpCallback() {
        return sHttpCallback;
    }

    public static String getDeviceId(){
        if(sHttpCallback != null){
            return sHttpCallback.getDeviceId();
        }
        return "";
    }

    public static void logInfo(String event, Map<String, Object> params){
        if(sHttpCallback != null){
            sHttpCallback.logInfo(event, params);
        }
    }
    public static String getToken(){
        if(sHttpCallback != null){
            return sHttpCallback.getToken();
        }
        return "";
    }
    public static Map<String,String> getExtraParams(){
        if(sHttpCallback != null){
            return sHttpCallback.getExtraParams();
        }
        // Callers get null, not an empty map, when no callback is set.
        return null;
    }
}
