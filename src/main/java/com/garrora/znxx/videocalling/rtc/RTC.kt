/*
 * Wraps an RTCEngine for a one-to-one video call. Constructing it initialises the engine with the
 * token, and begin() puts the local preview into one FrameLayout and joins the room. Engine
 * callbacks then place or clear the remote video in the other FrameLayout. Callbacks also write
 * network-quality and remote-camera codes into VideoCalling.feedback, and set VideoCalling.state
 * to CLOSE when the remote user goes offline. destroy() leaves the room and then releases the
 * engine.
 */
package com.garrora.znxx.videocalling.rtc

import android.content.Context
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import com.midatec.omni.RTCEngine
import com.midatec.omni.listener.RTCConnectionStateType
import com.garrora.znxx.videocalling.ELog
import com.garrora.znxx.videocalling.VideoCalling
import com.garrora.znxx.videocalling.VideoCallingFeedback
import com.garrora.znxx.videocalling.VideoCallingStates

class RTC(private val context: Context, private val token: String) {

    private val TAG: String = "[RTC] "

    private val previewWidth = 720
    private val previewHeight = 1280
    private val fps = 15
    private val bitrate = 1200
    /**
     * Last code sent as NETWORK_FEEDBACK. Because it starts at 1, a first report that also maps to
     * 1 sends no feedback.
     */
    private var currentNetQuality = 1
    private var isFront = true
    /**
     * Assigned only by begin(), so a callback that reaches addRemoteVideo or removeRemoteVideo
     * before begin() throws UninitializedPropertyAccessException.
     */
    private lateinit var callingLayout: FrameLayout
    private lateinit var calleeLayout: FrameLayout

    /**
     * Most callbacks only log. A remote join, or a remote video state of type 1, attaches the
     * remote view, and going offline clears it.
     */
    private val listener = object : RTCEngine.IRtcEngineEventListener {
        override fun remoteUserJoinWitnUid(uid: Long) {
            ELog.d("znxx-video-calling", TAG + "remoteUserJoinWitnUid() $uid")
            addRemoteVideo(uid)
        }

        override fun didOfflineOfUid(uid: Long) {
            ELog.d("znxx-video-calling", TAG + "didOfflineOfUid() $uid")
            VideoCalling.state = VideoCallingStates.CLOSE
            removeRemoteVideo(uid)
        }

        override fun localUserJoindWithUid(uid: Long) {
            ELog.d("znxx-video-calling", TAG + "localUserJoindWithUid() $uid")
        }

        override fun remotefirstVideoRecvWithUid(uid: Long) {
            ELog.d("znxx-video-calling", TAG + "remotefirstVideoRecvWithUid() $uid")
        }

        override fun remotefirstAudioRecvWithUid(uid: Long) {
            ELog.d("znxx-video-calling", TAG + "remotefirstAudioRecvWithUid() $uid")
        }

        override fun didAudioMuted(uid: Long, muted: Boolean) {
            ELog.v("znxx-video-calling", TAG + "didAudioMuted() $uid $muted")
        }

        override fun didVideoMuted(uid: Long, muted: Boolean) {
            ELog.v("znxx-video-calling", TAG + "didVideoMuted() $uid $muted")
            // Remote camera feedback uses code 0 when the remote video is muted and 1 when it is
            // not.
            VideoCalling.feedback = VideoCallingFeedback(VideoCallingStates.OPPOSITE_CAMERA_FEEDBACK).apply { code = if (muted) 0 else 1 }
        }

        override fun didOccurError(rtcEngineErrorCode: RTCEngine.RTCEngineErrorCode) {
            ELog.d("znxx-video-calling", TAG + "didOccurError() $rtcEngineErrorCode")
        }

        override fun connectionChangedToState(rtcConnectionStateType: RTCConnectionStateType, s: String) {
            ELog.d("znxx-video-calling", TAG + "connectionChangedToState() $rtcConnectionStateType $s")
        }

        override fun reportAudioVolumeOfSpeaker(uid: Long, volume: Int) {
            ELog.v("znxx-video-calling", TAG + "reportAudioVolumeOfSpeaker() $uid $volume")
        }

        override fun onRemoteVideoStateChanged(uid: Long, type: Int) {
            ELog.d("znxx-video-calling", TAG + "onRemoteVideoStateChanged() $uid $type")
            if (type == 1) {
                addRemoteVideo(uid)
            }
        }

        override fun onOnceLastMileQuality(rtc_lastmile_quality: RTCEngine.RTC_LASTMILE_QUALITY) {
            ELog.d("znxx-video-calling", TAG + "onRemoteVideoStateChanged() $rtc_lastmile_quality")
        }

        override fun reportRtcStats(reportRtcStats: RTCEngine.ReportRtcStats) {
            ELog.v("znxx-video-calling", TAG + "reportRtcStats() $reportRtcStats")
        }
    }

