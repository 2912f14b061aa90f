/*
 * Extends the base refresh manager to keep a FooterStatusBean as the last list item, showing the
 * next-page state. A first page replaces the list and appends the footer, and later pages are
 * inserted just above it. Each status change rewrites the shared bean and notifies the last
 * position, so the FooterHolder rebinds. Registered as the footer listener, it sets the loading
 * state on an error-view tap and starts another bottom refresh.
 */
package com.garrora.tiku.rv;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 管理列表刷新
 * 用于使用<code>FooterHolder<code/><code/>逻辑绑定<code/>
 */
public class RecycleViewBottomRefreshManager extends RecycleViewRefreshManager implements FooterHolder.IFooterListener {

    /**
     * Footer逻辑实体类
     */
    private FooterStatusBean mFooterStatusBean;

    /**
     * 底部刷新控制器
     */
    private IBottomControl mBottomControl;

    /**
     * 构造
     *
     * @param context   上下文
     * @param rv        列表
     * @param refresh   刷新
     * @param request   请求
     * @param bottomRef 底部刷新
     */
    public RecycleViewBottomRefreshManager(Context context, RecyclerView rv, IRefreshLayout refresh, IRequestListener request,
                                           @NonNull BaseRVAdapter bottomRef) {
        // Uses the one adapter as the data option, the adapter and the footer control.
        this(context, rv, bottomRef, bottomRef, refresh, request, bottomRef);
    }


    /**
     * 底部刷新构造方法
     *
     * @param context       上下文
     * @param rv            RecycleView
     * @param dataOption    数据处理
     * @param adapter       适配器
     * @param refresh       刷新控制器
     * @param request       请求监听器
     * @param bottomRefresh 底部刷新控制器
     */
    public RecycleViewBottomRefreshManager(Context context, RecyclerView rv, IDataOption dataOption, RecyclerView.Adapter adapter,
                                           IRefreshLayout refresh, IRequestListener request, IBottomControl bottomRefresh) {
        super(context, rv, dataOption, adapter, refresh, request);
        mFooterStatusBean = new FooterStatusBean();
        mBottomControl = bottomRefresh;
        // BaseRVAdapter copies this listener into footer holders when they are created, so
        // registering here in the constructor lets it reach footers built later.
        bottomRefresh.addFooterListener(this);
    }

    @Override
    protected void setNextPageStatus(int status) {
        super.setNextPageStatus(status);
        mFooterStatusBean.setStatus(status);
        int lastIndex = mRecycleViewAdapter.getItemCount() - 1;
        if (lastIndex >= 0) {
            mRecycleViewAdapter.notifyItemChanged(lastIndex);
        }
    }

    @Override
    protected void addDataToTop(List dataList, int page) {
        mDataOption.setDataListNotify(dataList);
        mDataOption.addDataNotify(mFooterStatusBean);
    }

    @Override
    protected void addDataToBottom(List dataList, int page) {
        // Inserts before the footer: with 10 items plus a footer, lastIndex is 10 and the new page
        // pushes the footer to the end; an empty adapter inserts at 0.
        int lastIndex = Math.max(mRecycleViewAdapter.getItemCount() - 1, 0);
        mDataOption.addDataListByPositionNotify(lastIndex, dataList);
    }

    @Override
    public void onClickErrorTry() {
        setNextPageStatus(IStatus.HAVE_MORE);
        performBottomRefresh();
    }
}
