/*
 * Shows the home list as a fragment: it wires a RecyclerView, adapter and bottom refresh manager,
 * then starts a refresh. The manager calls requestData, which passes the page and the selected day
 * to the presenter and fills the list with the rows it returns. A date picked in the list's date
 * row replaces the stored day and refreshes. Each later return to view refreshes again, and resume
 * and pause send tracking events.
 */
package com.garrora.xxj.home.enter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garrora.app.fragment.BaseFragment;
import com.garrora.tiku.rv.IRVActionListener;
import com.garrora.tiku.rv.OffsetItemDecoration;
import com.garrora.tiku.rv.RecycleViewBottomRefreshManager;
import com.garrora.tiku.rv.RecycleViewRefreshManager;
import com.garrora.tiku.rv.RefreshViewWrapper;
import com.garrora.track.SensorsHelper;
import com.garrora.xxj.home.holder.RecordSelectTimeHolder;
import com.garrora.xxk.home.R;

public class PadHomeFragment extends BaseFragment implements RecycleViewRefreshManager.IRequestListener {

    private final PadHomePresenter homePresenter = new PadHomePresenter();
    /**
     * Day sent with each request, in epoch milliseconds; starts as creation time and is replaced
     * only by a date pick from the list.
     */
    private long currentTime = System.currentTimeMillis();
    RecycleViewRefreshManager refreshManager;
    private PadHomeAdapter padHomeAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.pad_home;
    }

    @Override
    protected void initView(View contentView) {
        RecyclerView recyclerView = contentView.findViewById(R.id.viewContentList);
        SmartRefreshLayout viewRefreshContainer = contentView.findViewById(R.id.viewRefreshContainer);
        RefreshViewWrapper refreshViewWrapper = new RefreshViewWrapper(viewRefreshContainer);
        padHomeAdapter = new PadHomeAdapter(getContext(),getChildFragmentManager());
        padHomeAdapter.addActionListener(new IRVActionListener() {
            @Override
            public void onAction(int what, Object obj) {
                // The date row sends this code with the picked day's milliseconds as a boxed long.
                // refreshManager is assigned further down, but this runs only on a later user
                // pick.
                if(what==RecordSelectTimeHolder.WHAT_TIME){
                    currentTime = (long) obj;
                    refreshManager.onRefresh(true);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(padHomeAdapter);
        recyclerView.addItemDecoration(new OffsetItemDecoration(getContext(), 0, 6, 0, 6));
        {
            refreshManager = new RecycleViewBottomRefreshManager(getContext(), recyclerView, refreshViewWrapper, PadHomeFragment.this,padHomeAdapter);
            // The manager calls back into requestData, so the presenter is bound before the first
            // refresh runs.
            bindPresenter(homePresenter,this);
            refreshManager.onRefresh(true);
        }
    }

    @Override
    public void requestData(int index, int size) {
        homePresenter.requestData(index, size,currentTime,(result)->{
            // The second argument is 0 when the presenter marked the record list empty and 2
            // otherwise.
            refreshManager.backFillSuccessDataToList(result.data, result.isEmpty ? 0 : 2);
        });
    }

    @Override
    protected void onVisible(boolean isFirstVisible) {
        super.onVisible(isFirstVisible);
        // On first visibility initView has already started a refresh, so only later returns
        // reload.
        if (!isFirstVisible) {
            refreshManager.onRefresh(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsHelper.onCommonEvent("home_enter");
    }

    @Override
    public void onPause() {
        super.onPause();
        SensorsHelper.onCommonEvent("home_leave");

    }

}
