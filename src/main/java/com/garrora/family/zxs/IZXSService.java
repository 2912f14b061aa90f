/*
 * Declares a Retrofit POST that sends a map body and emits the wrapped ZXSBean reply as an
 * Observable.
 */
package com.garrora.family.zxs;

import com.garrora.http.entity.BaseResponse;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IZXSService {

    @POST("parent/api/v1/child/tch/detail")
    public abstract Observable<BaseResponse<ZXSBean>> getZXSInfo(@Body HashMap<String, Object> body);

}
