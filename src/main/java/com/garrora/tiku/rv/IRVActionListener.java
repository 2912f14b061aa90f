package com.garrora.tiku.rv;

/**
 * 添加对itemView的回调
 * 在initData回调方法onAction(type,data) 处理
 */
public interface IRVActionListener {

    /**
     * 回调方法
     */
    void onAction(int type, Object data);

}
