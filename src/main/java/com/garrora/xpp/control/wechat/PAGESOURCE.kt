/*
 * Click types for the customer-service click event; des is the value sent as type.
 */
package com.garrora.xpp.control.wechat

enum class PAGESOURCE (val des:String){
    /**
     *跳过
     */
    IGNORE("跳过"),
    /**
     *去添加
     */
    ADD("去添加"),
    /**
     *已添加
     */

    ADDED("已添加"),
    /**
     * 复制客服微信号
     */
    COPY("复制客服微信号"),
    ;

}
