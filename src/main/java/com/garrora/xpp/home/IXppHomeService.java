/*
 * Retrofit POST calls for the home screen, each sending its map as the request body and emitting
 * one BaseResponse as an RxJava Observable. The leading slash makes each path resolve from the
 * host root.
 */
package com.garrora.xpp.home;

import com.garrora.http.entity.BaseResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IXppHomeService {

    /**
     * Despite its name, this returns the config entries for the requested block; XppPresenter
     * picks the banners out of them.
     */
    @POST("/parent/api/v1/sys/config/list")
    Observable<BaseResponse<ConfigBean.ConfigResponse>> getBanner(@Body HashMap<String, Object> params);

    /**
     * 获取列表数据
     * @param params
     * @return
     */
    @POST("/parent/api/v1/xpp-report/list")
    Observable<BaseResponse<XppRecordBeanResponse>> getXppReportList(@Body HashMap<String, Object> params);

    /**
     * 检查是否需要开启绑定微信
     * @param hashMap
     * @return
     */
    @POST("/parent/api/v1/wx/jump/check")
    Observable<BaseResponse<IsOpenWxBean>> getIsOpenWxBind(@Body HashMap<String, Object> hashMap);
    /**
     * 获取未接通的视频通话列表
     * @param hashMap
     * @return
     */
    @POST("/parent/api/v1/video-call/unconnected")
    Observable<BaseResponse<List>> getUnReadCallCount(@Body HashMap<String, Object> hashMap);
}
