package com.garrora.family.record.api;

/**
 * 首页回调 ，回去刷新数据和状态
 *
 */
public interface IGoHomeListener {

    /**
     * @param refreshType 刷新类型
     */
    void onUpdate(int refreshType);
}
