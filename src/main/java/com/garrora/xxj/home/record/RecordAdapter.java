/*
 * Renders the daily study record list. Rows holding a RecordTimeBean show the total study time.
 * Rows holding a RecordBean show one course with answer counts, correct rate, duration, a
 * proportional progress bar and a nested list of plans. Each course row owns its own inner
 * Adapter, and every course row made by one RecordAdapter shares a single RecycledViewPool, so
 * plan rows can be reused across them. The nested list starts with at most two plans and toggles
 * between two and all plans when the more row is clicked.
 */
package com.garrora.xxj.home.record;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.socks.library.KLog;
import com.garrora.tiku.roundview.RoundFrameLayout;
import com.garrora.tiku.rv.BaseRVAdapter;
import com.garrora.tiku.rv.BaseRVHolder;
import com.garrora.tiku.rv.FooterHolder;
import com.garrora.tiku.rv.OffsetItemDecoration;
import com.garrora.xxj.home.bean.RecordBean;
import com.garrora.xxj.home.bean.RecordItemChildBean;
import com.garrora.xxj.home.bean.RecordTimeBean;
import com.garrora.xxk.home.R;

import java.util.ArrayList;
import java.util.List;

public class RecordAdapter extends BaseRVAdapter {
    /**
     * Shared by every RecordHolder this adapter creates, so inner lists reuse child holders from
     * one pool instead of each building its own.
     */
    RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

