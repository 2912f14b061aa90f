/*
 * Footer row that shows one of four state views, for an empty list, loading more, no more data and
 * a load error, according to the FooterStatusBean status. The constructor inflates the container
 * layout, adds each state view whose layout id is positive, and sends clicks on the error view to
 * the IFooterListener set by BaseRVAdapter. Each bindData sizes the row, switches visibility to
 * the bean's status and makes the row span all columns in a staggered grid.
 */
package com.garrora.tiku.rv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.garrora.tiku.widget.R;

/**
 * Item Footer
 */
public class FooterHolder extends BaseRVHolder<FooterStatusBean> {

    protected View itemEmpty;
    protected View itemError;
    protected View itemMoreLoading;
    protected View itemMoreNo;

    private IFooterListener mIFooterListener;

    public interface IFooterListener {
        void onClickErrorTry();
    }

    public FooterHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.widget_rv_item_footer_container);
        initMuitView(context);
        initErrorListener();

    }

    private void initMuitView(Context context) {

        // State views are added only when the inflated root is a ViewGroup. A subclass can return
        // 0 from a getLayoutId method to leave that view out; its field then stays null and is
        // skipped everywhere it is used.
        if (itemView instanceof ViewGroup) {
            ViewGroup containerContent = (ViewGroup) itemView;
            if (getLayoutIdEmpty() > 0) {
                itemEmpty = LayoutInflater.from(context).inflate(getLayoutIdEmpty(), containerContent, false);
                containerContent.addView(itemEmpty);
            }

            if (getLayoutIdLoading() > 0) {
                itemMoreLoading = LayoutInflater.from(context).inflate(getLayoutIdLoading(), containerContent, false);
                containerContent.addView(itemMoreLoading);
            }

            if (getLayoutIdNoMore() > 0) {
                itemMoreNo = LayoutInflater.from(context).inflate(getLayoutIdNoMore(), containerContent, false);
                containerContent.addView(itemMoreNo);
            }

            if (getLayoutIdError() > 0) {
                itemError = LayoutInflater.from(context).inflate(getLayoutIdError(), containerContent, false);
                containerContent.addView(itemError);
            }
        }
    }

    private void initErrorListener() {
        if (itemError != null) {
            itemError.setOnClickListener(view -> {
                // Switches to the loading view before asking the listener to retry; with no
                // listener, the click changes nothing but is still tracked.
                if (mIFooterListener != null) {
                    setViewVisibilityStatus(IStatus.HAVE_MORE);//显示刷新中
                    mIFooterListener.onClickErrorTry();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    public void addFooterListener(IFooterListener footerListener) {
        this.mIFooterListener = footerListener;
    }

    public int getLayoutIdEmpty() {
        return R.layout.widget_rv_item_footer_empty;
    }

    public int getLayoutIdLoading() {
        return R.layout.widget_rv_item_footer_loading;
    }

    public int getLayoutIdError() {
        return R.layout.widget_rv_item_footer_error;
    }

    public int getLayoutIdNoMore() {
        return R.layout.widget_rv_item_footer_no_more;
    }

    @Override
    public void bindData(FooterStatusBean bean) {
        // super.bindData runs initData first, so the row size is set before visibility changes.
        super.bindData(bean);
        setViewVisibilityStatus(bean.getStatus());
        //StaggeredGridLayoutManager宽高有影响需要修复
        ViewGroup.LayoutParams layoutParams = getRootView().getLayoutParams();
        // Full span keeps the footer from taking only a single column in a
        // StaggeredGridLayoutManager.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams layoutParams1 = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            layoutParams1.setFullSpan(true);
        }
    }

    private void setViewVisibilityStatus(int status) {
        // Each existing state view is visible only when the status matches it; IStatus.NONE, or
        // any value outside 0 to 3, hides all four.
        if (itemMoreLoading != null) {
            itemMoreLoading.setVisibility(status == IStatus.HAVE_MORE ? View.VISIBLE : View.GONE);
        }
        if (itemMoreNo != null) {
            itemMoreNo.setVisibility(status == IStatus.NO_MORE ? View.VISIBLE : View.GONE);
        }
        if (itemError != null) {
            itemError.setVisibility(status == IStatus.ERROR ? View.VISIBLE : View.GONE);
        }
        if (itemEmpty != null) {
            itemEmpty.setVisibility(status == IStatus.EMPTY ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void initData(FooterStatusBean bean) {
        ViewGroup.LayoutParams layoutParams = this.itemView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Only IStatus.EMPTY fills the list's height; the other states take the height of their
        // visible content.
        if (bean.getStatus() == IStatus.EMPTY) {
            //如果是空布局要铺满全屏
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        this.itemView.setLayoutParams(layoutParams);
    }
}
