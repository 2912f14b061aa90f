/*
 * Follows system volume changes for the music stream. init caches the AudioManager and registers
 * one broadcast receiver for volume-change and stream-mute actions. When a volume-change broadcast
 * names the music stream, the receiver pushes the current music volume and its maximum to
 * VideoCalling and Ringtone. It then writes the current voice-call volume back through
 * setMediaVolume.
 */
package com.garrora.znxx.videocalling.rtc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.garrora.znxx.videocalling.ELog
import com.garrora.znxx.videocalling.Ringtone
import com.garrora.znxx.videocalling.VideoCalling

object Volume {

    private const val VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION"
    private const val EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE"
    private const val STREAM_MUTE_CHANGED_ACTION = "android.media.STREAM_MUTE_CHANGED_ACTION"

    private const val TAG = "[Volume] "

    /**
     * Volume that RTC passes to setRemoteVolume for each remote user it adds.
     */
    var value: Int = 100

    /**
     * Set by init, or by setMediaVolume if still null. While it is null, every read in the
     * receiver returns null and the updates are skipped.
     */
    var audioManager: AudioManager? = null

    private var receiver: VolumeBroadcastReceiver? = null

    class VolumeBroadcastReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            // The analytics hook sees every broadcast, including one with a null intent, before
            // any filtering.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            if (intent == null) return
            if (VOLUME_CHANGED_ACTION == intent.action) {
                ELog.v("znxx-video-calling", TAG + "onReceive " + intent.action)
                // Mute-change broadcasts and changes on other streams do nothing here. A missing
                // extra returns -1, which matches no stream.
                if (intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC) {
                    setMusicVoice(intent)
                    val voice = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)
                    val maxVoice = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                    // Reads the call stream's own current level, so setMediaVolume sets it back to
                    // the value it already has, with FLAG_PLAY_SOUND.
                    val callVoice = audioManager?.getStreamVolume(AudioManager.STREAM_VOICE_CALL) ?: 5
                    val maxCallVoice = audioManager?.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL) ?: 15
                    ELog.d("znxx-video-calling", TAG + "onReceive " + voice + " " + maxVoice)
                    if (voice != null && maxVoice != null) {
                        // Throws NullPointerException if the broadcast arrives with a null
                        // context.
                        setMediaVolume(context!!, callVoice, maxCallVoice)
                        Ringtone.setVolume(voice, maxVoice)
                    }
                }
            }

        }

        /**
         * Ignores the intent and reads the music stream straight from audioManager.
         */
        private fun setMusicVoice(intent: Intent) {
            val voice = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)
            val maxVoice = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            ELog.d("znxx-video-calling", TAG + "onReceive " + voice + " " + maxVoice)
            if (voice != null && maxVoice != null) {
                VideoCalling.setVolume(voice, maxVoice)
                Ringtone.setVolume(voice, maxVoice)
            }
        }

        private fun setCallVoice(intent: Intent) {
            val voice = audioManager?.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
            val maxVoice = audioManager?.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)
            ELog.d("znxx-video-calling", TAG + "onReceive " + voice + " " + maxVoice)
            if (voice != null && maxVoice != null) {
                VideoCalling.setVolume(voice, maxVoice)
            }
        }
    }

    /**
     * A second call keeps the first receiver but replaces audioManager with one from the new
     * context.
     */
    fun init(context: Context) {
        registerReceiver(context)
        audioManager =
            context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    private fun registerReceiver(context: Context) {
        val filter = IntentFilter()
        filter.addAction(VOLUME_CHANGED_ACTION)
        filter.addAction(STREAM_MUTE_CHANGED_ACTION)
        // The null check means only the first call registers a receiver; later calls build a
        // filter and discard it.
        if (receiver == null) {
            receiver = VolumeBroadcastReceiver()
            context.registerReceiver(receiver, filter)
        }
    }

    @Suppress("unused")
    private fun unregister(context: Context) {
        receiver?.let { context.unregisterReceiver(it) }
    }

    /**
     * Sets STREAM_VOICE_CALL to volume. isShowUi adds FLAG_SHOW_UI to FLAG_PLAY_SOUND. Any
     * exception from setStreamVolume is caught and dropped, so a refused change leaves the volume
     * unchanged with no signal to the caller.
     */
    fun setMediaVolume(context: Context, volume: Int, maxVolume: Int, isShowUi: Boolean = false) {
        if (audioManager == null) audioManager =
            context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        try {
            audioManager?.setStreamVolume(
                AudioManager.STREAM_VOICE_CALL,
                volume,
                if (isShowUi) AudioManager.FLAG_SHOW_UI or AudioManager.FLAG_PLAY_SOUND else AudioManager.FLAG_PLAY_SOUND
            )
        } catch (e: Exception) {
        }

    }
}
