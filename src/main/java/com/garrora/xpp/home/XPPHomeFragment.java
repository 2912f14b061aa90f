/*
 * Home screen that lists study records with pull-to-refresh and bottom paging. requestData is the
 * IRequestListener method given to the refresh manager; it loads a page through XppPresenter and
 * returns the rows with a status code, or reports a failure. On later returns to the screen only
 * the missed-call row is reloaded. Adapter action 1 starts a video chat with the current child.
 */
package com.garrora.xpp.home;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.fendarel.Router;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garrora.ILoginApi;
import com.garrora.app.controler.ICommonCallBack;
import com.garrora.app.controler.ICommonSimpleCallBack;
import com.garrora.app.fragment.BaseFragment;
import com.garrora.family.xpp.home.R;
import com.garrora.tiku.rv.IRVActionListener;
import com.garrora.tiku.rv.OffsetItemDecoration;
import com.garrora.tiku.rv.RecycleViewBottomRefreshManager;
import com.garrora.tiku.rv.RecycleViewRefreshManager;
import com.garrora.tiku.rv.RefreshViewWrapper;
import com.garrora.xpp.video.api.IXppVideoApi;

public class XPPHomeFragment extends BaseFragment implements RecycleViewRefreshManager.IRequestListener, IRVActionListener {

    private SmartRefreshLayout viewXppHomeSRL;
    private RecyclerView viewRecordList;
    private XppStudyAdapter xppStudyAdapter;
    private RecycleViewRefreshManager refreshManager;

    private final XppPresenter xppPresenter = new XppPresenter();

    @Override
    protected int getLayoutId() {
        return R.layout.xpp_home_fragment;
    }

    @Override
    protected void initView(View view) {
        bindPresenter(xppPresenter, this);
        viewXppHomeSRL = view.findViewById(R.id.viewXppHomeSRL);
        viewRecordList = view.findViewById(R.id.viewRecordList);
        xppStudyAdapter = new XppStudyAdapter(getContext());

        viewRecordList.setLayoutManager(new LinearLayoutManager(getContext()));
        viewRecordList.setAdapter(xppStudyAdapter);
        xppStudyAdapter.addActionListener(this);
        viewRecordList.addItemDecoration(new OffsetItemDecoration(getContext(), 0, 6, 0, 6));

        RefreshViewWrapper refreshViewWrapper = new RefreshViewWrapper(viewXppHomeSRL);
        refreshManager = new RecycleViewBottomRefreshManager(getContext(), viewRecordList, refreshViewWrapper, this, xppStudyAdapter);
        refreshManager.onRefresh(true);
    }

    @Override
    public void requestData(int page, int pageSize) {
        xppPresenter.requestData(page, pageSize, new ICommonCallBack<XppPresenter.Response>() {
            @Override
            public void onSuccess(XppPresenter.Response response) {
                // The status is 0 when the page's records were empty, even if banner or other rows
                // were added, 1 when more pages exist, and otherwise 2. A failed page 1 arrives
                // here with isEmpty true and gives 0.
                refreshManager.backFillSuccessDataToList(response.data, response.isEmpty ? 0 : response.haveMore ? 1 : 2);
            }

            @Override
            public void onFail(String msg) {
                // Only pages after the first reach this, since the presenter turns a failed page 1
                // into a success.
                refreshManager.backFillFailStatusToList();
            }
        });
    }

    @Override
    protected void onVisible(boolean isFirstVisible) {
        super.onVisible(isFirstVisible);
        // The first load already includes the call count, so only later visits refresh it.
        if (!isFirstVisible) {
            xppPresenter.updatePhoneCall(new ICommonSimpleCallBack<XppRecordFunctionBean>() {
                @Override
                public void onResult(XppRecordFunctionBean bean) {
                    xppStudyAdapter.updateFunction(bean);
                }
            });
        }
    }

    @Override
    public void onAction(int action, Object obj) {
        // Action 1 starts a video chat using the child's id and device type from ILoginApi; other
        // action codes are ignored.
        if (action == 1) {
            Router.obtain(IXppVideoApi.class).startChat(getActivity(),
                    Router.obtain(ILoginApi.class).getChildUserInfo().getId(),
                    Router.obtain(ILoginApi.class).getDeviceType());
        }
    }
}
