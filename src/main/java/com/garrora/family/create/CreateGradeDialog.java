/*
 * A bottom-anchored picker that lists text labels and reports which one was tapped. A Serializable
 * Builder travels in the fragment arguments and carries the dialog id, labels, preselected index,
 * title and grid flag. convertView turns each label into an Item and marks the one whose index
 * equals the preselected position. It lays the items out as a single column or a three-column
 * grid. A tap travels from ItemHolder through the adapter's action listener to IListener.onClick
 * with the original Builder and the row index, then the dialog dismisses; the viewDes control
 * dismisses without calling back.
 */
package com.garrora.family.create;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.garrora.family.record.R;
import com.garrora.tiku.dialog.BaseDialogFragment;
import com.garrora.tiku.dialog.ViewHolder;
import com.garrora.tiku.roundview.RoundTextView;
import com.garrora.tiku.rv.BaseRVAdapter;
import com.garrora.tiku.rv.BaseRVHolder;
import com.garrora.tiku.rv.OffsetItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreateGradeDialog extends BaseDialogFragment {
    /**
     * Params go into the arguments Bundle, but the listener is kept only in a field; the null
     * check in the action handler covers an instance whose field is unset.
     */
    public static CreateGradeDialog newInstance(Builder params, IListener listener) {
        CreateGradeDialog dialog = new CreateGradeDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DATA, params);
        dialog.setArguments(bundle);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.setOutCancel(false);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public int intLayoutId() {
        return R.layout.record_page_dialog_select_grade;
    }

    public interface IListener {
        void onClick(Builder params, int position);
    }

    private static class ItemHolder extends BaseRVHolder<Item> {
        private final RoundTextView viewContentText;

        public ItemHolder(Context context, ViewGroup viewGroup) {
            super(context, viewGroup, R.layout.record_list_select_grade_item);
            viewContentText = getRootView().findViewById(R.id.viewContentText);
            viewContentText.setOnClickListener(view -> {
                // Reports action type 0 with this row's Item; convertView ignores the type and
                // reads only the Item's position.
                if (mIRVActionListener != null) mIRVActionListener.onAction(0, getData());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

        @Override
        public void initData(Item item) {
            // _isSelect chooses between the highlight pair (record_color_fb2628_95 background,
            // record_color_fb2628 text) and the plain pair.
            viewContentText.getDelegate().setBackgroundColor(mContext.getColor(item._isSelect ? R.color.record_color_fb2628_95 : R.color.app_f8f8f8));
            viewContentText.setTextColor(mContext.getColor(item._isSelect ? R.color.record_color_fb2628 : R.color.app_000000_85));
            viewContentText.setText(item.name);
        }
    }

    private static class ItemAdapter extends BaseRVAdapter {
        public ItemAdapter(Context context, List data) {
            super(context, data);
        }

        @Override
        protected BaseRVHolder myOnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(parent.getContext(), parent);
        }
    }

    /**
     * position keeps the label's original index into Builder.data, so the callback reports that
     * index whatever the layout.
     */
    private static class Item {
        public Item(String name, int position, boolean isSelect) {
            this.name = name;
            this.position = position;
            _isSelect = isSelect;
        }

        public String name;
        public int position;
        public boolean _isSelect;
    }

    private static final String KEY_DATA = "data";

    private IListener listener;
    private Builder params;

    @Override
    public void convertView(ViewHolder holder, BaseDialogFragment dialog) {
        TextView viewDes = holder.getConvertView().findViewById(R.id.viewDes);
        RecyclerView viewItemList = holder.getConvertView().findViewById(R.id.viewItemList);
        TextView viewTitle = holder.getConvertView().findViewById(R.id.viewTitle);
        Bundle bundle = getArguments();
        // Missing arguments or a missing Builder close the dialog before anything is bound, so
        // params is non-null below.
        if (bundle == null) {
            dismiss();
            return;
        }
        params = (Builder) bundle.getSerializable(KEY_DATA);
        if (params == null) {
            dismiss();
            return;
        }
        viewTitle.setText(params.title);
        List<String> data = params.data;
        List<Item> list = new ArrayList<>();
        // For example, three labels with position 1 give items (0, unselected), (1, selected) and
        // (2, unselected); a position of -1 selects none.
        for (int i = 0; i < data.size(); i++) {
            list.add(new Item(data.get(i), i, i == params.position));
        }
        ItemAdapter adapter = new ItemAdapter(getContext(), list);
        viewItemList.setAdapter(adapter);
        if (params.isGridMode) {
            viewItemList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        } else {
            viewItemList.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        viewItemList.addItemDecoration(new OffsetItemDecoration(getContext(), 8, 8, 8, 8));
        viewDes.setOnClickListener(view -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // The listener is called before dismiss, so the activity updates its labels while the
        // dialog is still attached.
        adapter.addActionListener((int type, Object data1) -> {
            if (listener != null) listener.onClick(params, ((Item) data1).position);
            dismiss();
        });
    }

    /**
     * Serializable so it can travel in the arguments Bundle; the fields are package-private and
     * CreateChildActivity.onClick reads id and data directly.
     */
    public static class Builder implements Serializable {
        ArrayList<String> data;
        int id;
        String title;
        int position;
        boolean isGridMode;

        /**
         * Note the argument order: id, labels, preselected position, title, then the grid flag.
         */
        public Builder(int id, ArrayList<String> data, int position, String title, boolean isGridMode) {
            this.id = id;
            this.data = data;
            this.position = position;
            this.title = title;
            this.isGridMode = isGridMode;
        }
    }
}
