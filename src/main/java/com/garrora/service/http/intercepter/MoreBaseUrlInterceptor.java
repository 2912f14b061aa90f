/*
 * Redirects an OkHttp request to another base URL chosen by the value of its "host" header, looked
 * up in the shared static HOST map that is filled outside this class. When the header is present
 * and mapped, the scheme, host and port come from the mapped URL and the path is rebuilt from its
 * segments; otherwise the original request is passed on as is.
 */
package com.garrora.service.http.intercepter;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MoreBaseUrlInterceptor implements Interceptor {
    private static final String HOST_URL_HEADER = "host";
    public static String baseUrl;

    public static HashMap<String, String> HOST = new HashMap<>();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        Request.Builder builder = request.newBuilder();

        String hostUrl = request.header(HOST_URL_HEADER);
        // The header only selects the target, so it is left off the rewritten request.
        builder.removeHeader(HOST_URL_HEADER);
        if (!TextUtils.isEmpty(hostUrl) && HOST.get(hostUrl) != null) {
            HttpUrl parse = HttpUrl.parse(HOST.get(hostUrl));
            List<String> paths = url.encodedPathSegments();
            HttpUrl.Builder urlBuilder = url.newBuilder();
            // Example: mapped path segments [a, b] and request path [x, y, z] give [a, b, y, z];
            // the first original segment is dropped, later ones are appended, and the query is
            // kept because the builder starts from the original URL.
            if (parse != null && parse.encodedPathSegments().size() > 0) {
                List<String> encodedPathSegments = parse.encodedPathSegments();
                //移除原有路径段
                for (int i = 0; i < paths.size(); i++) {
                    urlBuilder.removePathSegment(0);
                }
                //新增目标地址的路径段
                for (int i = 0; i < encodedPathSegments.size(); i++) {
                    urlBuilder.addEncodedPathSegment(encodedPathSegments.get(i));
                }
                //追加原路径中第一段之后的部分
                for (int i = 1; i < paths.size(); i++) {
                    urlBuilder.addEncodedPathSegment(paths.get(i));
                }
            }

            HttpUrl newHttpUrl = urlBuilder
                .scheme(parse.scheme())
                .host(parse.host())
                .port(parse.port())
                .build();
            //获取处理后的新newRequest
            Request newRequest = builder.url(newHttpUrl).build();
            return chain.proceed(newRequest);
        }
        return chain.proceed(request);
    }
}
