/*
 * Retrofit service for the two video-call POST endpoints that RequestManager uses. Device
 * registration sends a string map and call start sends a StartChatRequestBean. Both return RxJava
 * Observables of BaseResponse.
 */
package com.garrora.xpp.video.net_request

import com.garrora.http.entity.BaseResponse
import com.garrora.xpp.video.net_request.bean.RegistDeviceBean
import com.garrora.xpp.video.net_request.bean.StartChatBean
import com.garrora.xpp.video.net_request.bean.StartChatRequestBean

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface INetRequest {
    @POST("/parent/api/v1/video-call/register")
    fun registDevice(@Body map: Map<String, String>): Observable<BaseResponse<RegistDeviceBean>>

    @POST("/parent/api/v1/video-call/call")
    fun startChat(@Body map: StartChatRequestBean): Observable<BaseResponse<StartChatBean>>
}
