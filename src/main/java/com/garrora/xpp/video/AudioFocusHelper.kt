/*
 * Requests and releases audio focus from the system audio service, choosing the request style by
 * platform level. It sends each focus change to one of two listener kinds, depending on which
 * constructor was used. The `mFocusChangeListener` field is the single callback handed to the
 * system. It first forwards the raw change to the platform listener, if there is one. It then
 * turns the change into calls on the nested interface. Two flags record transient losses between
 * gains. `abandonAudioFocus` releases what `requestAudioFocus` took, and on API 26+ it does
 * nothing unless a request was built first.
 */
package com.garrora.xpp.video

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

class AudioFocusHelper {
    private var mAudioManager: AudioManager? = null
    private var mAudioFocusRequest: AudioFocusRequest? = null
    private var mAudioFocusChangeListener: AudioManager.OnAudioFocusChangeListener? = null
    private var mListener: OnAudioFocusChangeListener? = null
    /**
     * Set on a transient loss and read and cleared on the next gain, so onGain can tell whether
     * the earlier loss was temporary.
     */
    private var mLossTransient = false
    private var mLossTransientCanDuck = false
    /**
     * The raw platform listener runs for every change, even when no interface listener is set. A
     * full AUDIOFOCUS_LOSS calls onLoss but sets neither flag. Change codes not listed below are
     * ignored.
     */
    private val mFocusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        mAudioFocusChangeListener?.onAudioFocusChange(focusChange)
        val listener = mListener ?: return@OnAudioFocusChangeListener
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                mLossTransientCanDuck = true
                listener.onLossTransientCanDuck()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                mLossTransient = true
                listener.onLossTransient()
            }
            AudioManager.AUDIOFOCUS_LOSS -> listener.onLoss()
            // The flags are passed before being cleared. For example, CAN_DUCK then GAIN gives
            // onGain(false, true), and a second GAIN gives onGain(false, false).
            AudioManager.AUDIOFOCUS_GAIN -> {
                listener.onGain(mLossTransient, mLossTransientCanDuck)
                mLossTransient = false
                mLossTransientCanDuck = false
            }
            else -> {}
        }
    }

    /**
     * Only the raw listener is stored here, so mListener stays null and the interface callbacks
     * never run.
     */
    constructor(context: Context, listener: AudioManager.OnAudioFocusChangeListener) {
        mAudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        mAudioFocusChangeListener = listener
    }

    constructor(context: Context, listener: OnAudioFocusChangeListener) {
        mAudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        mListener = listener
    }

    /**
     * Does nothing when the audio service could not be obtained. Below API 26 it asks for
     * exclusive transient focus on the music stream through the listener-based call.
     */
    fun requestAudioFocus() {
        mAudioManager ?: return

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) requestAudioFocusAPI26()
        else mAudioManager?.requestAudioFocus(
            mFocusChangeListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE
        )


    }

    /**
     * Must use the same listener, or on API 26+ the same stored request, that was used to gain
     * focus, or the system will not match the release.
     */
    fun abandonAudioFocus() {
        mAudioManager ?: return

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) abandonAudioFocusAPI26()
        else mAudioManager?.abandonAudioFocus(mFocusChangeListener)
    }

    private fun requestAudioFocusAPI26() {
        val audioAttributes: AudioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .build()

        // The request is kept so abandonAudioFocusAPI26 can pass the identical object later. Each
        // call replaces the previous one. Because delayed gain is accepted, focus may be granted
        // later through the listener.
        mAudioFocusRequest =
            AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(audioAttributes)
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener(mFocusChangeListener)
                .build().also { mAudioManager?.requestAudioFocus(it) }
    }

    private fun abandonAudioFocusAPI26() {
        mAudioFocusRequest?.let { mAudioManager?.abandonAudioFocusRequest(it) }
    }


    interface OnAudioFocusChangeListener {
        fun onLossTransientCanDuck()
        fun onLossTransient()
        fun onLoss()
        fun onGain(lossTransient: Boolean, lossTransientCanDuck: Boolean);
    }
}
