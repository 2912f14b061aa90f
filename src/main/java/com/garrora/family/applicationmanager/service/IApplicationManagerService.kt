/*
 * Retrofit contract for the parent-side app endpoints: each method POSTs its map as the request
 * body and returns an RxJava Observable of BaseResponse, which with Retrofit's RxJava adapter
 * sends the request only when subscribed. The three app-store calls accept mixed values; the
 * switch-config call accepts strings only.
 */
package com.garrora.family.applicationmanager.service

import com.garrora.family.applicationmanager.data.AppList
import com.garrora.family.applicationmanager.data.AuditList
import com.garrora.http.entity.BaseResponse
import io.reactivex.Observable
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.POST

interface IApplicationManagerService {

    // app列表
    @POST("/parent/api/v1/app-store/app-list")
    fun appList(@Body map: HashMap<String, Any>): Observable<BaseResponse<AppList>>

    // 查询安装审核列表
    @POST("/parent/api/v1/app-store/audit-list")
    fun auditList(@Body map: HashMap<String, Any>): Observable<BaseResponse<AuditList>>

    // 审核操作
    @POST("/parent/api/v1/app-store/audit-app")
    fun auditApp(@Body map: HashMap<String, Any>): Observable<BaseResponse<Any>>

    //设置APP开关配置
    @POST("/parent/api/v1/app/switch-config/set")
    fun setApplicationConfig(@Body map: HashMap<String, String>): Observable<BaseResponse<Any>>

}
