/*
 * Declares a Retrofit GET call that streams the response body from a full URL given per call.
 */
package com.garrora.http.download;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadApi {
    @GET
    @Streaming
    Call<ResponseBody> download(@Url String url);
}
