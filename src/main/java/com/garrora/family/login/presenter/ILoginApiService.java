/*
 * Retrofit declarations for the parent endpoints, all POST, each returning an RxJava Observable of
 * BaseResponse around its payload. Only getLoginToken sends a body; the other three post no
 * parameters.
 */
package com.garrora.family.login.presenter;

import com.garrora.http.entity.BaseResponse;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ILoginApiService {
    @POST("/parent/api/v1/code/login")
    Observable<BaseResponse<LoginToken>> getLoginToken(@Body HashMap<String, Object> body);

    @POST("/parent/api/v1/child/list")
    Observable<BaseResponse<UserResponse.ChildResponse>> getChildList();

    //获取家绑定列表
    @POST("/parent/api/v1/home/list")
    Observable<BaseResponse<DeviceInfoResponse>> getBindList();
    
    //获取绑定的家和手机号
    @POST("/parent/api/v1/user/profile")
    Observable<BaseResponse<FamilyUserInfoBean>> getFamilyUserInfo();
}
