/*
 * Shows the day's total study time, given in seconds, as seconds, as minutes, or as hours and
 * minutes, with only the numbers enlarged to 28 dip.
 */
package com.garrora.xxj.home.holder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrora.tiku.rv.BaseRVHolder;
import com.garrora.xxj.home.bean.RecordTimeBean;
import com.garrora.xxk.home.R;

public class RecordTimeHolder extends BaseRVHolder<RecordTimeBean> {

    private final TextView viewTimeHour = getRootView().findViewById(R.id.viewTimeHour);

    public RecordTimeHolder(Context context, ViewGroup rootView) {
        super(context, rootView, R.layout.record_item_time);
    }

    @Override
    public void initData(RecordTimeBean recordTimeBean) {
        long time = recordTimeBean.getDuration_total();
        if (time < 60L) {
            String timeStr = String.valueOf(time);
            SpannableString span = new SpannableString(timeStr + "秒");
            // Only the digits get the 28 dip size; the unit text keeps the view's own size.
            span.setSpan(new AbsoluteSizeSpan(28, true), 0, timeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewTimeHour.setText(span);
        } else if (time + 50 < 60 * 60) {
            String timeStr = String.valueOf((time + 50) / 60);
            SpannableString span = new SpannableString(timeStr + "分钟");
            span.setSpan(new AbsoluteSizeSpan(28, true), 0, timeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewTimeHour.setText(span);
        } else {
            long hour = (time + 50) / 60 / 60;
            // Minutes use the same rounding and carry into the hours. 3725 s shows 1 hour 2
            // minutes.
            long minute = (time + 50) / 60 % 60;
            String hourStr = String.valueOf(hour);
            String minuteStr = String.valueOf(minute);
            SpannableString span = new SpannableString(hourStr + "小时" + minuteStr + "分钟");
            // Two spans enlarge the hour digits and then the minute digits, which start right
            // after the hour unit.
            span.setSpan(new AbsoluteSizeSpan(28, true), 0, hourStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(28, true), (hourStr + "小时").length(), (hourStr + "小时" + minuteStr).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewTimeHour.setText(span);
        }
    }
}
