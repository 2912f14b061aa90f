/*
 * Sends each debug or verbose message to optional host callbacks and, when BuildConfig.isDebug is
 * true, also to Android logcat.
 */
package com.garrora.znxx.videocalling

object ELog {
    /**
     * The host app can set these hooks to receive log lines; when a hook is null, nothing is
     * forwarded.
     */
    var debug: ((String, String) -> Unit)? = null
    var verbose: ((String, String) -> Unit)? = null

    fun d(tag: String, msg: String) {
        debug?.invoke(tag, msg)
        if (BuildConfig.isDebug) {
            android.util.Log.d(tag, msg)
        }
    }

    fun v(tag: String, msg: String) {
        verbose?.invoke(tag, msg)
        if (BuildConfig.isDebug) {
            android.util.Log.v(tag, msg)
        }
    }
}
