/*
 * Plays a looping ringtone through one MediaPlayer that is created on first use and shared across
 * calls. ring picks the callee or calling sound only when no player exists, so a second ring
 * reuses whichever tone was loaded first. stop and release both reset, release and null the
 * player, so the next ring creates a fresh one.
 */
package com.garrora.znxx.videocalling

import android.content.Context
import android.media.MediaPlayer
import com.garrora.znxx.video_signalling.R

object Ringtone {
    private var mediaPlayer: MediaPlayer? = null
    private var soundId: Int = 0
    private const val TAG = "[Ringtone] "

    fun initAudioPlayer(context: Context) {

    }

    /** Rings the callee tone for an incoming call, else the calling tone. */
    fun ring(callee: Boolean = false) {
        ELog.d(TAG, "$TAG" + "ring() -- ")
        if (mediaPlayer == null) {
            // If create throws, ring returns without playing; if create returns null, the safe
            // calls skip both looping and start.
            mediaPlayer = try {
                MediaPlayer.create(
                    VideoCalling.appContext,
                    if (callee) R.raw.rtc_ring_callee else R.raw.rtc_ring_calling
                )
            } catch (e: Exception) {
                return
            }.apply { this?.isLooping = true }
        }
        mediaPlayer?.start()
    }

    fun stop() {
        ELog.d(VCT, "$TAG" + "stop() soundId = $soundId")
        if (mediaPlayer != null) {
            // runCatching swallows any exception thrown by reset or release.
            runCatching {
                mediaPlayer?.reset()
                mediaPlayer?.release()
                mediaPlayer = null
            }
        }
    }

    fun release() {
        if (mediaPlayer != null) {
            runCatching {
                mediaPlayer?.reset()
                mediaPlayer?.release()
                mediaPlayer = null
            }
        }

    }


    fun setVolume(streamVolume: Int, streamMaxVolume: Int) {
        // For example, a volume of 5 out of a max of 10 gives 0.5 on both channels, while a max of
        // 0 gives an infinite or NaN ratio.
        val ratio = streamVolume.toFloat() / streamMaxVolume.toFloat()
        mediaPlayer?.setVolume(ratio, ratio)
    }
}
