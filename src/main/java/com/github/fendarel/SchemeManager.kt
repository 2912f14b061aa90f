/*
 * Routes scheme strings to handlers registered by key. For http and https URIs the key is the
 * scheme; for others it is the URI path. The handler receives the key, the raw string, the parsed
 * Uri and extra.
 */
package com.github.fendarel

import android.net.Uri

import java.util.HashMap

/**
 * 描述:Scheme管理工具
 *
 *
 */
object SchemeManager {

    var messageMap: MutableMap<String, ISchemeMessage> = HashMap()

    /**
     * 消息转发
     */
    fun dispatch(scheme: String, extra: String? = ""): Uri {
        val uri = Uri.parse(scheme)

        val key = when (uri.scheme) {
            "http", "https" -> uri.scheme
            else -> uri.path
        }

        val message = key?.let {
            messageMap[it]
        }

        RouterLog.d("key=${key} message=${message}")


        // With no key or no handler nothing is dispatched, but the parsed Uri is still returned.
        key?.let {
            message?.let {
                message.onDispatch(key, scheme, uri, extra)
            }
        }

        return uri
    }

    /**
     * 注册实现类
     */
    fun register(iSchemeMessage: ISchemeMessage) {
        // A later registration for the same key replaces the earlier handler; a null key list
        // registers nothing.
        iSchemeMessage.getKeyList()?.forEach { enum ->
            messageMap[enum] = iSchemeMessage
        }
    }
}
