/*
 * Declares the Retrofit endpoints for this settings module; each is a bodiless POST that returns
 * an RxJava Observable of the BaseResponse wrapper.
 */
package com.garrora.family.home.setting;

import com.garrora.family.home.guide.VersionBean;
import com.garrora.http.entity.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface ISettingServiceApi {
    @POST("/parent/api/v1/os/privacy-agreement-version")
    Observable<BaseResponse<VersionBean>> getVersion();

    @POST("/parent/api/v1/account/destroy")
    Observable<BaseResponse> accountDestroy();

}
