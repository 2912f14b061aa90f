/*
 * Loads the plan list for one date for XQFragment's list. requestList subscribes to getList on the
 * io scheduler and forwards the outcome to the ICommonCallBack on the main thread. getList queries
 * IPadHomeService.getPadPlan with the date and child id, turns the reply into a
 * PadHomePresenter.Response, and prepends a header item.
 */
package com.garrora.xxj.home.record;

import com.github.fendarel.Router;
import com.garrora.ILoginApi;
import com.garrora.app.controler.BasePresenter;
import com.garrora.app.controler.ICommonCallBack;
import com.garrora.http.HttpManager;
import com.garrora.http.entity.BaseResponse;
import com.garrora.http.exception.NetThrowable;
import com.garrora.http.observer.ResultObserver;
import com.garrora.xxj.home.enter.IPadHomeService;
import com.garrora.xxj.home.enter.PadHomePresenter;
import com.garrora.xxj.home.enter.PlanHeaderBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class RecordPresenter extends BasePresenter {
    /**
     * Formats the millisecond timestamp as yyyy-MM-dd for the request body.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public void requestList(int nowPage, int pageSize, long current, final ICommonCallBack<PadHomePresenter.Response> callBack) {

        String dateFut = simpleDateFormat.format(new Date(current));
        ILoginApi loginApi = Router.obtain(ILoginApi.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("tal_id", loginApi.getChildUserInfo().getId());
        params.put("date", dateFut);

        addDisposable(getList(nowPage,pageSize,current)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<PadHomePresenter.Response>() {
                    @Override
                    protected void onHandleError(NetThrowable e) {
                        callBack.onFail(e.getMessage());
                    }

                    @Override
                    protected void onHandleSuccess(PadHomePresenter.Response response) {
                        callBack.onSuccess(response);
                    }
                }));
    }

    /**
     * Every path through this chain sets haveMore to false, so the result is always reported as a
     * single page.
     */
    private Observable<PadHomePresenter.Response> getList(int nowPage, int pageSize, long current) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("search_date",simpleDateFormat.format(new Date(current)));
        params.put("child_tal_id", Router.obtain(ILoginApi.class).getChildUserInfo().getId());

        return HttpManager.getService(IPadHomeService.class)
                .getPadPlan(params)
                .map(response -> {
                    PadHomePresenter.Response response1 = new PadHomePresenter.Response();
                    response1.data = response.getData().getList();
                    response1.haveMore = false;
                    return response1;
                })
                .onErrorReturn(throwable -> {
                    PadHomePresenter.Response response = new PadHomePresenter.Response();
                    response.haveMore = false;
                    response.data = new ArrayList<>();
                    return response;
                }).map(new Function<PadHomePresenter.Response, PadHomePresenter.Response>() {
                    @Override
                    public PadHomePresenter.Response apply(PadHomePresenter.Response response) throws Exception {
                        // Emptiness is decided before the header is added; after it, data always
                        // has at least one element. Example: zero items give isEmpty true and a
                        // one-element list holding only the header; three items give isEmpty false
                        // and four elements.
                        if (response.data == null || response.data.size() == 0) {
                            response.isEmpty = true;
                        }
                        if (response.data == null) {
                            response.data = new ArrayList<>();
                        }
                        // XQAdapter renders this header at index 0 with view type 1.
                        response.data.add(0,new PlanHeaderBean());
                        return response;
                    }
                });
    }
}
