/*
 * Shows the day's plan list in a pull-to-refresh RecyclerView and reports enter and leave events
 * for analytics. initView builds the adapter and a RecycleViewBottomRefreshManager that has this
 * fragment as its request listener. requestData asks RecordPresenter for the list at currentTime
 * and hands the items and a status back to the manager. Later visibility changes start a new
 * refresh.
 */
package com.garrora.xxj.home.record;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garrora.app.controler.ICommonCallBack;
import com.garrora.app.fragment.BaseFragment;
import com.garrora.tiku.rv.OffsetItemDecoration;
import com.garrora.tiku.rv.RecycleViewBottomRefreshManager;
import com.garrora.tiku.rv.RecycleViewRefreshManager;
import com.garrora.tiku.rv.RefreshViewWrapper;
import com.garrora.track.SensorsHelper;
import com.garrora.xxj.home.enter.PadHomePresenter;
import com.garrora.xxk.home.R;

public class XQFragment extends BaseFragment implements RecycleViewRefreshManager.IRequestListener {


    private XQAdapter XQAdapter;
    RecycleViewRefreshManager refreshManager;
    private final RecordPresenter recordPresenter = new RecordPresenter();
    /**
     * Set once in initView, so every refresh, including those started from onVisible, queries the
     * same date.
     */
    private long currentTime;

    @Override
    protected int getLayoutId() {
        return R.layout.record_page_record_list;
    }

    @Override
    protected void initView(@NonNull View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.viewContentList);
        SmartRefreshLayout smartRefreshLayout = rootView.findViewById(R.id.viewRefreshContainer);
        RefreshViewWrapper refreshViewWrapper = new RefreshViewWrapper(smartRefreshLayout);
        XQAdapter = new XQAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(XQAdapter);
        recyclerView.addItemDecoration(new OffsetItemDecoration(getContext(), 0, 6, 0, 6));
        refreshManager = new RecycleViewBottomRefreshManager(getContext(), recyclerView, refreshViewWrapper, this, XQAdapter);
        // The presenter is bound and currentTime is set before onRefresh, because the refresh
        // leads to requestData, which uses both.
        bindPresenter(recordPresenter,this);
        currentTime = System.currentTimeMillis();
        refreshManager.onRefresh(true);
    }

    @Override
    public void requestData(int nowPage, int pageSize) {
        recordPresenter.requestList(nowPage, pageSize, currentTime,new ICommonCallBack<PadHomePresenter.Response>() {
            @Override
            public void onSuccess(PadHomePresenter.Response response) {
                // Status 2 for a result with items, 0 when the presenter flagged the list empty;
                // response.data still holds the header either way.
                int status = 2;
                if (response.isEmpty) {
                    status = 0;   // 没数据了
                }
                refreshManager.backFillSuccessDataToList(response.data, status);
            }

            @Override
            public void onFail(String errorMsg) {
                // The presenter turns request errors into an empty response, so those arrive in
                // onSuccess with status 0 rather than here.
                refreshManager.backFillFailStatusToList();
            }
        });
    }

    @Override
    protected void onVisible(boolean isFirstVisible) {
        super.onVisible(isFirstVisible);

        SensorsHelper.onCommonEvent("plan_enter");
        // The first visible pass is skipped because initView already started a refresh.
        if (!isFirstVisible){
            refreshManager.onRefresh(false);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        SensorsHelper.onCommonEvent("plan_leave");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The home events follow resume and pause, separate from the plan events tied to
        // visibility.
        SensorsHelper.onCommonEvent("home_enter");
    }

    @Override
    public void onPause() {
        super.onPause();
        SensorsHelper.onCommonEvent("home_leave");
    }
}
