/*
 * Data operations that list managers call on an adapter, plus a callback the adapter uses to
 * report status; BaseRVAdapter passes IStatus.EMPTY through IDataCallback.update.
 */
package com.garrora.tiku.rv;

import java.util.List;

/**
 * BaseRVAdapter Control Data
 * <p>
 * 观察者模式
 */
public interface IDataOption {

    void setDataListNotify(List dataList);

    /**
     * 直接添加数据
     */
    void addDataNotify(Object data);

    /**
     * 直接添加数据集合
     */
    void addDataListNotify(List dataList);

    /**
     * 按照位置添加数据
     */
    void addDataListByPositionNotify(int position, List dataList);


    /**
     * 回调
     */
    interface IDataCallback {
        void update(int size);
    }

    /**
     * 绑定回调方法
     */
    void bindDataCallback(IDataCallback dataCallback);

}
