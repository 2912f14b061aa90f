/*
 * Builds the reply maps sent back over Flutter message channels: a result entry, or error details.
 */
package com.garrora.service.flutter

import android.util.Log

/**
 * ChannelBridge
 *
 * @description: flutter通信使用工具类
 */
private fun wrapResult(result: Any?): Map<String, Any?> {
    return hashMapOf(
        "result" to result
    )
}

/**
 * Error map: code is the class's simple name, message its toString, details its cause plus stack
 * trace.
 */
internal fun wrapError(exception: Throwable): Map<String, Any> {
    return hashMapOf(
        "code" to exception.javaClass.simpleName,
        "message" to exception.toString(),
        "details" to ("Cause: " + exception.cause + ", Stacktrace: "
                + Log.getStackTraceString(exception))
    )
}
