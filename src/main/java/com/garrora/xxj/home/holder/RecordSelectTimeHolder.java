/*
 * Shows the selected day as month and day on a button. Tapping it opens a date dialog seeded with
 * the stored calendar. A pick stores the calendar and that day's midnight time in the bound bean,
 * reports the time to the adapter's action listener under WHAT_TIME, and redraws the label.
 */
package com.garrora.xxj.home.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.haibin.calendarview.Calendar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.garrora.tiku.rv.BaseRVHolder;
import com.garrora.track.SensorsHelper;
import com.garrora.xxj.home.bean.RecordSelectTimeBean;
import com.garrora.xxj.home.record.RecordDataDialog;
import com.garrora.xxk.home.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class RecordSelectTimeHolder extends BaseRVHolder<RecordSelectTimeBean> {

    /**
     * The label shows month and day only, not the year.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
    private final TextView viewDateBtn = getRootView().findViewById(R.id.viewDateBtn);
    /**
     * Action code the home fragment matches to reload the list for the picked day.
     */
    public static final int WHAT_TIME = 1000;
    public RecordSelectTimeHolder(Context context, FragmentManager fragmentManager, ViewGroup rootView) {
        super(context, rootView, R.layout.record_item_header);
        viewDateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsHelper.onCommonEvent("situation_date_click");
                RecordDataDialog.newInstance(getData().getCalendar(), new RecordDataDialog.ICallback() {
                    @Override
                    public void update(Calendar currentCalendar) {
                        getData().setCalendar(currentCalendar);
                        // Year, month and day are joined without zero padding, which the numeric
                        // fields of the yyyy-MM-dd parser still accept. The result is midnight in
                        // the default time zone.
                        long time = getStringToDate(currentCalendar.getYear() + "-" + currentCalendar.getMonth() + "-" + currentCalendar.getDay());
                        getData().setCurrentTime(time);
                        if (mIRVActionListener != null) {
                            mIRVActionListener.onAction(WHAT_TIME, time);
                        }
                        // Rebinds so the button shows the picked day.
                        initData(getData());
                    }
                }).show(fragmentManager);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Returns 0 when parsing fails, after printing the stack trace.
     */
    private long getStringToDate(String dateString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long mills = 0;
        try {
            mills = dateFormat.parse(dateString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mills;
    }

    @Override
    public void initData(RecordSelectTimeBean recordSelectTimeBean) {
        // DateFormat.format(Object) takes the long millis as a Number.
        viewDateBtn.setText(simpleDateFormat.format(recordSelectTimeBean.getCurrentTime()));
    }
}
