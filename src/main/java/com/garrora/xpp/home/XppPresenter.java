/*
 * Builds the home list from study records paged from the report API. On page 1 only, it also
 * places a banner row, a missed-call row and an optional WeChat row before the records. Records
 * are grouped under date headers by comparing each record's day label with lastDay; page 1 resets
 * it, and it carries over between pages, so a day split across a page boundary keeps one header.
 * Requests run on the IO scheduler, results arrive on the main thread, and each subscription goes
 * through addDisposable. updatePhoneCall reloads only the missed-call count for a list already
 * shown.
 */
package com.garrora.xpp.home;

import android.text.TextUtils;

import com.github.fendarel.Router;
import com.garrora.ILoginApi;
import com.garrora.app.controler.BasePresenter;
import com.garrora.app.controler.ICommonCallBack;
import com.garrora.app.controler.ICommonSimpleCallBack;
import com.garrora.http.HttpManager;
import com.garrora.http.entity.BaseResponse;
import com.garrora.http.exception.NetThrowable;
import com.garrora.http.observer.ResultObserver;
import com.garrora.tiku.utils.JsonUtil;
import com.garrora.tiku.utils.TimeUtil;
import com.garrora.track.SensorsHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class XppPresenter extends BasePresenter {
    /**
     * data is a raw list of mixed row beans, and haveMore comes from has_more. isEmpty is set only
     * on page 1, so later pages leave it false.
     */
    public static class Response {
        public List data;
        public boolean haveMore, isEmpty;
    }

    /**
     * Day label of the last header emitted. It is written inside getList's map on the IO
     * scheduler, so successive pages must finish in order for headers to come out right.
     */
    private String lastDay = "";

    /**
     * Parses study_date values of the form yyyy-MM-dd in the default time zone.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    public void requestData(final int page, int pageSize, final ICommonCallBack<Response> callBack) {
        Observable<Response> observable;
        if (page == 1) {
            // Cleared so the first record of a refresh always gets a header, even when its day
            // matches the last day of the previous load.
            lastDay = "";
            Observable<Response> commonObserver = getList(page, pageSize);
            Observable<List<BannerBean>> banner = getBanner().onErrorReturnItem(new ArrayList<>());
            Observable<BaseResponse<IsOpenWxBean>> defaultObservable = getShowWXObserver().onErrorReturnItem(withData(new IsOpenWxBean()));
            Observable<BaseResponse<List>> phoneCallObservable = getPhoneCall().onErrorReturnItem(withData(new ArrayList()));
            // zip waits for all four requests. The other three fall back to no banner, no WeChat
            // row and no calls, so only a failed record request takes the error path below.
            observable = Observable.zip(commonObserver, banner, defaultObservable, phoneCallObservable, new Function4<Response, List<BannerBean>, BaseResponse<IsOpenWxBean>, BaseResponse<List>, Response>() {
                @Override
                public Response apply(@NonNull Response response, @NonNull List<BannerBean> lists, @NonNull BaseResponse<IsOpenWxBean> wxStatusBeanBaseResponse,@NonNull BaseResponse<List> baseResponse) throws Exception {
                    // Taken before extra rows are inserted, so it reflects records only. With no
                    // records but two banners, data holds a banner row and a call row, yet isEmpty
                    // is true.
                    boolean isEmpty = response.data.isEmpty();
                    // Each add(0, …) goes to the front, so the final order is banner, call row,
                    // WeChat row (each when present), then records.
                    if (wxStatusBeanBaseResponse.getData().getIs_need()) {
                        response.data.add(0, wxStatusBeanBaseResponse.getData());
                    }
                    // The call row is always present on page 1 and shows the size of the
                    // unconnected-call list; three entries give XppRecordFunctionBean(3).
                    response.data.add(0, new XppRecordFunctionBean(baseResponse.getData().size()));
                    if (!lists.isEmpty()) {
                        // All banners share one row. The exposure event joins their links with
                        // commas, so links a and b are sent as banner_url a,b.
                        response.data.add(0, new XppBannerBean(lists));
                        HashMap<String, Object> params = new HashMap<>();
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < lists.size(); i++) {
                            if (i > 0) {
                                sb.append(",");
                            }
                            sb.append(lists.get(i).getLinUrl());
                        }
                        params.put("banner_url", sb.toString());
                        SensorsHelper.onCommonEvent("SaleshomeService_Yes", params);
                    }
                    response.isEmpty = isEmpty;
                    return response;
                }
            });

        } else {
            observable = getList(page, pageSize);
        }
        ResultObserver<Response> resultObserver = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Response>() {
                    // A failed page 1 is reported as a success with a single call-count row of 0,
                    // so the list still shows that row. isEmpty is true, and haveMore stays false.
                    // A failed later page is reported as a failure, so the page can be retried.
                    @Override
                    protected void onHandleError(NetThrowable throwable) {
                        if (page != 1) {
                            callBack.onFail(throwable.getMessage());
                            return;
                        }
                        Response response = new Response();
                        response.data = new ArrayList();
                        response.isEmpty = true;
                        response.data.add(new XppRecordFunctionBean(0));
                        callBack.onSuccess(response);
                    }

                    @Override
                    protected void onHandleSuccess(Response response) {
                        callBack.onSuccess(response);
                    }
                });
        addDisposable(resultObserver);

    }

    /** The answer that a failed extra page-1 request is replaced by. */
    private static <T> BaseResponse<T> withData(T data) {
        BaseResponse<T> response = new BaseResponse<>();
        response.setData(data);
        return response;
    }

    /**
     * Reloads only the call count and hands a new row bean to the callback. On error nothing is
     * reported, so the shown row keeps its old count.
     */
    public void updatePhoneCall(final ICommonSimpleCallBack<XppRecordFunctionBean> callBack){
        ResultObserver<BaseResponse<List>> resultObserver = getPhoneCall().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<BaseResponse<List>>() {

                    @Override
                    protected void onHandleSuccess(BaseResponse<List> baseResponse) {
                        XppRecordFunctionBean xppRecordFunctionBean = new XppRecordFunctionBean(baseResponse.getData().size());
                        callBack.onResult(xppRecordFunctionBean);
                    }

                    @Override
                    protected void onHandleError(NetThrowable throwable) {}
                });

        addDisposable(resultObserver);
    }

    /**
     * Keeps banners only when operation_activity_switch has value 1 and operation_activity_rules
     * parses to a non-null list; otherwise the result is empty. Entry order does not matter, and a
     * repeated key keeps its last value. For example, switch 0 with valid rules gives an empty
     * list, and so does switch 1 with no rules entry.
     */
    private Observable<List<BannerBean>> getBanner() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("block", "xpp");
        return HttpManager.getService(IXppHomeService.class).getBanner(params)
                .map(new Function<BaseResponse<ConfigBean.ConfigResponse>, List<BannerBean>>() {
                    @Override
                    public List<BannerBean> apply(@NonNull BaseResponse<ConfigBean.ConfigResponse> configBeanBaseResponse) throws Exception {
                        List<BannerBean> result = null;
                        List<ConfigBean> list = configBeanBaseResponse.getData().getList();
                        boolean hasSwitch = false;
                        for (ConfigBean bean : list) {
                            if ("operation_activity_switch".equals(bean.getKey())) {
                                hasSwitch = "1".equals(bean.getValue());
                            } else if ("operation_activity_rules".equals(bean.getKey())) {
                                result = JsonUtil.parseArray(bean.getValue(), BannerBean.class);
                            }
                        }
                        if (result == null || !hasSwitch) {
                            return new ArrayList<>();
                        }
                        return result;
                    }
                });
    }

    private Observable<BaseResponse<IsOpenWxBean>> getShowWXObserver() {
        HashMap<String, Object> show = new HashMap<>();
        show.put("device_sn", Router.obtain(ILoginApi.class).getDeviceSn());
        show.put("device_bu", 2);

        return HttpManager.getService(IXppHomeService.class).getIsOpenWxBind(show);
    }

    /**
     * Turns a report page into rows, inserting a header before each record whose day label differs
     * from lastDay; the header carries that first record's day_duration. Records on days d1, d1,
     * d2 give header d1, r1, r2, header d2, r3, and a next page starting on d2 adds no header.
     */
    private Observable<Response> getList(final int page, int pageSize) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("tal_id", Router.obtain(ILoginApi.class).getChildUserInfo().getId());
        params.put("page", page);
        params.put("page_size", pageSize);


        return HttpManager.getService(IXppHomeService.class).getXppReportList(params)
                .map(new Function<BaseResponse<XppRecordBeanResponse>, Response>() {
                    @Override
                    public Response apply(@NonNull BaseResponse<XppRecordBeanResponse> response) throws Exception {
                        Response result = new Response();
                        List list = new ArrayList();
                        for (XppRecordBean bean : response.getData().getList()) {
                            // A malformed study_date throws ParseException inside map, which ends
                            // the whole page request with an error instead of skipping that
                            // record.
                            Date date = sdf.parse(bean.getStudy_date());
                            String realTime = TimeUtil.INSTANCE.getTimeDatDes(date.getTime());
                            if (!TextUtils.equals(realTime, lastDay)) {
                                lastDay = realTime;
                                list.add(new XppRecordHeaderBean(bean.getDay_duration(), realTime));
                            }
                            list.add(bean);
                        }
                        result.data = list;
                        result.haveMore = response.getData().getHas_more();
                        return result;
                    }
                });
    }

    /**
     * Callers use only the size of the returned list.
     */
    private Observable<BaseResponse<List>> getPhoneCall() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("tal_id", Router.obtain(ILoginApi.class).getChildUserInfo().getId());
        map.put("biz_client", Router.obtain(ILoginApi.class).getDeviceType());
        return HttpManager.getService(IXppHomeService.class).getUnReadCallCount(map);

    }
}
