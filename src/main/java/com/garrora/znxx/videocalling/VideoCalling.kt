/*
 * Singleton front end for one video call at a time: it holds the call's metadata, RTC token and
 * media engine, sends invites, answers and hang-ups through Signalling, and fans every state
 * change out to the registered listeners. The caller starts with prepare, while the callee's
 * metadata comes from parseInviteData. Once connected, either side calls faceTime to build the RTC
 * session from the stored token. end tears down signalling, RTC and ringtone and sets END, and
 * logout and destroy both reach end.
 */
package com.garrora.znxx.videocalling

import android.content.Context
import android.widget.FrameLayout
import com.google.gson.Gson
import com.netease.nimlib.sdk.avsignalling.event.ControlEvent
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent
import com.netease.nimlib.sdk.util.NIMUtil
import com.garrora.znxx.videocalling.rtc.RTC
import com.garrora.znxx.videocalling.rtc.Volume
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

object VideoCalling {
    lateinit var appContext: Context
    private var rtc: RTC? = null
    /**
     * A hash set, so listeners are notified in no defined order and one listener instance is never
     * added twice.
     */
    private val listenerSet = hashSetOf<VideoCallingStateListener>(InternalStateListener)
    private const val TAG = "[VideoCalling] "
    var metadata: VideoCallingMetadata? = null
    private var context: WeakReference<Context>? = null
    var listener: VideoCallingStateListener? = null
        set(value) {
            // The old listener leaves the set unless it is InternalStateListener, so that one
            // keeps receiving every state.
            field?.let { if (it !== InternalStateListener) listenerSet.remove(it) }
            field = value
            // Assigning a new listener replaces the previous one in the set. Assigning null removes
            // the previous one from the set.
            if (value != null) {
                listenerSet.add(value)
            }
        }
    var state = VideoCallingStates.IDLE
        set(value) {
            // Every assignment, even of the same state, is broadcast as a new feedback with code 0
            // and an empty msg.
            field = value
            releaseStates(VideoCallingFeedback(value))
        }
    var feedback = VideoCallingFeedback(VideoCallingStates.IDLE)
        set(value) {
            field = value
            releaseStates(value)
        }
    var rtcToken = ""

    fun setLogPlugin(
        debug: ((String, String) -> Unit)? = null,
        verbose: ((String, String) -> Unit)? = null
    ) {
        ELog.debug = debug
        ELog.verbose = verbose
    }

    private fun releaseStates(feedback: VideoCallingFeedback) {
        listenerSet.forEach { it.onStateChanged(feedback) }
    }

    /**
     * 视频通话声音设置
     */
    fun setVolume(streamVolume: Int, streamMaxVolume: Int) {
        // A zero or negative maximum returns early, which also avoids dividing by zero.
        if (streamMaxVolume <= 0) {
            return
        }
        // The ratio is scaled to 0–400 for the remote mix and to 0–100 for the external source, so
        // 5 of 10 gives 200 and 50.
        val value = streamVolume.toFloat() / streamMaxVolume * 400
        val intValue = value.toInt()
        ELog.d("znxx-video-calling", "volume ==> $value")
        rtc?.engine?.setRemoteMixedVolume(intValue)
        val audioVolume = streamVolume.toFloat() / streamMaxVolume * 100
        rtc?.engine?.setExternalAudioSourceVolume(1, audioVolume.toInt())

    }

    /**
     * 必须在Main Process中初始化
     * Initialization must be done in the Main Process
     */
    fun init(context: Context, accId: String, token: String) {
        appContext = context.applicationContext
        // Dispatchers.Main posts this block, so Signalling, Volume and Ringtone may not be set up
        // yet when init returns; they start in this order.
        CoroutineScope(Dispatchers.Main).launch {
            Signalling.init(appContext, accId, token)
            Volume.init(appContext)
            Ringtone.initAudioPlayer(appContext)
        }
    }

    fun isMainProcess(context: Context) = NIMUtil.isMainProcessPure(context)

    /**
     * 主叫端主动拨打
     */
    fun prepare(src: VideoCallingMetadata) {
        // The nanosecond clock as a decimal string becomes the request id that accept, reject and
        // cancel later read from metadata.
        val requestId = System.nanoTime().toString()
        // src itself is mutated and stored, so the caller's object and metadata are the same
        // instance.
        VideoCalling.metadata = src.apply {
            this.requestId = requestId
        }
        VideoCalling.rtcToken = src.callingToken
        VideoCalling.metadata?.let {
            Signalling.call(it.calleeAccId, requestId)
        }
    }