    public RecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseRVHolder myOnCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than VIEW_TYPE_TIME is given a RecordHolder.
        if (viewType == VIEW_TYPE_TIME) {
            return new RecordTimeHolder(parent.getContext(), parent);
        }
        return new RecordHolder(parent.getContext(), parent, viewPool);
    }

    final static int VIEW_TYPE_ITEM = 2;

    final static int VIEW_TYPE_TIME = 3;


    @Override
    public int getItemViewType(int pos) {
        // The row type comes from the data's class; any other data falls back to the base
        // adapter's type.
        if (getData(pos) instanceof RecordBean) {
            return VIEW_TYPE_ITEM;
        } else if (getData(pos) instanceof RecordTimeBean) {
            return VIEW_TYPE_TIME;
        }
        return super.getItemViewType(pos);
    }

    @Override
    public FooterHolder createFooterHolder(Context context, ViewGroup parent) {
        // Footer that only swaps in this screen's own empty-state layout.
        return new FooterHolder(context, parent) {
            @Override
            public int getLayoutIdEmpty() {
                return R.layout.record_rv_item_footer_empty;
            }
        };
    }

    public static class RecordTimeHolder extends BaseRVHolder<RecordTimeBean> {
        private final TextView viewTimeHour;

        public RecordTimeHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.record_item_time);
            viewTimeHour = getRootView().findViewById(R.id.viewTimeHour);
        }

        @Override
        public void initData(RecordTimeBean data) {
            // Seconds; below 60 the raw seconds are shown with the number enlarged.
            long duration_total = data.getDuration_total();
            if (duration_total < 60) {
                String hour = String.valueOf(duration_total);
                SpannableString ss = new SpannableString(hour + "秒");
                AbsoluteSizeSpan span = new AbsoluteSizeSpan(28, true);
                // The span covers only the digits, so the unit text keeps the layout's own size;
                // true makes 28 a dip value.
                ss.setSpan(span, 0, hour.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewTimeHour.setText(ss);
            } else if (duration_total + 50 < 60 * 60) {
                // Adding 50 rounds up once 10 or more seconds remain: 69 s shows 1 minute, 70 s
                // shows 2. Values from 3550 s show in hours.
                String minute = String.valueOf((duration_total + 50) / 60);
                SpannableString ss = new SpannableString(minute + "分钟");
                AbsoluteSizeSpan span = new AbsoluteSizeSpan(28, true);
                ss.setSpan(span, 0, minute.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewTimeHour.setText(ss);
            } else {
                // Example: 3550 s gives 3600 / 60 / 60 = 1 hour, the smallest hour value this
                // branch shows.
                long hour = (duration_total + 50) / 60 / 60;
                // The minutes use the same +50 rounding and carry into the hours, so 7150 s reads
                // as 2 hours 0 minutes.
                long minute = (duration_total + 50) / 60 % 60;
                String hourStr = String.valueOf(hour);
                String minuteStr = String.valueOf(minute);
                SpannableString ss = new SpannableString(hourStr + "小时" + minuteStr + "分钟");
                //首先定义一个用于设置文字大小的Span对象
                AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(28, true);
                AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(28, true);

                ss.setSpan(span1, 0, hourStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The second span starts after the hour digits and their unit, so for 2小时5分钟 it
                // covers only the 5.
                ss.setSpan(span2, (hourStr + "小时").length(), (hourStr + "小时" + minuteStr).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewTimeHour.setText(ss);
            }
        }
    }

    public static class RecordHolder extends BaseRVHolder<RecordBean> {

        /**
         * Nested list of this course's plans, filled by the inner Adapter.
         */
        RecyclerView viewRecordItem;
        /**
         * Clickable more row that toggles the nested list; hidden when there are two plans or
         * fewer.
         */
        LinearLayout viewRecordItemMore;
        /**
         * Label in the more row showing expand with the plan count, or collapse, plus a matching
         * arrow.
         */
        TextView viewFoldList;
        /**
         * Built once per holder and refilled on each bind, so recycled holders keep their adapter.
         */
        private final Adapter adapter;

        public RecordHolder(Context context, ViewGroup parent, RecyclerView.RecycledViewPool viewPool) {
            super(context, parent, R.layout.record_item);
            viewRecordItem = getRootView().findViewById(R.id.viewRecordItem);
            viewRecordItemMore = getRootView().findViewById(R.id.viewRecordItemMore);
            viewFoldList = getRootView().findViewById(R.id.viewFoldList);
            adapter = new Adapter(context);
            viewRecordItem.setAdapter(adapter);
            viewRecordItem.setLayoutManager(new LinearLayoutManager(context));
            viewRecordItem.addItemDecoration(new OffsetItemDecoration(context, 0, 8, 0, 8));
            // Plugs this row's inner list into the pool shared by all course rows of the outer
            // adapter.
            viewRecordItem.setRecycledViewPool(viewPool);
            viewRecordItemMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click toggles: if exactly two plans show and more exist, all are shown;
                    // otherwise the list is trimmed back to the first two. With 5 plans, the first
                    // click shows 5 and the next removes 3 starting at position 2.
                    if (getData().getPlan() != null) {
                        if (adapter.getDataList().size() == 2 && getData().getPlan().size() > 2) {
                            adapter.setDataListNotify(getData().getPlan());
                            viewFoldList.setText("收起");
                            viewFoldList.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.record_ic_arrow_item_up, 0);
                        } else {
                            adapter.removeRangeDataNotify(2, getData().getPlan().size() - 2);
                            viewFoldList.setText("展开" + getData().getPlan().size() + "条数据");
                            viewFoldList.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.record_ic_arrow_item_down, 0);
                        }
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        /**
         * Field initializers run right after the super constructor and before the constructor
         * body, so getRootView already holds the inflated layout here.
         */
        private final TextView viewRecordTitle = getRootView().findViewById(R.id.viewRecordTitle);
        private final TextView viewSubjectName = getRootView().findViewById(R.id.viewSubjectName);
        private final TextView viewTotalAnswerCount = getRootView().findViewById(R.id.viewTotalAnswerCount);
        private final TextView viewTotalAnswerCountCount = getRootView().findViewById(R.id.viewTotalAnswerCountCount);
        private final TextView viewTotalRightRateContent = getRootView().findViewById(R.id.viewTotalRightRateContent);
        private final TextView viewCorrectionCountContent = getRootView().findViewById(R.id.viewCorrectionCountContent);
        private final RoundFrameLayout viewRecordTimeProgress = getRootView().findViewById(R.id.viewRecordTimeProgress);
        private final TextView viewRecordTimeLeft = getRootView().findViewById(R.id.viewRecordTimeLeft);
        private final TextView viewRecordTimeMin = getRootView().findViewById(R.id.viewRecordTimeMin);
        private final LinearLayout viewRecordTime = getRootView().findViewById(R.id.viewRecordTime);

        @Override
        public void initData(RecordBean data) {
            viewRecordTitle.setText(data.getCourse_name());
            viewTotalAnswerCountCount.setText(String.valueOf(data.getAns_question_num()));
            viewCorrectionCountContent.setText(String.valueOf(data.getCheck_right_num()));
            // When both counts are 0, the float division gives NaN, which the int cast below turns
            // into 0, so the text reads 0.0.
            float rate = data.getQuestion_correct_num() * 1.0f / data.getAns_question_num();
            // The rate is rounded to tenths of a percent, then split into whole and tenths parts.
            // For 7 of 9: rate is 0.7778, s is "77", s1 is "8", giving "77.8".
            int tenths = (int) ((rate + 0.0005d) * 1000);
            String s = String.valueOf(tenths / 10);
            String s1 = String.valueOf(tenths % 10);
            viewTotalRightRateContent.setText(s + "." + s1);

            // Same seconds, minutes and hours rules and +50 rounding as the total-time row, but
            // plain text with no enlarged digits.
            long duration = data.getCourse_duration();
            if (duration < 60) {
                String s2 = String.valueOf(duration);
                SpannableString ss = new SpannableString(s2 + "秒");
                viewRecordTimeMin.setText(ss);
            } else if (duration + 50 < 60 * 60) {
                String s2 = String.valueOf((duration + 50) / 60);
                SpannableString ss = new SpannableString(s2 + "分钟");
                viewRecordTimeMin.setText(ss);
            } else {
                long hour = (duration + 50) / 60 / 60;
                long minute = (duration + 50) / 60 % 60;
                String hourStr = String.valueOf(hour);
                String minuteStr = String.valueOf(minute);
                SpannableString ss = new SpannableString(hourStr + "小时" + minuteStr + "分钟");
                viewRecordTimeMin.setText(ss);
            }
            viewSubjectName.setText(data.getSubject_name());

            // Posted so it runs after layout, when the widths are real. The bar gets
            // data.getWidth() percent of the space left beside the two labels: 400 px left at 25
            // gives 100 px.
            viewRecordTime.post(() -> {
                int totalWidth = viewRecordTime.getWidth() - viewRecordTimeLeft.getWidth() - viewRecordTimeMin.getWidth();
                KLog.d("totalWidth" + totalWidth);
                ViewGroup.LayoutParams layoutParams = viewRecordTimeProgress.getLayoutParams();
                layoutParams.width = (int) (totalWidth * data.getWidth() / 100.0f);
                viewRecordTimeProgress.setLayoutParams(layoutParams);
            });
            //数据
            if (data.getPlan() != null) {
                // Every bind starts collapsed, showing the first two plans even if this recycled
                // holder was expanded for earlier data.
                if (data.getPlan().size() > 2) {
                    List<RecordItemChildBean> recordItemChildBeans = data.getPlan().subList(0, 2);
                    adapter.setDataListNotify(recordItemChildBeans);
                    viewFoldList.setText("展开" + data.getPlan().size() + "条数据");
                    viewFoldList.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.record_ic_arrow_item_down, 0);
                    viewRecordItem.setVisibility(View.VISIBLE);
                    viewRecordItemMore.setVisibility(View.VISIBLE);
                } else {
                    // The plans go in as a new ArrayList instead of the bean's own list.
                    List<RecordItemChildBean> recordItemChildBeans = new ArrayList(data.getPlan());
                    adapter.setDataListNotify(recordItemChildBeans);
                    viewRecordItem.setVisibility(View.VISIBLE);
                    viewRecordItemMore.setVisibility(View.GONE);
                }
            } else {
                // Without a plan list, both the nested list and the more row are hidden.
                viewRecordItem.setVisibility(View.GONE);
                viewRecordItemMore.setVisibility(View.GONE);
            }
        }


        /**
         * One plan row: the plan's name and its stage names joined by commas.
         */
        public static class Holder extends BaseRVHolder<RecordItemChildBean> {

            public Holder(Context context, ViewGroup parent) {
                super(context, parent, R.layout.record_item_child);
            }

            private final TextView viewRecordItemOneTitle = getRootView().findViewById(R.id.viewRecordItemOneTitle);
            private final TextView viewRecordItemOneDes = getRootView().findViewById(R.id.viewRecordItemOneDes);

            @Override
            public void initData(RecordItemChildBean data) {
                viewRecordItemOneTitle.setText(data.getPlan_name());

                StringBuilder sb = new StringBuilder();
                for (RecordItemChildBean.Stage stage : data.getStage()) {
                    // The check is on the text built so far, so a comma goes before every name but
                    // the first, and an empty leading name adds none.
                    if (!sb.toString().isEmpty()) {
                        sb.append(",");
                    }
                    sb.append(stage.getStage_name());
                }
                String s = sb.toString();
                viewRecordItemOneDes.setText(s);
                // Hidden when the joined text is empty, such as when there are no stages.
                viewRecordItemOneDes.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        }

        /**
         * Inner list adapter with a single row type, used by each RecordHolder.
         */
        public static class Adapter extends BaseRVAdapter {

            public Adapter(Context context) {
                super(context);
            }

            @Override
            protected BaseRVHolder myOnCreateViewHolder(ViewGroup parent, int viewType) {
                return new Holder(parent.getContext(), parent);
            }
        }
    }


}
