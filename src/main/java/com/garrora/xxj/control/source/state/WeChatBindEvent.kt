/*
 * Events for a WeChat binding flow; the sealed hierarchy lets a when expression cover its three
 * cases without an else branch.
 */
package com.garrora.xxj.control.source.state

sealed class WeChatBindEvent {

    class LoadingEvent(
        val show: Boolean
    ) : WeChatBindEvent()

    class ErrorEvent(
        val errorMsg: String
    ) : WeChatBindEvent()

    class BindWeChatEvent(
        val isBind: Boolean
    ) : WeChatBindEvent()
}
