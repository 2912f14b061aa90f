/*
 * Retrofit endpoints for the push backend: bind a device token, unbind the current user, and post
 * a message callback, each emitting a BaseResponse as an Observable.
 */
package com.garrora.service.push

import com.garrora.http.entity.BaseResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface IPushApiService {

    @POST("/parent/api/v1/push/device/bind")
    fun reportPushToken(@Body headers: HashMap<String, String>): Observable<BaseResponse<Any>>

    @POST("/parent/api/v1/push/user/unbind")
    fun unbind(): Observable<BaseResponse<Any>>

    @POST("/parent/api/v1/push/msg/callback")
    fun msgCallback(@Body map: HashMap<String, Any>): Observable<BaseResponse<Any>>
}
