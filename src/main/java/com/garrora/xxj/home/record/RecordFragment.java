/*
 * Home screen that lists the study record for one chosen day. initView sets up a pull-to-refresh
 * list backed by RecordAdapter, shows the day on the date button and starts the first load. The
 * refresh manager then calls requestData, which fetches the day's list on the io scheduler and
 * returns results or failure to the manager on the main thread. Picking a day in RecordDataDialog
 * calls update, which changes currentTime and refreshes again. Entering and leaving the page are
 * sent as analytics events.
 */
package com.garrora.xxj.home.record;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.Calendar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.socks.library.KLog;
import com.garrora.app.fragment.BaseFragment;
import com.garrora.http.exception.NetThrowable;
import com.garrora.http.observer.ResultObserver;
import com.garrora.tiku.rv.OffsetItemDecoration;
import com.garrora.tiku.rv.RecycleViewBottomRefreshManager;
import com.garrora.tiku.rv.RecycleViewRefreshManager;
import com.garrora.tiku.rv.RefreshViewWrapper;
import com.garrora.track.SensorsHelper;
import com.garrora.xxj.home.enter.PadHomePresenter;
import com.garrora.xxk.home.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RecordFragment extends BaseFragment implements RecycleViewRefreshManager.IRequestListener, RecordDataDialog.ICallback {

    /**
     * Bound to this fragment in initView; addDisposable ties each request's subscription to it.
     */
    private final PadHomePresenter recordPresenter = new PadHomePresenter();
    /**
     * Formats currentTime as month and day for the date button.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");

    @Override
    protected int getLayoutId() {
        return R.layout.record_page_record_list;
    }

    RecycleViewRefreshManager refreshManager;
    private TextView viewDateBtn;
    /**
     * The last picked day, passed back into the dialog; null until the first pick.
     */
    private Calendar calendar;
    /**
     * Epoch milliseconds of the shown day: the current moment at start, then local midnight of
     * each picked day.
     */
    private long currentTime;
    private RecordAdapter recordAdapter;

    @Override
    protected void initView(View rootView) {
        viewDateBtn = rootView.findViewById(R.id.viewDateBtn);
        RecyclerView viewContentList = rootView.findViewById(R.id.viewContentList);
        // 下拉刷新
        SmartRefreshLayout viewRefreshContainer = rootView.findViewById(R.id.viewRefreshContainer);
        RefreshViewWrapper refreshViewWrapper = new RefreshViewWrapper(viewRefreshContainer);

        recordAdapter = new RecordAdapter(getContext());
        viewContentList.setLayoutManager(new LinearLayoutManager(getContext()));
        viewContentList.setAdapter(recordAdapter);
        viewContentList.addItemDecoration(new OffsetItemDecoration(getContext(), 0, 6, 0, 6));
        // Drives paging and refresh for the list and calls back into requestData through this
        // fragment.
        refreshManager = new RecycleViewBottomRefreshManager(
                getContext(), viewContentList, refreshViewWrapper, this, recordAdapter);
        // data
        bindPresenter(recordPresenter, this);

        // Set before updateDateView and the first refresh, both of which read it.
        currentTime = System.currentTimeMillis();
        updateDateView();
        viewDateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordDataDialog.newInstance(calendar, RecordFragment.this).show(getChildFragmentManager());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Starts the first load as soon as the view is built.
        refreshManager.onRefresh(true);
    }

    private void updateDateView() {
        viewDateBtn.setText(simpleDateFormat.format(currentTime));
    }

    @Override
    public void requestData(int page, int pageSize) {
        // The day's stage list: a total-time row, then one row per course.
        recordPresenter.addDisposable(recordPresenter.requestList(page, pageSize, currentTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<PadHomePresenter.Response>() {
            @Override
            protected void onHandleSuccess(PadHomePresenter.Response response) {
                // Results go through the refresh manager, which fills the adapter.
                refreshManager.backFillSuccessDataToList(response.data, 2);
            }

            @Override
            protected void onHandleError(NetThrowable e) {
                // Only the failure status reaches the list; the error itself isn't shown here.
                refreshManager.backFillFailStatusToList();
            }
        }));
    }


    @Override
    public void update(Calendar calendar) {
        KLog.d("calendar-->", calendar);
        // The chosen day is rebuilt as a year-month-day string and parsed; SimpleDateFormat also
        // accepts one-digit months and days.
        this.calendar = calendar;
        // yyyy-MM-dd
        currentTime = getStringToDate(calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay());
        updateDateView();
        refreshManager.onRefresh(true);

        SensorsHelper.onCommonEvent("home_date_click");
    }

    /**
     * Gives local midnight of the date in milliseconds, or 0 when the text can't be parsed, in
     * which case the list asks for the epoch day.
     */
    private long getStringToDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
        try {
            d = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null == d ? 0 : d.getTime();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, so returning to the page counts as another enter.
        SensorsHelper.onCommonEvent("home_enter");

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the enter event sent in onResume.
        SensorsHelper.onCommonEvent("home_leave");
    }
}
