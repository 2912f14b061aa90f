/*
 * Adapts a mixed list of data items and an optional FooterStatusBean to RecyclerView holders.
 * getItemViewType gives any FooterStatusBean the ITEM_TYPE_FOOTER type. onCreateViewHolder builds
 * a FooterHolder for that type and hands every other type to the subclass's myOnCreateViewHolder.
 * onBindViewHolder passes the item at each position to the holder's bindData. The add and remove
 * methods edit mDataList and then issue the matching notify call; removals also run
 * checkBottomStatus, which reports IStatus.EMPTY once no data remains.
 */
package com.garrora.tiku.rv;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * recycleView adapter
 * 模版方法封装 子类尽可能简洁
 *
 * 需要通知删除 增加 更新UI 不要使用myOnCreateViewHolder中的方法
 * 主要用于隐藏逻辑
 */
public abstract class BaseRVAdapter extends RecyclerView.Adapter<BaseRVHolder>
        implements IDataOption, IBottomControl {


    /*最后一个item的itemType*/
    public static final int ITEM_TYPE_FOOTER = Integer.MAX_VALUE;

    protected Context mContext;

    /**
     * Used for binding, counting and every edit; the list given to the constructor is used
     * directly until removeRangeDataNotify or removeAll put a new list in its place.
     */
    private List mDataList;

    /**
     * Handed to a footer holder only when that holder is created, so a listener set after the
     * footer exists does not reach it.
     */
    private FooterHolder.IFooterListener mFooterListener;

    /**
     * Given to every holder in onCreateViewHolder, so a later addActionListener call reaches only
     * holders created afterwards.
     */
    private IRVActionListener mIRVActionListener;

    public BaseRVAdapter(Context context) {
        this(context, new ArrayList());
    }

    public BaseRVAdapter(Context context, List list) {
        this.mContext = context;
        if (list == null) {
            this.mDataList = new ArrayList();
        } else {
            this.mDataList = list;
        }
    }

    public void addActionListener(IRVActionListener listener) {
        this.mIRVActionListener = listener;
    }

    @NonNull
    @Override
    public BaseRVHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseRVHolder baseRVHolder;
        if (viewType == ITEM_TYPE_FOOTER) {
            FooterHolder footerHolder = createFooterHolder(this.mContext, parent);
            baseRVHolder = footerHolder;
            //添加Footer事件
            footerHolder.addFooterListener(mFooterListener);
        } else {
            baseRVHolder = myOnCreateViewHolder(parent, viewType);
        }
        baseRVHolder.addRVActionListener(mIRVActionListener);
        return baseRVHolder;
    }

    protected abstract BaseRVHolder myOnCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(@NonNull BaseRVHolder holder, int position) {
        holder.bindData(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the item's class decides the type: a FooterStatusBean at any position gets
        // ITEM_TYPE_FOOTER, and everything else gets the RecyclerView.Adapter default of 0 unless
        // a subclass overrides this method.
        Object object = mDataList.get(position);
        if (object instanceof FooterStatusBean) {
            return ITEM_TYPE_FOOTER;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Footer item layout
     */
    public FooterHolder createFooterHolder(Context context, ViewGroup parent) {
        return new FooterHolder(context, parent);
    }

    @Override
    public void addFooterListener(FooterHolder.IFooterListener listener) {
        this.mFooterListener = listener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setDataListNotify(List dataList) {
        // Clears and refills the existing list rather than replacing it, so the reference returned
        // by getDataList is still the one the adapter reads.
        this.mDataList.clear();
        this.mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public List getDataList() {
        return mDataList;
    }

    public Object getData(int position) {
        if (this.mDataList != null && this.mDataList.size() > position) {
            return this.mDataList.get(position);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void addDataNotify(Object data) {
        // The size before adding is the new item's index; with 5 items, the item lands at index 5
        // and that position is notified.
        int location = this.mDataList.size();
        this.mDataList.add(data);
        notifyItemInserted(location);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void addDataListNotify(List dataList) {
        int location = this.mDataList.size();
        this.mDataList.addAll(dataList);
        notifyItemRangeInserted(location, dataList.size());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void addDataListByPositionNotify(int position, List dataList) {
        this.mDataList.addAll(position, dataList);
        notifyItemRangeInserted(position, dataList.size());
    }

    public void removeDataNotify(Object data) {
        for (int i = 0; i < mDataList.size(); i++) {
            // Compares with equals and stops at the first match, so later duplicates stay in the
            // list.
            if (mDataList.get(i).equals(data)) {
                mDataList.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
        checkBottomStatus();
    }

    @SuppressWarnings("unchecked")
    public void removeRangeDataNotify(int position, int count) {
        // Copies every item outside [position, position + count); with 7 items, position 2 and
        // count 3 keep indexes 0, 1, 5 and 6.
        List clone = new ArrayList();
        for (int i = 0; i < mDataList.size(); i++) {
            if (i >= position && i < position + count) {

            } else {
                clone.add(mDataList.get(i));
            }
        }
        this.mDataList = clone;
        notifyItemRangeRemoved(position, count);
        checkBottomStatus();
    }

    @SuppressWarnings("unchecked")
    public void removeAll() {
        List clone = new ArrayList();
        int count = mDataList.size();
        // A trailing footer is carried into the new list and left out of the removed count; with 6
        // items ending in a footer, 5 removals are notified and the footer becomes index 0.
        if (count > 0 && mDataList.get(count - 1) instanceof FooterStatusBean) {
            //排除不能减少的底部没有更多
            clone.add(mDataList.get(count - 1));
            count = count - 1;
        }
        this.mDataList = clone;
        notifyItemRangeRemoved(0, count);
        checkBottomStatus();
    }

    @SuppressWarnings("unchecked")
    public boolean isEmpty() {
        // A null or zero-size list counts as empty, and so does a list holding only a footer.
        return mDataList == null || mDataList.size() == 0
                || mDataList.size() == 1 && mDataList.get(0) instanceof FooterStatusBean;
    }

    public void removeDataByPositionNotify(int position) {
        if (this.mDataList != null && this.mDataList.size() > position) {
            this.mDataList.remove(position);
            notifyItemRemoved(position);
        }
        checkBottomStatus();
    }


    public void updateDataNotify(Object data) {
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).equals(data)) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    private IDataCallback callback;

    @Override
    public void bindDataCallback(IDataCallback dataCallback) {
        this.callback = dataCallback;
    }

    private void checkBottomStatus() {
        // Sends IStatus.EMPTY only when isEmpty is true and a callback has been bound; otherwise
        // nothing is reported.
        if (isEmpty()) {
            if (callback != null) {
                callback.update(IStatus.EMPTY);
            }
        }
    }


    @Override
    public void onViewDetachedFromWindow(@NonNull BaseRVHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseRVHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.onViewAttachedToWindow();

    }

}
