/*
 * Binds one course record row: name, subject, answer counts, correct rate, a formatted duration,
 * and a bar whose length is the record's width taken as a percent of the space left. The record's
 * plan items go into a nested list that starts with at most two entries, and the fold row switches
 * between two and all of them. Tapping the title or the row opens the record's detail page when it
 * has a URL.
 */
package com.garrora.xxj.home.holder;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.fendarel.Router;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.garrora.family.home.api.IHomeApi;
import com.garrora.log.KLog;
import com.garrora.tiku.roundview.RoundConstraintLayout;
import com.garrora.tiku.roundview.RoundFrameLayout;
import com.garrora.tiku.rv.BaseRVAdapter;
import com.garrora.tiku.rv.BaseRVHolder;
import com.garrora.tiku.rv.OffsetItemDecoration;
import com.garrora.xxj.home.bean.RecordBean;
import com.garrora.xxj.home.bean.RecordItemChildBean;
import com.garrora.xxk.home.R;

import java.util.ArrayList;
import java.util.List;

public class RecordHolder extends BaseRVHolder<RecordBean> {
    /**
     * Answer statistics block, hidden when the record carries only a duration.
     */
    private final RoundConstraintLayout rclStudyData = getRootView().findViewById(R.id.rcl_study_data);
    ImageView viewRecordBtnBack = getRootView().findViewById(R.id.viewRecordBtnBack);
    RecyclerView viewRecordItem = getRootView().findViewById(R.id.viewRecordItem);
    private final TextView viewRecordTitle = getRootView().findViewById(R.id.viewRecordTitle);
    private final TextView viewSubjectName = getRootView().findViewById(R.id.viewSubjectName);
    LinearLayout viewRecordItemMore =  getRootView().findViewById(R.id.viewRecordItemMore);
    private final TextView viewTotalAnswerCount = getRootView().findViewById(R.id.viewTotalAnswerCount);
    private final TextView viewTotalAnswerCountCount = getRootView().findViewById(R.id.viewTotalAnswerCountCount);
    private final TextView viewTotalRightRateContent = getRootView().findViewById(R.id.viewTotalRightRateContent);
    private final TextView viewCorrectionCountContent = getRootView().findViewById(R.id.viewCorrectionCountContent);
    private final RoundFrameLayout viewRecordTimeProgress =  getRootView().findViewById(R.id.viewRecordTimeProgress);
    private final TextView viewRecordTimeLeft = getRootView().findViewById(R.id.viewRecordTimeLeft);
    private final TextView viewRecordTimeMin = getRootView().findViewById(R.id.viewRecordTimeMin);
    private final LinearLayout viewRecordTime = getRootView().findViewById(R.id.viewRecordTime);
    TextView viewFoldList;
    private final Adapter adapter;

