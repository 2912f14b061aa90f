package com.garrora.tiku.rv;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Footer状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface IStatus {

    /**
     * 空状态
     */
    int EMPTY = 0;

    /**
     * 正在刷新
     */
    int HAVE_MORE = 1;

    /**
     * 没有更多数据
     */
    int NO_MORE = 2;

    /**
     * 加载失败
     */
    int ERROR = 3;

    /**
     * 不显示
     */
    int NONE = 4;

}
