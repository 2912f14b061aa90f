/*
 * Adds common headers to each outgoing OkHttp request: an Authorization token when one is set, any
 * extra headers from NetService, a User-Agent, version, platform and device fields, and a
 * signature. The signature is the MD5 of deviceId, timestamp and nonce joined in that order, and
 * the same three values are also sent as their own headers. Method, body and URL are carried over
 * from the original request.
 */
package com.garrora.service.http.intercepter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.garrora.http.tool.HttpConfig;
import com.garrora.service.http.NetService;
import com.garrora.tiku.utils.AppInfoUtils;
import com.garrora.tiku.utils.Md5Utils;
import com.garrora.tiku.utils.NetworkUtils;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        HttpUrl.Builder urlBuilder = original.url().newBuilder()
            .scheme(original.url().scheme())
            .host(original.url().host());

        Request.Builder requestBuilder = original.newBuilder();
        //统一添加Token
        String token = NetService.getToken();
        if (!TextUtils.isEmpty(token)) {
            requestBuilder.addHeader("Authorization", token);
        }
        //获取签名
        String nonce = UUID.randomUUID().toString();
        // Timestamp in whole seconds, e.g. 1234567890123 ms becomes "1234567890"; a fresh UUID
        // nonce per call gives each request a different signature.
        String timestamp = String.valueOf((System.currentTimeMillis() / 1000));
        String deviceId = NetService.getDeviceId();
        String sign = Md5Utils.md5(deviceId + timestamp + nonce);

        // method returns the same builder, so builder and requestBuilder are one object and the
        // Authorization header added above is kept.
        Request.Builder builder =
            requestBuilder.method(original.method(), original.body());

        Map<String, String> map = NetService.getExtraParams();
        if (map != null) {
            Set<Map.Entry<String, String>> entrySet = map.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
                // addHeader appends, so an extra entry whose name is already present yields two
                // values instead of replacing the first.
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        Request request =
            builder
                .addHeader("User-Agent", encodeHeadInfo(getUserAgent(HttpConfig.getContext())))
                .addHeader("X-Tal-Version", AppInfoUtils.getVersionName(HttpConfig.getContext()))
                .addHeader("X-Tal-Platform", "Android")
                .addHeader("X-Tal-DeviceId", deviceId)
                .addHeader("X-Tal-Timestamp", timestamp)
                .addHeader("X-Tal-Nonce", nonce)
                .addHeader("X-Tal-AppKey", "YOUR_APP_KEY")
                .addHeader("X-Tal-Sign", sign)
                .url(urlBuilder.build())
                .build();
        return chain.proceed(request);
    }

    /**
     * http 请求客户端信息的header 头部不允许中文
     */
    private static String encodeHeadInfo(String infoStr) {
        StringBuilder sb = new StringBuilder();
        int count = infoStr.length();
        char ch;
        for (int i = 0; i < count; i++) {
            ch = infoStr.charAt(i);
            if (ch > 0x001f && ch < 0x007f)//如果是英文的
            {
                sb.append(ch);
            } else {
                sb.append(String.format("\\u%04x", (int) ch));
            }
        }

        return sb.toString();
    }

    /**
     * 拼接UA
     */
    private static String getUserAgent(Context context) {
        String userAgent;
        try {
            int versionCode = AppInfoUtils.getVersionCode(context);
            String versionName = AppInfoUtils.getVersionName(context);
            String model = android.os.Build.MODEL;
            String brand = Build.BRAND;
            String release = Build.VERSION.RELEASE;
            String channel = AppInfoUtils.getAppChannel(context);
            // Produces a string of the form "QzSearch/name(code) OSType/1(brand model;release)
            // NetType/net Channel/channel"; any exception from these lookups switches to the fixed
            // fallback string below.
            userAgent = "QzSearch/"
                + versionName + "(" + versionCode + ")"
                + " OSType/1("
                + brand + " " + model + ";" + release
                + ")"
                + " NetType/"
                + NetworkUtils.netName(context)
                + " Channel/"
                + channel;
        } catch (Exception ex) {
            ex.printStackTrace();
            userAgent = "QzSearch/1.0.0(1) "
                + " OSType/1(MI MIX 2;8.0)"
                + " NetType/4G";
        }
        return userAgent;
    }
}
