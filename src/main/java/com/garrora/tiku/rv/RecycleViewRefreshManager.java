/*
 * Drives paged loading for a RecyclerView. A pull refresh or a scroll near the end calls
 * readyData, which asks the IRequestListener for the next page and blocks further requests until
 * the caller reports back through backFillSuccessDataToList or backFillFailStatusToList. Page
 * numbers advance in mRequestingTempPage and are committed to mHaveRequestPage only on success, so
 * a failure rolls back. mCurrentListDataStatus gates paging: only the value 1 lets a request
 * start, and onRefresh sets it back to 1. When a refresh layout is present, it is spun and
 * disabled during a refresh and restored when the request ends.
 */
package com.garrora.tiku.rv;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RecycleViewRefreshManager implements IRefreshLayout.OnRefreshListener, IDataOption.IDataCallback {

    /**
     * 下拉页大小
     */
    public static final int EVERY_PAGE_COUNT = 12;

    /**
     * 下拉开始页
     */
    public static final int START_PAGE = 1;

    public interface IRequestListener {
        void requestData(int requestPage, int requestCount);
    }

    private RecyclerView mRecyclerView;
    protected Context mContext;
    /**
     * 列表刷新
     */
    protected IRefreshLayout mRefreshLayout;

    protected RecyclerView.Adapter mRecycleViewAdapter;
    protected IDataOption mDataOption;
    /**
     * 距离下部多少条刷新
     */
    private int refreshItemPosition = 5;
    private int perPageSize = EVERY_PAGE_COUNT;
    /**
     * Last page that loaded successfully; 0 before any success.
     */
    private int mHaveRequestPage = 0;
    /**
     * Page currently being requested; raised before each request and reset to mHaveRequestPage on
     * failure.
     */
    private int mRequestingTempPage = 0;
    /**
     * True from a request's start until a success or failure is reported; it blocks overlapping
     * requests and refreshes.
     */
    private boolean mRequestingData = false;
    /**
     * Starts at 1 so the first scroll or refresh may request; success sets it to totalSize or 0,
     * failure sets it to 3, and update(0) sets it to 0.
     */
    private int mCurrentListDataStatus = 1;
    private IOnScrollListener mOnScrollListener;
    private IListDataListener mListDataListener;
    private IRequestListener mIRequestListener;

    /**
     * dataOption and iRequestListener must be non-null because both are called without checks;
     * refreshLayout may be null. Registers itself as the layout's refresh listener and as the data
     * option's callback, then attaches the scroll listener.
     */
    public RecycleViewRefreshManager(Context context,
                                     RecyclerView recyclerView,
                                     IDataOption dataOption,
                                     RecyclerView.Adapter recycleViewAdapter,
                                     IRefreshLayout refreshLayout,
                                     IRequestListener iRequestListener) {
        mContext = context;
        mRecyclerView = recyclerView;
        mRefreshLayout = refreshLayout;
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshListener(this);
        }
        mDataOption = dataOption;
        mRecycleViewAdapter = recycleViewAdapter;
        mIRequestListener = iRequestListener;
        mDataOption.bindDataCallback(this);
        initListener();
    }

    private void initListener() {
        mRecyclerView.addOnScrollListener(new RVScrollListener() {
            @Override
            public void onScrollStatus(boolean nil_last_view, int first_visible_item, int last_visible_item, int visible_count) {
                // The outside listener sees every scroll event before the paging check runs.
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStatus(nil_last_view, first_visible_item, last_visible_item, visible_count);
                }
                RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                if (layoutManager != null && nil_last_view) {
                    int length = layoutManager.getItemCount();
                    // Example with nil_last_view true: 30 items and refreshItemPosition 5 give 30
                    // - 5 = 25, so a last visible position of 25 or more calls readyData.
                    if (length - refreshItemPosition <= last_visible_item) {
                        readyData();
                    }
                }
            }

            @Override
            public void onScroll(RecyclerView recyclerView, int dx, int dy) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(recyclerView, dx, dy);
                }
            }
        });
    }

    @Override
    public void onRefresh(boolean explicitly) {

        // A refresh is ignored while a request is in flight, so it cannot overlap a page load.
        if (!mRequestingData) {
            if (mRefreshLayout != null) {
                // Only a call with explicitly true shows the spinner here; the layout is disabled
                // either way until stopListRequestStatus enables it again.
                if (explicitly)
                    mRefreshLayout.setRefreshing(true);
                mRefreshLayout.setEnabled(false);
            }
            // Resetting the status to 1 and the page to 0 lets readyData request page 1 even after
            // a failure or an empty page blocked paging.
            mCurrentListDataStatus = 1;
            mRequestingTempPage = 0;
            readyData();
        }
    }


    private void readyData() {
        // Both guards must pass: status 1 and no request in flight. The page is raised before the
        // call, so with page 1 loaded the listener receives 2.
        if (mCurrentListDataStatus == 1 && !mRequestingData) {
            mRequestingTempPage += 1;
            mRequestingData = true;
            mIRequestListener.requestData(mRequestingTempPage, perPageSize);
        }
    }

    /**
     * 填充数据到列表中
     *
     * @param dataList 数据列表
     */
    public void backFillSuccessDataToList(List dataList, int totalSize) {
        // The requested page is committed first, so the first-page check below uses the page that
        // just arrived.
        mHaveRequestPage = mRequestingTempPage;
        stopListRequestStatus();
        if (mHaveRequestPage <= START_PAGE) {
            if (mListDataListener != null) {
                mListDataListener.onFirstPageSuccess(dataList.size());
            }
            addDataToTop(dataList, totalSize);
            // An empty first page sets status 0 and stops scroll paging; otherwise the status
            // takes the value of totalSize, and readyData fires again only if that value is 1.
            if (dataList.size() == 0) {
                setNextPageStatus(0);
            } else {
                setNextPageStatus(totalSize);
            }
        } else {
            // Later pages are appended through addDataToBottom, and the status again takes
            // totalSize.
            addDataToBottom(dataList, totalSize);
            setNextPageStatus(totalSize);
        }
    }

    @Override
    public void update(int itemCount) {
        // Invoked through the data option callback; only a count of 0 acts, blocking paging and
        // telling the listener the list is empty.
        if (itemCount == 0) {
            setNextPageStatus(itemCount);
            if (mListDataListener != null) {
                mListDataListener.onUpdateEmpty();
            }
        }

    }

    /**
     * 重新设置数据集合
     */
    public void resetDataList(List dataList, int totalSize) {
        addDataToTop(dataList, totalSize);
    }

    /**
     * 如果想实现顶部添加数据重写
     */
    protected void addDataToTop(List dataList, int totalSize) {
        mDataOption.setDataListNotify(dataList);
    }

    /**
     * 如果想实现底部添加数据重写
     */
    protected void addDataToBottom(List dataList, int totalSize) {
        mDataOption.addDataListNotify(dataList);
    }

    /**
     * 回填失败状态到列表中显示
     */
    public void backFillFailStatusToList() {
        // The failed page is saved before the rollback so the first-page check can use it.
        // Example: with page 2 loaded, a failed page 3 sets mRequestingTempPage back to 2, so the
        // next allowed readyData asks for page 3 again.
        int failedPage = mRequestingTempPage;
        mRequestingTempPage = mHaveRequestPage;
        // Status 3 blocks readyData, so neither scrolling nor performBottomRefresh requests again
        // until onRefresh resets the status to 1.
        setNextPageStatus(3);
        stopListRequestStatus();
        if (failedPage <= START_PAGE) {
            if (mListDataListener != null) {
                mListDataListener.onFirstPageFail();
            }
        }
    }

    /**
     * 停止页面请求状态
     */
    private void stopListRequestStatus() {
        // Called on both success and failure; clears the in-flight flag, stops the spinner and
        // enables the layout again.
        mRequestingData = false;
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.setEnabled(true);
        }
    }

    /**
     * 设置列表分页状态标志位
     */
    protected void setNextPageStatus(int refreshViewStatus) {
        mCurrentListDataStatus = refreshViewStatus;
    }

    protected void setNextPageStatus(int dataSize, boolean haveDataSet) {
        mCurrentListDataStatus = dataSize;
    }

    /**
     * 添加设置滚动监听
     *
     * @param onScrollListener 滚动监听
     */
    public void addOnScrollListener(IOnScrollListener onScrollListener) {
        // Only one scroll listener is kept; a later call replaces the earlier one, and null
        // removes it.
        mOnScrollListener = onScrollListener;
    }

    /**
     * 是否正在请求中
     */
    public boolean isRequest() {
        return mRequestingData;
    }

    /**
     * 设置每页的数量
     */
    public void setPerPageSize(int pageSize) {
        perPageSize = pageSize;
    }

    /**
     * 主动执行去刷新调用
     */
    public void performBottomRefresh() {
        // Passes through the same guards as scroll paging, so it does nothing while a request runs
        // or while the status is not 1.
        readyData();
    }

    /**
     * 获取当前页面列表状态
     */
    public int getCurrentRefreshStatus() {
        // 1 means another page may be requested; any other value comes from setNextPageStatus.
        return mCurrentListDataStatus;
    }

    /**
     * 设置数据监听
     */
    public void setListDataListener(IListDataListener listListener) {
        mListDataListener = listListener;
    }
}
