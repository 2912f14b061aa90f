/*
 * Declares Retrofit POST endpoints for listing parent notices, marking notices read and deleting
 * them. Each sends its HashMap as the request body and emits the parsed BaseResponse through an
 * RxJava Observable.
 */
package com.garrora.family.messagecenter.service

import com.garrora.family.messagecenter.data.MessageCenterData
import com.garrora.http.entity.BaseResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface IMessageCenterService {

    @POST("/parent/api/v1/notice/list")
    fun getMessageList(@Body map: HashMap<String, Any>): Observable<BaseResponse<MessageCenterData>>


    @POST("/parent/api/v1/notice/set-read")
    fun readMessage(@Body map: HashMap<String, Any>): Observable<BaseResponse<Any?>>


    @POST("/parent/api/v1/notice/del")
    fun clearMessageById(@Body map: HashMap<String, Any>): Observable<BaseResponse<Any?>>

}
