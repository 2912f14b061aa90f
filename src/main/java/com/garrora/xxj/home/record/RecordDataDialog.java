/*
 * Bottom-anchored calendar dialog that lets the user pick a day and passes it to an ICallback on
 * confirm. convertView wires the views and restores the incoming calendar from the arguments. It
 * then limits the selectable range and requests per-day flags from IRecordService.getRecordFlag,
 * which are marked as schemes on the CalendarView. mCalendar is the shared state: it starts as the
 * passed-in day, selections the listener accepts replace it, and the confirm button delivers it.
 */
package com.garrora.xxj.home.record;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.github.fendarel.Router;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.garrora.ILoginApi;
import com.garrora.http.HttpManager;
import com.garrora.http.entity.BaseResponse;
import com.garrora.http.exception.NetThrowable;
import com.garrora.http.observer.ResultObserver;
import com.garrora.tiku.dialog.BaseDialogFragment;
import com.garrora.tiku.dialog.ViewHolder;
import com.garrora.tiku.utils.ToastUtils;
import com.garrora.xxj.home.bean.RecordFlag;
import com.garrora.xxj.home.calendar.CalendarTool;
import com.garrora.xxk.home.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日历弹窗
 */
public class RecordDataDialog extends BaseDialogFragment {
    /**
     * Bundle key under which newInstance stores the Serializable calendar and convertView reads it
     * back.
     */
    private static final String key_data = "key_data";
    /**
     * Day to deliver on confirm; null when newInstance received null and nothing has been accepted
     * since, in which case confirm skips the callback.
     */
    private Calendar mCalendar;
    private CalendarView calendarView;
    private ICallback callback;
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private ILoginApi loginApi = Router.obtain(ILoginApi.class);

    /**
     * The calendar goes into the arguments bundle, but the callback is only a field, so after the
     * fragment is recreated it is taken from the parent fragment or activity if either implements ICallback.
     */
    public static RecordDataDialog newInstance(Calendar calendar,ICallback managerCallback) {
        RecordDataDialog dialog = new RecordDataDialog();
        dialog.setGravity(Gravity.BOTTOM);
        Bundle bundle = new Bundle();
        bundle.putSerializable(key_data, calendar);
        dialog.setArguments(bundle);
        dialog.callback = managerCallback;
        return dialog;
    }

    @Override
    public int intLayoutId() {
        return R.layout.record_dialog_data;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseDialogFragment dialogFragment) {
        calendarView = holder.getConvertView().findViewById(R.id.calendarView);
        // Read here, before initDataRange runs, because that method uses mCalendar to preselect
        // the day.
        mCalendar = (Calendar) getArguments().getSerializable(key_data);
        // A callback passed to newInstance wins; otherwise the parent fragment is tried before the
        // activity, and if neither implements ICallback it stays null and confirming only
        // dismisses.
        if (callback == null) {
            if (getParentFragment() instanceof ICallback) {
                callback = (ICallback) getParentFragment();
            } else if (getActivity() instanceof ICallback) {
                callback = (ICallback) getActivity();
            }
        }
        CalendarLayout calendarLayout = holder.getConvertView().findViewById(R.id.calendarLayout);
        TextView btnEnter = holder.getConvertView().findViewById(R.id.viewBtnEnter);

        TextView tvTitle = holder.getConvertView().findViewById(R.id.viewDateDialogDes);
        // Tapping the title closes the dialog without reporting any day.
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both guards matter: the callback may be unresolved, and mCalendar is null if no
                // calendar was passed and no selection was accepted. Dismiss runs either way.
                if (callback != null && mCalendar != null) {
                    callback.update(mCalendar);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean b) {
                // Only calls whose second argument is true replace mCalendar; other notifications
                // leave the day that confirm will deliver unchanged.
                if (b){
                    mCalendar = calendar;
                }
            }
        });

        initDataRange();

        // The flag request is asynchronous; its marks are applied later, on the main thread, in
        // initViewByData.
        requestFlagData();
    }

    /**
     * 生成时间区间
     */
    private void initDataRange() {
        // The selectable span runs between the two calendars CalendarTool returns for offsets -7
        // and 6; taps outside it go to onCalendarOutOfRange, which does nothing.
        Calendar startCalendar = CalendarTool.getCurWeekMonOffsetPosition(-7);
        Calendar endCalendar = CalendarTool.getCurWeekMonOffsetPosition(6);
        // The view's selected-calendar object is overwritten field by field, with the passed day
        // when there is one and the view's current day otherwise.
        if (mCalendar != null) {
            calendarView.getSelectedCalendar().setDay(mCalendar.getDay());
            calendarView.getSelectedCalendar().setYear(mCalendar.getYear());
            calendarView.getSelectedCalendar().setMonth(mCalendar.getMonth());
        } else {
            calendarView.getSelectedCalendar().setDay(calendarView.getCurDay());
            calendarView.getSelectedCalendar().setYear(calendarView.getCurYear());
            calendarView.getSelectedCalendar().setMonth(calendarView.getCurMonth());
        }

        calendarView.setRange(startCalendar.getYear(),
                startCalendar.getMonth(),
                startCalendar.getDay(),
                endCalendar.getYear(),
                endCalendar.getMonth(),
                endCalendar.getDay());

    }

    private void requestFlagData() {
        HashMap<String, Object> params = new HashMap<>();
        // The flag query uses today's date, not mCalendar, so the same request is made whatever
        // day was passed in.
        params.put("date", simpleDateFormat.format(new Date(System.currentTimeMillis())));
        params.put("tal_id", loginApi.getChildUserInfo().getId());

        // The request runs on the io scheduler; the toast and the view update in the handlers run
        // on the main thread, as Android views require.
        RecordDataDialog.this.addDisposable(
                HttpManager
                        .getService(IRecordService.class)
                        .getRecordFlag(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ResultObserver<BaseResponse<List<RecordFlag>>>() {
                            @Override
                            protected void onHandleError(NetThrowable e) {
                                ToastUtils.showShort(e.getMessage());
                            }

                            @Override
                            protected void onHandleSuccess(BaseResponse<List<RecordFlag>> listBaseResponse) {
                                initViewByData(listBaseResponse);
                            }
                        }));
    }

    private void initViewByData(BaseResponse<List<RecordFlag>> listBaseResponse) {
        // Only flags with isShow become marks. Keys are the calendar's toString, so two flags for
        // the same day collapse into one entry, and setSchemeDate receives the whole map at once.
        Map<String, Calendar> map = new HashMap<>();
        for (RecordFlag recordFlag : listBaseResponse.getData()) {
            if (recordFlag.isShow()){
                Calendar calendar = getSchemeCalendar(recordFlag.getDate());
                map.put(calendar.toString(), calendar);
            }
        }
        calendarView.setSchemeDate(map);
    }

    /**
     * Parses a yyyy-MM-dd string by fixed positions: characters 0–3 are the year, 5–6 the month,
     * 8–9 the day, with separators not checked. A month field of 07 becomes 7, so months stay
     * 1-based as in the string. A string shorter than ten characters throws
     * StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
     */
    private Calendar getSchemeCalendar(String date) {
        Calendar calendar = new Calendar();
        calendar.setYear(Integer.parseInt(date.substring(0,4)));
        calendar.setMonth(Integer.parseInt(date.substring(5,7)));
        calendar.setDay(Integer.parseInt(date.substring(8,10)));

        return calendar;
    }

    /**
     * Receives the chosen day when the user confirms.
     */
    public interface ICallback{
        void update(Calendar calendar);
    }
}
