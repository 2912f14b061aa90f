/*
 * Compile-time debug switch; when true, ELog also copies every message to Android logcat.
 */
package com.garrora.znxx.videocalling

object BuildConfig {
    const val isDebug = true
}
