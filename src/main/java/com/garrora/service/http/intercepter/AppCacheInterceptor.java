/*
 * OkHttp interceptor that answers a request from an IDataCache when the request carries an
 * APP_CACHE header. The key is the full URL followed by that header's value. On a hit the network
 * is skipped and a synthetic 200 JSON response is built from the cached string. On a miss the
 * request goes out, and a successful body is stored and returned. Requests without the header, or
 * when no cache was given, pass straight through.
 */
package com.garrora.service.http.intercepter;

import android.text.TextUtils;

import com.socks.library.KLog;
import com.garrora.service.http.cache.IDataCache;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AppCacheInterceptor implements Interceptor {

    public static final String APP_CACHE = "APP_CACHE";

    private IDataCache dataCache;

    public AppCacheInterceptor(IDataCache dataCache) {
        this.dataCache = dataCache;
    }

    /**
     * 判断是否有使用缓存，有就先拿缓存数据
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response;
        Request request = chain.request();
        String cache = request.header(APP_CACHE);
        if (dataCache != null && !TextUtils.isEmpty(cache)) {
            // The same URL with a different header value gets its own cache entry.
            String cacheKey = request.url().toString() + cache;
            KLog.d("...cache.....read-start");
            String cacheVal = dataCache.get(cacheKey);
            KLog.d("...cache.....read-success");
            // An empty cached string counts as a miss and goes to the network.
            if (!TextUtils.isEmpty(cacheVal)) {
                //mock一个响应拿到缓存的数据
                Response.Builder builder = new Response.Builder()
                        .code(200)
                        .body(ResponseBody.create(MediaType.parse("application/json"), cacheVal))
                        .request(request)
                        .removeHeader(APP_CACHE)
                        .message("OK")
                        .protocol(Protocol.HTTP_1_1);
                response = builder.build();
            } else {
                response = chain.proceed(request);
                // Stays empty for a failed or body-less response, so such responses come back with
                // an empty JSON body.
                byte[] cacheData = new byte[]{};
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        // bytes() reads the body to the end and closes it, which is why a new body
                        // is built from cacheData below.
                        cacheData = body.bytes();
                        KLog.d("...cache.....save-start");
                        dataCache.put(cacheKey, cacheData);
                        KLog.d("...cache.....save-success");
                    }
                } else if (response.body() != null) {
                    response.body().close();
                }
                // The rebuilt response keeps the network status and headers but always labels the
                // body as JSON.
                response = response.newBuilder().removeHeader(APP_CACHE).body(ResponseBody.create(MediaType.parse("application/json"), cacheData)).build();
            }
        } else {
            response = chain.proceed(request);
        }
        return response;
    }
}
