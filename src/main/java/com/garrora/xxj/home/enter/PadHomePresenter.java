/*
 * Builds the home list for one day by joining two requests with zip: the day's course records and
 * a check on whether a bind row is needed. The combined result gets header rows put in front and
 * reaches the caller's callback on the main thread. A failed check counts as not needed; a failed
 * record request still gives the callback a list of the header rows alone.
 */
package com.garrora.xxj.home.enter;

import android.annotation.SuppressLint;

import com.github.fendarel.Router;
import com.garrora.ILoginApi;
import com.garrora.app.controler.BasePresenter;
import com.garrora.app.controler.ICommonSimpleCallBack;
import com.garrora.http.HttpManager;
import com.garrora.http.entity.BaseResponse;
import com.garrora.http.exception.NetThrowable;
import com.garrora.http.observer.ResultObserver;
import com.garrora.xxj.home.bean.RecordBean;
import com.garrora.xxj.home.bean.RecordResponse;
import com.garrora.xxj.home.bean.RecordSelectTimeBean;
import com.garrora.xxj.home.bean.RecordTimeBean;
import com.garrora.xxj.home.record.IRecordService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PadHomePresenter extends BasePresenter {
    /**
     * Turns the day's milliseconds into the yyyy-MM-dd value sent as the date field.
     */
    SimpleDateFormat simpleDateFormatXQ = new SimpleDateFormat("yyyy-MM-dd");

    @SuppressLint("CheckResult")
    public void requestData(int index, int size, long currentTime, ICommonSimpleCallBack<Response> callback) {
        // zip emits only once both sources have emitted, so the rows are built when the records
        // and the check have both arrived.
        ResultObserver<Response> resultObserver = Observable.zip(requestList(index, size, currentTime), getShowWXObserver(), (response, data) -> {
            if (response.data == null || response.data.size() == 0) {
                response.isEmpty = true;
            }
            // Every insert goes to index 0, so the final order is the reverse of the calls:
            // FunctionBean, the optional WXBindStatusBean, the date row, then the records.
            response.data.add(0, new RecordSelectTimeBean(currentTime));
            // On a failed check the fallback bean leaves this false, so no bind row is added.
            if (data.getData().getIs_need()) {
                response.data.add(0, new WXBindStatusBean(true));
            }
            response.data.add(0, new FunctionBean());
            return response;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Response>() {
                    @Override
                    protected void onHandleError(NetThrowable throwable) {
                        // On error the list holds the same header rows without the bind row and is
                        // flagged empty, so the date row stays usable to pick another day.
                        Response response = new Response();
                        response.data = new ArrayList<>();
                        response.isEmpty = true;
                        response.data.add(0, new RecordSelectTimeBean(currentTime));
                        response.data.add(0, new FunctionBean());
                        callback.onResult(response);
                    }

                    @Override
                    protected void onHandleSuccess(Response response) {
                        callback.onResult(response);
                    }
                });
        addDisposable(resultObserver);
    }

    private Observable<BaseResponse<IsOpenWxBean>> getShowWXObserver() {
        HashMap<String, Object> params = new HashMap<>();
        ILoginApi loginApi = Router.obtain(ILoginApi.class);
        params.put("device_sn", loginApi.getDeviceSn());
        params.put("device_bu", 1);
        return HttpManager.getService(IPadHomeService.class)
                .getIsOpenWxBind(params)
                .onErrorReturn(throwable -> {
                    BaseResponse<IsOpenWxBean> baseResponse = new BaseResponse<>();
                    IsOpenWxBean isOpenWxBean = new IsOpenWxBean();
                    baseResponse.setData(isOpenWxBean);
                    return baseResponse;
                });
    }

    @SuppressLint("CheckResult")
    public Observable<Response> requestList(int index, int size, long currentTime) {
        String date = simpleDateFormatXQ.format(new Date(currentTime));
        ILoginApi loginApi = Router.obtain(ILoginApi.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("tal_id", loginApi.getChildUserInfo().getId());
        params.put("date", date);
        return HttpManager.getService(IRecordService.class)
                .getRecordList(params)
                .map(responseResult -> {
                    Response response = new Response();
                    List<Object> objectList = new ArrayList<>();
                    RecordResponse recordResponse = responseResult.getData();
                    // The total-duration row is added only on the first page and only when the day
                    // has courses.
                    if (index == 1 && recordResponse.getCourse_list().size() > 0) {
                        objectList.add(new RecordTimeBean(responseResult.getData().getDuration_total()));
                    }
                    for (int i = 0; i < recordResponse.getCourse_list().size(); i++) {
                        RecordBean bean = recordResponse.getCourse_list().get(i);
                        // Width is a bar length on a 0..100 scale that RecordHolder uses as a
                        // percent. Under an hour maps linearly onto 0..60; beyond that, each
                        // further 24 hours adds 40. 1800 s gives 30; 46800 s gives 60 +
                        // 43200/86400*40 = 80.
                        if (bean.getCourse_duration() < 3600) {
                            bean.setWidth((int) (bean.getCourse_duration() * 1f / 3600 * 60));
                        } else {
                            bean.setWidth((int) ((bean.getCourse_duration() - 3600) * 1f / (24 * 3600) * 40) + 60);
                        }
                        objectList.add(bean);
                    }
                    response.data = objectList;
                    return response;
                });
    }

    /**
     * Carrier for one page: data holds mixed row objects in display order, and isEmpty marks a day
     * without records.
     */
    public static class Response {
        public boolean isEmpty;
        public boolean haveMore;
        public List data;
    }
}
