/*
 * Shared log tag passed to ELog by the listener and by Ringtone.stop.
 */
package com.garrora.znxx.videocalling

const val VCT = "znxx-video-calling"