    public RecordHolder(Context context, ViewGroup rootView, RecyclerView.RecycledViewPool viewPool) {
        super(context, rootView, R.layout.record_item);
        viewRecordItemMore = getRootView().findViewById(R.id.viewRecordItemMore);
        viewFoldList = getRootView().findViewById(R.id.viewFoldList);
        adapter = new Adapter(context);
        // Nested list of plan items. Its holders come from the pool passed in, so nested lists in
        // different rows can reuse item views.
        viewRecordItem.setAdapter(adapter);
        viewRecordItem.setLayoutManager(new LinearLayoutManager(context));
        viewRecordItem.addItemDecoration(new OffsetItemDecoration(context, 0, 8, 0, 8));
        viewRecordItem.setRecycledViewPool(viewPool);
        // The title and the whole row run the same action, which does nothing when the record has
        // no detail URL.
        viewRecordTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(mContext);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(mContext);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Toggles the nested list, choosing the direction from the adapter's current size.
        viewRecordItemMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getData().getPlan() != null) {
                    // Two shown with more available counts as folded, so the full plan is shown.
                    // Otherwise the entries after the first two are removed: a plan of 5 drops 3
                    // and shows 2.
                    if (adapter.getDataList().size() == 2 && getData().getPlan().size() > 2) {
                        adapter.setDataListNotify(getData().getPlan());
                        viewFoldList.setText("收起");
                        viewFoldList.setCompoundDrawablesWithIntrinsicBounds
                                (0, 0, R.drawable.record_ic_arrow_item_up, 0);
                    } else {
                        adapter.removeRangeDataNotify(2, getData().getPlan().size()-2);
                        // The label carries the full plan size, not the hidden count.
                        viewFoldList.setText("展开"+getData().getPlan().size()+"条数据");
                        viewFoldList.setCompoundDrawablesWithIntrinsicBounds
                                (0, 0, R.drawable.record_icon_arrow_item_down, 0);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void openDetail(Context context) {
        String detailUrl = getData().getDetailUrl();
        if (!TextUtils.isEmpty(detailUrl)) {
            Router.obtain(IHomeApi.class).openWebView(context, detailUrl, "学习详情");
        }
    }

    @Override
    public void initData(RecordBean recordBean) {
        // The arrow appears only when a tap can open a detail page.
        viewRecordBtnBack.setVisibility(TextUtils.isEmpty(recordBean.getDetailUrl()) ? View.GONE : View.VISIBLE);
        viewRecordTitle.setText(recordBean.getCourse_name());
        viewTotalAnswerCountCount.setText(String.valueOf(recordBean.getAns_question_num()));
        viewCorrectionCountContent.setText(String.valueOf(recordBean.getCheck_right_num()));
        // Correct rate as a percent with one decimal, rounded to the nearest tenth. For 2 correct
        // of 3 answered, the rate is 0.6667 and tmp is 667.2, giving "66" and digit 7, so the
        // text is "66.7".
        float rightRate = recordBean.getQuestion_correct_num() * 1f / recordBean.getAns_question_num();
        // With nothing answered and nothing correct, 0f/0 is NaN, which casts to 0, so the text
        // reads 0.0.
        double tmp = (rightRate + 0.0005d) * 1000;
        String rightRateNumber = String.valueOf((int) tmp / 10);
        String rightRatePoint = String.valueOf((int) tmp % 10);
        viewTotalRightRateContent.setText(rightRateNumber + "." + rightRatePoint);
        // Duration is in seconds; under a minute the raw seconds are shown.
        long time = recordBean.getCourse_duration();
        if (time < 60L) {
            String timeStr = String.valueOf(time);
            SpannableString span = new SpannableString(timeStr + "秒");
            viewRecordTimeMin.setText(span);
        } else if (time + 50 < 60 * 60) {
            String timeStr = String.valueOf((time + 50) / 60);
            SpannableString span = new SpannableString(timeStr + "分钟");
            viewRecordTimeMin.setText(span);
        } else {
            long totalMinute = (time + 50) / 60;
            long hour = totalMinute / 60;
            // Total minutes are rounded the same way, then split into hours and minutes.
            // 3725 s shows 1 hour 2 minutes.
            long minute = totalMinute % 60;
            String hourStr = String.valueOf(hour);
            String minuteStr = String.valueOf(minute);
            SpannableString span = new SpannableString(hourStr + "小时" + minuteStr + "分钟");
            viewRecordTimeMin.setText(span);
        }
        viewSubjectName.setText(recordBean.getSubject_name());
        // Posted so the row and both labels have their measured widths. The bar gets the record's
        // width as a percent of what is left: 300 px left at width 80 gives 240 px.
        viewRecordTime.post(() -> {
            int totalWidth = viewRecordTime.getWidth() - viewRecordTimeLeft.getWidth() - viewRecordTimeMin.getWidth();
            KLog.d("totalWidth" + totalWidth);
            ViewGroup.LayoutParams params = viewRecordTimeProgress.getLayoutParams();
            params.width = (int) (totalWidth * recordBean.getWidth() / 100f);
            // A computed width of zero is raised to 1 px.
            if (params.width == 0) {
                params.width = 1;
            }
            viewRecordTimeProgress.setLayoutParams(params);
        });
        if (recordBean.getPlan() != null) {
            // With more than two plan items, only a view of the first two is shown, plus the fold
            // row with the total count.
            if (recordBean.getPlan().size() > 2) {
                List<RecordItemChildBean> child = recordBean.getPlan().subList(0, 2);
                adapter.setDataListNotify(child);
                viewFoldList.setText("展开"+recordBean.getPlan().size()+"条数据");
                viewFoldList.setCompoundDrawablesWithIntrinsicBounds
                        (0, 0, R.drawable.record_icon_arrow_item_down, 0);
                viewRecordItem.setVisibility(View.VISIBLE);
                viewRecordItemMore.setVisibility(View.VISIBLE);
            } else {
                // With two or fewer, all are shown from a new list and the fold row is hidden.
                List<RecordItemChildBean> child = new ArrayList<>(recordBean.getPlan());
                adapter.setDataListNotify(child);
                viewRecordItem.setVisibility(View.VISIBLE);
                viewRecordItemMore.setVisibility(View.GONE);
            }
        } else {
            // Without a plan, both the nested list and the fold row are hidden.
            viewRecordItem.setVisibility(View.GONE);
            viewRecordItemMore.setVisibility(View.GONE);
        }
        if (recordBean.isOnly_duration()) {
            rclStudyData.setVisibility(View.GONE);
        } else {
            rclStudyData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Nested adapter with a single holder type, used for plan items.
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

    public static class Holder extends BaseRVHolder<RecordItemChildBean> {
        private final TextView viewRecordItemOneTitle = getRootView().findViewById(R.id.viewRecordItemOneTitle);
        private final TextView viewRecordItemOneDes = getRootView().findViewById(R.id.viewRecordItemOneDes);

        public Holder(Context context, ViewGroup rootView) {
            super(context, rootView, R.layout.record_item_child);
        }

        @Override
        public void initData(RecordItemChildBean recordItemChildBean) {
            viewRecordItemOneTitle.setText(recordItemChildBean.getPlan_name());
            // Joins stage names with commas, adding a comma only once the text is non-empty, so an
            // empty first name adds no leading comma. Stages A and B give A,B.
            StringBuilder stringBuilder = new StringBuilder();
            List<RecordItemChildBean.Stage> itemChild = recordItemChildBean.getStage();
            for (RecordItemChildBean.Stage stage : itemChild) {
                if (!stringBuilder.toString().isEmpty()) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(stage.getStage_name());
            }
            String desc = stringBuilder.toString();
            viewRecordItemOneDes.setText(desc);
            // The description line is hidden when no stage name produced text.
            viewRecordItemOneDes.setVisibility(!TextUtils.isEmpty(desc) ? View.VISIBLE : View.GONE);
        }
    }

}