    /**
     * 当接通情况下，调用该方法, 并传入已经准备好的 FrameLayout
     */
    fun faceTime(
        context: Context,
        callingLayout: FrameLayout,
        calleeLayout: FrameLayout
    ) {
        ELog.d("znxx-video-calling", "${TAG}faceTime()")
        this.context = WeakReference(context)
        // Without metadata no RTC is created. The token comes from prepare on the caller side or
        // from parseInviteData on the callee side.
        metadata?.run {
            rtc = RTC(context, rtcToken)
            rtc?.begin(callingLayout, calleeLayout)
        }
    }

    fun logout() {
        Signalling.logout()
        VideoCalling.destroy()
    }

    fun cancel() {
        metadata?.apply {
            Signalling.cancelInviteOther(channelId, calleeAccId, requestId)
            releaseRtc()
        }

    }

    fun accept() {
        metadata?.run {
            Signalling.acceptInvite(channelId, creatorId, requestId)
        }
    }

    fun reject() {
        metadata?.run {
            Signalling.rejectInvite(channelId, callingAccId, requestId)
            releaseRtc()
        }
    }

    /**
     * 挂断
     */
    fun end() {
        ELog.d("znxx-video-calling", "${TAG}end()")
        // reject and cancel each send their signal and release RTC before the channel is closed
        // and left. The unconditional releaseRtc below also covers the case with no metadata.
        metadata?.apply {
            reject()
            cancel()
            Signalling.closeChannel(channelId)
            Signalling.leave(channelId)
        }
        releaseRtc()
        VideoCalling.state = VideoCallingStates.END
        Ringtone.release()
    }

    /**
     * Unlike end, it sends no reject or cancel and leaves state and metadata as they are. It stops
     * the ringtone rather than releasing it.
     */
    internal fun handleBusyLine() {
        metadata?.apply {
            Signalling.closeChannel(channelId)
            Signalling.leave(channelId)
        }
        releaseRtc()
        Ringtone.stop()
    }

    /**
     * 行为和通话结束一样
     */
    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "行为和通话结束一样",
        replaceWith = ReplaceWith("VideoCalling.end()")
    )
    fun destroy() {
        VideoCalling.end()
    }

    fun isLogged() = Signalling.isLogged()

    /**
     * when the camera is opened , we can switch camera.
     */
    fun switchCamera() {
        rtc?.switchCamera()
    }

    /**
     * 停止或者开启本地视频编码发送
     */
    fun muteLocalVideo(muted: Boolean) {
        rtc?.engine?.enableLocalVideo(!muted)
    }

    /**
     * 停止或者开启本地语音编码发送
     */
    fun muteLocalAudio(mute: Boolean) {
        // Mutes the outgoing audio and also disables local capture.
        rtc?.engine?.muteLocalAudio(mute)
        rtc?.engine?.enableLocalAudio(!mute)
    }

    private fun releaseRtc() {
        rtc?.destroy()
        rtc = null
        context = null
    }

    internal fun parseInviteData(data: InvitedEvent?) {
        data ?: return
        data.run {
            // A null event or customInfo leaves the current metadata unchanged.
            customInfo ?: return
            metadata = Gson().fromJson(customInfo, VideoCallingMetadata::class.java)
            // Metadata is replaced by the parsed JSON. Then channel, request id and creator are
            // taken from the event, overriding any values from the JSON.
            rtcToken = metadata?.calleeToken ?: ""
            metadata?.channelId = data.channelBaseInfo.channelId
            metadata?.requestId = requestId
            metadata?.creatorId = fromAccountId
        }
    }

    /**
     * 对方忙线时更新状态
     */
    internal fun parseControlEvent(data: ControlEvent) {
        // Malformed or null customInfo is swallowed by runCatching. A missing type reads as 0, and
        // only the busy-line code changes state.
        kotlin.runCatching {
            val jsonObject = JSONObject(data.customInfo)
            val type = jsonObject.optInt(Signalling.TYPE)
            when(type) {
                Signalling.CALL_TIME_OUT_CODE -> {
                }
                Signalling.BUSY_LINE_CODE -> {
                    VideoCalling.state = VideoCallingStates.OPPOSITE_BUSY
                }
            }
        }
    }

    fun getJsonByMetadata():String {
        // Gson writes null metadata as the string null.
        return Gson().toJson(metadata)
    }
}
