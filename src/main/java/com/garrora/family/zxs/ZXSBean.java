/*
 * Holds the consultant's WeChat id and name from the detail reply.
 */
package com.garrora.family.zxs;

import java.io.Serializable;

public class ZXSBean implements Serializable {
    public String wx_mobile;// 微信号
    public String wx_user_name;// 微信姓名
}
