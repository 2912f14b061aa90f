package com.garrora.xpp.control.source.state

/**
 * 微信绑定事件
 */
sealed class WeChatBindEvent {

    /**
     * 加载loading
     */
    class LoadingEvent(val show: Boolean) : WeChatBindEvent()

    /**
     * 用户报错
     * @param errorMsg 错误文案
     */
    class ErrorEvent(val errorMsg: String) : WeChatBindEvent()

    /**
     * @param isBind 是否绑定成功, true: 绑定成功, false: 解绑成功
     */
    class BindWeChatEvent(val isBind: Boolean) : WeChatBindEvent()

}
