package com.garrora.xpp.control.source.model

/**
 * 老师微信信息
 */
data class WeChatDetail(
    val wx_user_name: String, //老师微信名
    val wx_mobile: String, //老师微信号码
    val qrcode: String, //二维码url
    val concat_way_qrcode: String, //微信添加老师二维码url
    val is_friend: Boolean, //用户是否已添加老师微信
    val miniprog_url: String //老师小程序入口
)
