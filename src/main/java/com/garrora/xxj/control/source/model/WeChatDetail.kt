/*
 * Holds the WeChat account details returned by the detail request, including QR code links and
 * friend status.
 */
package com.garrora.xxj.control.source.model

data class WeChatDetail(
    val wx_user_name : String,//微信名
    val wx_mobile: String,//绑定的手机号
    val qrcode: String,//二维码链接
    val concat_way_qrcode : String,//客服二维码链接
    val is_friend : Boolean,//是否加好友
    val miniprog_url : String
)
