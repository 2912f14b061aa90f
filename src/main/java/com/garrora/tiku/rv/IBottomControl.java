package com.garrora.tiku.rv;

/**
 * Bottom Control
 */
public interface IBottomControl {

    /**
     * 添加点击刷新监听器并负责定义底部
     */
    void addFooterListener(FooterHolder.IFooterListener listener);

}
