package com.garrora.tiku.rv;

/**
 * 列表初始化数据监听器
 */
public interface IListDataListener {

    /**
     * 首页刷新失败
     */
    void onFirstPageFail();

    /**
     * 首页刷新成功
     */
    void onFirstPageSuccess(int page);

    /**
     * 刷新列表空界面
     */
    void onUpdateEmpty();

}
