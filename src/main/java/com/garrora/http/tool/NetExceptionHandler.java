/*
 * Turns any request failure into a NetThrowable with a numeric code and a user-facing message.
 * Connectivity is checked first, so while offline every error becomes ERROR_NO_NET whatever its
 * type. Otherwise the exception's class picks the code: HTTP errors put their status in the
 * message, and ApiException keeps its own code. Anything unmatched gets -1 and is passed to an
 * overridable hook.
 */
package com.garrora.http.tool;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.garrora.http.exception.ApiException;
import com.garrora.http.exception.NetThrowable;
import com.garrora.tiku.utils.NetworkUtils;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

/**
 * <pre>
 *     desc   : 网络异常处理<br/>
 * </pre>
 */

public class NetExceptionHandler implements INetExceptionHandler {

    public static final int ERROR_PARSE   = 1001;//解析错误
    public static final int ERROR_NETWORK = 1002;//网络错误
    public static final int ERROR_HTTP    = 1003;//Http错误
    public static final int ERROR_SSL     = 1005;//证书出错
    public static final int ERROR_TIMEOUT = 1006;//连接超时
    public static final int ERROR_NO_HOST = 1008;//连接错误
    public static final int ERROR_NO_NET  = 9999;//无网络状态
    /**
     * A static flag shared by all handler instances; reset sets it back to false.
     */
    protected   static  AtomicBoolean tokenOneRefresh = new AtomicBoolean();

    @Override
    public NetThrowable handleException(Throwable e) {
        NetThrowable throwable = new NetThrowable(e);
        if (!NetworkUtils.isConnected(HttpConfig.getContext())){
            throwable.setCode(ERROR_NO_NET);
            throwable.setMessage("网络不给力，请稍后重试");
            return throwable;
        }
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            throwable.setCode(ERROR_HTTP);
            int code = httpException.code();
            // Status 500 and above, or 429, counts as a server-side problem. A 503 gives the
            // server message ending in (503), while a 404 gives the network message ending in
            // (404).
            if (code >= 500 || code == 429) {
                throwable.setMessage("服务器开小差了,请稍后重试"+"("+code+")");
            } else {
                throwable.setMessage("网络不给力，请稍后重试"+"("+code+")");
            }
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof MalformedJsonException
                || e instanceof android.net.ParseException) {
            throwable.setCode(ERROR_PARSE);
            throwable.setMessage("解析失败");
        } else if (e instanceof ConnectException) {
            throwable.setCode(ERROR_NETWORK);
            throwable.setMessage("连接失败");
        } else if (e instanceof javax.net.ssl.SSLException) {
            //证书验证失败
            throwable.setCode(ERROR_SSL);
            throwable.setMessage("请求异常ssl");
        } else if (e instanceof org.apache.http.conn.ConnectTimeoutException) {
            //连接超时
            throwable.setCode(ERROR_TIMEOUT);
            throwable.setMessage("请求超时,请稍后重试");
        }else if (e instanceof SocketTimeoutException || e instanceof SocketException) {
            //连接超时
            throwable.setCode(ERROR_TIMEOUT);
            throwable.setMessage("请求超时,请稍后重试");
        } else if (e instanceof java.net.UnknownHostException) {
            throwable.setCode(ERROR_NO_HOST);
            throwable.setMessage("请求异常host");
        }else if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            throwable.setCode(apiException.getCode());
            throwable.setMessage(e.getMessage());
        } else {
            throwable.setMessage(e.getMessage());
            throwable.setCode(-1);
            // Subclasses can override this to observe unclassified failures; the returned
            // NetThrowable does not depend on it.
            onUnknownException(e);
        }
        return throwable;
    }

    /**
     * Empty by default.
     */
    protected void onUnknownException(Throwable e){

    }

    public static void reset() {
        tokenOneRefresh.set(false);
    }


}