    private val eventObserver = object : RTCEngine.RtcEngineEventObserver() {
        override fun onNetworkQuality(uid: Long, txQuality: Int, rxQuality: Int) {
            ELog.v("znxx-video-calling", TAG + "onNetworkQuality() $uid $txQuality $rxQuality")
            super.onNetworkQuality(uid, txQuality, rxQuality)
            // `||` binds looser than `&&`, so rxQuality 0 always yields 3. Examples: tx 2 and rx 2
            // give 1; tx 2 and rx 5 give 3; tx 5 and rx 2 give 2; tx 5 and rx 0 give 3.
            val quality: Int = when (1 <= txQuality && txQuality < 4 && 1 <= rxQuality && rxQuality < 4) {
                true -> 1
                false -> if (1 <= txQuality && txQuality < 4 && rxQuality > 3 || rxQuality == 0) 3 else 2
            }
            // Feedback is sent only when the mapped code changes, so repeated reports of the same
            // quality stay silent.
            if (currentNetQuality != quality) {
                currentNetQuality = quality
                VideoCalling.feedback = VideoCallingFeedback(VideoCallingStates.NETWORK_FEEDBACK).apply { code = currentNetQuality }
            }
        }

        override fun onLocalVideoStateChanged(localVideoState: Int, error: Int) {
            ELog.d("znxx-video-calling", TAG + "onLocalVideoStateChanged() $localVideoState $error")
            super.onLocalVideoStateChanged(localVideoState, error)
        }

    }

    /**
     * First accessed in the init block below. listener is declared above it, so it is already
     * initialised when passed to the constructor.
     */
    val engine: RTCEngine by lazy {
        RTCEngine(context, listener)
    }

    /**
     * The token must be set before the observer and audio mode are applied and before begin() uses
     * the engine.
     */
    init {
        ELog.d("znxx-video-calling", "[RTC] init() token=$token")
        engine.initWithToken(token)
        engine.setRtcEngineEventObserver(eventObserver)
        engine.setAudioMode(RTCEngine.RTCAudioMode.Mode_Music)
    }

    /**
     * Property initialisers and init blocks run in declaration order, so this reads the engine
     * type only after initWithToken has run.
     */
    val isRemoteSrc: Boolean = RTCEngine.EngineType.Tencent == engine.getmEngineType()

    /**
     * The layouts are stored before joinRoom, so remote callbacks that follow the join can find
     * calleeLayout. The local view is attached before the preview starts.
     */
    fun begin(callingLayout: FrameLayout, calleeLayout: FrameLayout) {
        ELog.d("znxx-video-calling", TAG + "begin()")
        this.callingLayout = callingLayout
        this.calleeLayout = calleeLayout
        addLocalVideo()
        engine.startPreview()
        engine.joinRoom()
    }

    fun destroy() {
        ELog.d("znxx-video-calling", TAG + "destroy()")
        engine.leaveRoom()
        engine.destory()
    }

    fun switchCamera() {
        isFront = !isFront
        engine.switchCamera()
    }

    private fun removeRemoteVideo(uid: Long) {
        ELog.d("znxx-video-calling", TAG + "removeRemoteVideo()")
        // Clears every view in calleeLayout whatever the uid.
        calleeLayout.removeAllViews()
    }

    private fun addRemoteVideo(uid: Long) {
        ELog.d("znxx-video-calling", TAG + "addRemoteVideo()")
        // The engine is given a fresh TextureView, and only its parent is added to the layout. If
        // the engine leaves it without a View parent, nothing is shown.
        val textureView = TextureView(context)
        engine.setupRemoteVideo(uid, textureView)
        (textureView.parent as? View)?.let {
            addRemoteView(it, uid)
        }
        engine.setRemoteRenderMode(uid, RTCEngine.RTCVideoRenderMode.RTCVideoRenderModeHidden)
        // Applies the shared Volume.value, 100 unless changed, to this remote user.
        engine.setRemoteVolume(uid, Volume.value)
    }

    private fun addLocalVideo() {
        ELog.d("znxx-video-calling", TAG + "addLocalVideo()")
        val textureView = TextureView(context)
        engine.setupLocalVideo(textureView)
        (textureView.parent as? View)?.let {
            addLocalView(it)
        }
        // Encodes 720x1280 at 15 fps with bitrate 1200, in fixed landscape orientation.
        engine.setVideoEncoderConfiguration(
            previewWidth,
            previewHeight,
            fps,
            bitrate,
            RTCEngine.RTC_ORIENTATION_MODE.RTC_ORIENTATION_MODE_FIXED_LANDSCAPE
        )
        engine.setMirror(true)
        engine.setLocalRenderMode(RTCEngine.RTCVideoRenderMode.RTCVideoRenderModeHidden)
        engine.enableLocalVideo(true)
        engine.enableLocalAudio(true)
    }

    private fun addLocalView(videoView: View) {
        ELog.d("znxx-video-calling", TAG + "addLocalView()")
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // post queues the change on the layout's UI thread, so this works when called from a
        // non-UI thread. The view goes in at index 0 after the old contents are removed.
        callingLayout.post {
            callingLayout.removeAllViews()
            callingLayout.addView(videoView, 0, layoutParams)
        }
    }

    private fun addRemoteView(videoView: View, uid: Long) {
        ELog.d("znxx-video-calling", TAG + "addRemoteView()")
        // Tags the view with the remote uid.
        videoView.tag = uid
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // Queued through callingLayout's post, then replaces calleeLayout's contents with the new
        // remote view at index 0.
        callingLayout.post {
            calleeLayout.removeAllViews()
            calleeLayout.addView(videoView, 0, layoutParams)
        }
    }
}
