/*
 * Retrofit POST endpoints that return RxJava Observables: one fetches upload credentials and
 * bucket settings, the other sends upload log data.
 */
package com.garrora.tiku.oss;

import com.garrora.http.entity.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IOssApiService {
    @POST("/parent/api/v1/oss/get-request-info")
    Observable<BaseResponse<OssEntity>> OssInit();

    @POST("/parent/api/v1/client/log/create")
    Observable<BaseResponse<Object>> uploadOssResult(@Body Map<String, Object> uploadFileLogs);
}
