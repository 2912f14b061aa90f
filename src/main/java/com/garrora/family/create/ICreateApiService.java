package com.garrora.family.create;

import com.garrora.family.scanner.bean.VerifyInfoBean;
import com.garrora.http.entity.BaseResponse;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 *  classDescribe 创建 修改宝贝ApI
 */
public interface ICreateApiService {

    /**
     * 创建宝贝
     */
    @POST("/parent/api/v1/child/account/add")
    Observable<BaseResponse<CreateChildBean>> createChild(@Body HashMap<String, Object> body);

    /**
     * 修改宝贝
     */
    @POST("/parent/api/v1/child/modify")
    Observable<BaseResponse<CreateChildBean>> modifyChild(@Body HashMap<String, Object> body);

    /**
     * 获取孩子列表
     */
    @POST("/parent/api/v1/child/list")
    Observable<BaseResponse<UserResponse2.ChildResponse>> getChildList();

    /**
     * config
     */
    @POST("/parent/api/v1/sys/config/list")
    Observable<BaseResponse<ConfigBean.ConfigResponse>> getPadStatus(@Body HashMap<String, Object> body);

    /**
     * 扫码登录/
     */
    @POST("/parent/api/v1/qrcode/verify")
    Observable<BaseResponse<VerifyInfoBean>> verifyQCode(@Body HashMap<String, Object> body);


    /**
     * 已创建登录
     */
    @POST("/parent/api/v1/child/login")
    Observable<BaseResponse<Object>> scanBindChild(@Body HashMap<String, Object> body);
}
