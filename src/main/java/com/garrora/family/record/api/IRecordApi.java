package com.garrora.family.record.api;

import android.content.Context;

import com.garrora.UserInfo;

/**
 * 主要 api
 *
 */
public interface IRecordApi {

    /**
     * 打开 绑定页面
     */
    void openBindPage(Context activity);

    /**
     *  打开 学生列表页面
     */
    void openChildListActivity(Context context);

    /**
     *  打开智学生页面
     */
    void openZXS(Context context);

    /**
     * 打开创建学生界面
     * @param context
     * @param tempChild
     */
    void openCreateChild(Context context, UserInfo tempChild);
}
