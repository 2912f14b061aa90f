/*
 * Retrofit interface for two POST endpoints; each sends a map as the request body and returns an
 * Observable of the wrapped response.
 */
package com.garrora.xxj.home.enter;

import com.garrora.http.entity.BaseResponse;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IPadHomeService {
    @POST("/parent/api/v1/wx/jump/check")
    Observable<BaseResponse<IsOpenWxBean>> getIsOpenWxBind(@Body HashMap<String, Object> params);

    @POST("/parent/api/v1/study-schedule/list-with-day")
    Observable<BaseResponse<PlanResponse>> getPadPlan(@Body HashMap<String, Object> params);
}
