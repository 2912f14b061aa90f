/*
 * Base holder that binds views with ButterKnife, stores the item passed to bindData and hands it
 * on to the subclass's initData. BaseRVAdapter also gives it an action listener and forwards
 * attach and detach events to it.
 */
package com.garrora.tiku.rv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * Viewholder base
 */
public abstract class BaseRVHolder<D> extends RecyclerView.ViewHolder {

    /**
     * 保存传输的bean
     */
    private D mData;

    protected Context mContext;

    public IRVActionListener mIRVActionListener;

    /**
     * 构造
     */
    public BaseRVHolder(Context context, ViewGroup parent, int layoutId) {
        // Inflates with attachToRoot false because RecyclerView adds the item view to the list
        // itself.
        this(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    /**
     * 初始化action listener
     */
    public void addRVActionListener(IRVActionListener listener) {
        this.mIRVActionListener = listener;
    }

    /**
     * 获取root view
     */
    public final View getRootView() {
        return itemView;
    }

    /**
     * binding 构造
     */
    public BaseRVHolder(Context context, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.mContext = context;
    }

    /**
     * 子类实现 （书写逻辑）
     *
     * @param bean 传输的实体bean
     */
    public abstract void initData(D bean);


    /**
     * 获取传输的bean对象
     * <p>
     * 如果需要使用bean请手动调用bindData方法
     *
     * @return bean
     */
    public D getData() {
        return mData;
    }


    /**
     * 外部传输数据调用bindData
     *
     * @param bean 传输的bean
     */
    public void bindData(D bean) {
        // The item is stored before initData runs, so getData already returns it inside initData.
        this.mData = bean;
        initData(bean);
    }


    /**
     * Empty hooks, called by BaseRVAdapter when the item view attaches to or detaches from the
     * window.
     */
    public void onViewAttachedToWindow() {

    }

    public void onViewDetachedFromWindow() {

    }
}
