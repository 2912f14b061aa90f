/*
 * Retrofit endpoint that POSTs with no body and emits UpdateInfoBean inside BaseResponse.
 */
package com.garrora.family.net_request.bean

import com.garrora.http.entity.BaseResponse
import io.reactivex.Observable
import retrofit2.http.POST

interface IAppUpdateRequest {

    @POST("/parent/api/v1/app-version/upgrade")
    fun checkAppVersion():Observable<BaseResponse<UpdateInfoBean>>
}
