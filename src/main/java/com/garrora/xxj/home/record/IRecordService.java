/*
 * Retrofit endpoints for the record screen; each POSTs a string-keyed map as the JSON body and
 * returns an RxJava Observable of the wrapped response.
 */
package com.garrora.xxj.home.record;

import com.garrora.http.entity.BaseResponse;
import com.garrora.xxj.home.bean.RecordFlag;
import com.garrora.xxj.home.bean.RecordResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IRecordService {

    @POST("/parent/api/v1/report/stage-list")
    Observable<BaseResponse<RecordResponse>> getRecordList(@Body HashMap<String,Object> hashMap);


    /**
     * RecordDataDialog calls this to get the per-day flags it marks on its calendar.
     */
    @POST("/parent/api/v1/report/study-sign")
    Observable<BaseResponse<List<RecordFlag>>> getRecordFlag(@Body HashMap<String,Object> hashMap);

}
