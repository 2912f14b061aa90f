/*
 * A Retrofit service declaring the account-destroy POST, which sends no body and returns an RxJava
 * Observable of BaseResponse.
 */
package com.garrora.family.home;

import com.garrora.http.entity.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface ISettingServiceApi {

    /**
     * 账号注销
     */
    @POST("/parent/api/v1/account/destroy")
    Observable<BaseResponse> accountDestroy();
}
