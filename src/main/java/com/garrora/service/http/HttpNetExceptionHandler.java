/*
 * Logs network and API failures through NetService, then lets the base NetExceptionHandler turn
 * each throwable into a NetThrowable. HTTP errors are logged with status, host and path, plus
 * fields parsed from a JSON error body. API errors with code 29999 first trigger re-login, and
 * timeouts are swapped for an ApiException with code -1.
 */
package com.garrora.service.http;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.garrora.http.exception.ApiException;
import com.garrora.http.exception.NetThrowable;
import com.garrora.http.tool.NetExceptionHandler;
import com.garrora.http.util.ServerTimeUtils;

import java.util.concurrent.TimeoutException;

import okhttp3.HttpUrl;

import org.json.JSONObject;

import retrofit2.HttpException;

public class HttpNetExceptionHandler extends NetExceptionHandler {

    @Override
    public NetThrowable handleException(Throwable e) {
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            try {
                // Any failure here or in parsing, such as a body that is not JSON, lands in the
                // catch below: the netError log is skipped, but the base handler still runs.
                String errorString = httpException.response().errorBody().string();
                HttpUrl rawRequestUrl = httpException.response().raw().request().url();
                String host = rawRequestUrl.scheme() + "://" + rawRequestUrl.host();
                ArrayMap<String, Object> errorMap = new ArrayMap<>();
                errorMap.put("code", httpException.code());
                errorMap.put("host", host);
                errorMap.put("path", rawRequestUrl.encodedPath());

                if(!TextUtils.isEmpty(errorString)){
                    JSONObject jsonObject = new JSONObject(errorString);
                    String error_msg = jsonObject.optString("error_msg", "");
                    // optLong yields 0 when server_time is absent, and that 0 is still passed to
                    // setServerTime.
                    long server_time = jsonObject.optLong("server_time");
                    String trace_id = jsonObject.optString("trace_id", "");
                    ServerTimeUtils.setServerTime(server_time);

                    errorMap.put("trace_id", trace_id);
                    errorMap.put("phone_time", System.currentTimeMillis());
                    // Read after setServerTime, so it reflects the time just set.
                    errorMap.put("server_phone_time", ServerTimeUtils.getCurrentTime());
                    errorMap.put("error_msg", error_msg);
                    errorMap.put("server_time", server_time);
                }

                NetService.logInfo("netError", errorMap);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }else if(e instanceof ApiException){
            ApiException apiException = (ApiException) e;
            if(apiException.getCode() == 29999){
                // Unlike NetService.logInfo, this goes straight to the stored callback, so one
                // must have been set.
                NetService.getHttpCallback().reLoginWhen401();
            }
            ArrayMap<String, Object>  errorMap = new ArrayMap<>(4);
            errorMap.put("logMsg", apiException.getLogMsg());
            errorMap.put("errorCode", apiException.getCode());
            errorMap.put("errorMsg", apiException.getMessage());
            NetService.logInfo("apiError", errorMap);
        }else if(e instanceof TimeoutException){
            // The replacement carries a user-facing retry-later message in place of the timeout.
            return super.handleException(new ApiException("网络不太稳定,请稍后重试", -1));
        }
        return super.handleException(e);
    }
}
