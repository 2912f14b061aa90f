/*
 * Wraps the VideoCalling SDK behind one shared instance that the UI drives and listens to. initSDK
 * registers this object as the SDK's state listener, registers the device through RequestManager
 * and starts the SDK with the returned accid and token. UI commands such as accept, reject,
 * cancel, end, mute and camera switch are passed straight to the SDK. SDK state changes arrive in
 * onStateChanged, which sends each state to one optional callback that the UI sets through a set…
 * method; setting a slot again replaces the earlier listener. An incoming invite opens
 * VideoChatActivity in callee mode at once when the app is in the foreground; otherwise it is
 * parked in VideoStateCache and opened later by the foreground listener added in initSDK.
 */
package com.garrora.xpp.video

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.garrora.log.KLog
import com.garrora.tiku.utils.AppManagerUtil
import com.garrora.xpp.video.net_request.RequestManager
import com.garrora.znxx.videocalling.VideoCalling
import com.garrora.znxx.videocalling.VideoCallingFeedback
import com.garrora.znxx.videocalling.VideoCallingMetadata
import com.garrora.znxx.videocalling.VideoCallingStateListener
import com.garrora.znxx.videocalling.VideoCallingStates

class VideoManager : VideoCallingStateListener {


    /**
     * Each callback slot starts null and is filled by its own set… method, so an event with no
     * listener set does nothing because of the safe call.
     */
    private var onCalleeCancled: (() -> Unit)? = null
    private var onCallerChatAccepted: (() -> Unit)? = null
    private var onLeaveListener: (() -> Unit)? = null
    private var onRejecting_60: (() -> Unit)? = null

    private var onCallerOtherBusyLine: (() -> Unit)? = null

    private var onNetworkStatus: ((code: Int) -> Unit)? = null

    private var onCallTimeOut: (() -> Unit)? = null

    private var rtcDidVideoStateChangeListener: ((videoState: Boolean) -> Unit)? = null

    private var onInnerError: (() -> Unit)? = null

    private var onCallerRejected: (() -> Unit)? = null

    /**
     * These flags change here only in openMic/closeMic and openCamera/closeCamera, so they hold
     * the last mute request made through this class, not a value read from the SDK.
     */
    var localAudioState: Boolean = true
    var localVideoState: Boolean = true

    fun initSDK(context: Context) {
        KLog.i(TAG, "init sdk")
        // Makes this instance the receiver of the VideoCalling state changes that onStateChanged
        // dispatches.
        VideoCalling.listener = this

        // The SDK's two log channels go to KLog debug and verbose, with each line prefixed by
        // "video-sdk", its tag and its message.
        VideoCalling.setLogPlugin({ tag, messageStr ->
            KLog.d("video-sdk $tag $messageStr")
        }, { tag, messageStr ->
            KLog.v("video-sdk $tag $messageStr")
        })


        // The SDK is started only after device registration succeeds, and only when both accid and
        // token are non-null and non-empty, so the ?: "" fallbacks never pass an empty value.
        RequestManager.registDevice {
            KLog.i(TAG, "register device success")
            if (it.accid?.isNotEmpty() == true && it.token?.isNotEmpty() == true) {
                VideoCalling.init(context, it.accid ?: "", it.token ?: "")
            }
        }


        // Runs on every foreground change and acts only when the flag is true and an invite was
        // parked while the app was in the background.
        AppManagerUtil.addListener {
            KLog.i(TAG, "isAppForeground:$it")
            if (it && VideoStateCache.state == VideoStateCache.COMMING_CALL) {
                KLog.i(TAG, "foreground cached comming call starting videochatactivity")
                // A call that arrived while in background is shown once the app comes to the foreground
                VideoChatActivity.launch(context = AppManagerUtil.currentActivity(), mode = CALEE,childId = VideoCalling.metadata?.callingUid.toString(), avatar = VideoCalling.metadata?.callingAvatarUrl?:"", childName = VideoCalling.metadata?.callingName?:"", parentName = VideoCalling.metadata?.callingName?:"")
                // The cache is reset after the launch so that a later return to the foreground
                // does not open the activity again for the same invite.
                VideoStateCache.reset()
            }
        }
    }

    fun initRtc(context: Context, flCaller: FrameLayout?, flCallee: FrameLayout?) {
        // Both containers are required; if either is null no video view is set up and nothing
        // reports it.
        if (flCaller == null || flCallee == null) {
            return
        }
        VideoCalling.faceTime(context, flCaller, flCallee)
    }

    fun cancelChat() {
        KLog.i(TAG, "cancel chat")
        VideoCalling.cancel()
    }

    fun stopChatAndLeave() {
        KLog.i(TAG, "stop chat and leave")
        // Ends the call, clears any parked invite and drops the timeout callback, so a CALLING_60
        // state that arrives afterwards invokes nothing.
        VideoCalling.end()
        VideoStateCache.reset()
        onCallTimeOut = null
    }

    fun refuseChat() {
        KLog.i(TAG, "refuse chat")
        VideoCalling.reject()
    }

    fun acceptChat() {
        KLog.i(TAG, "accept chat")
        VideoCalling.accept()
    }

    fun startChat(src: VideoCallingMetadata) {
        KLog.i(TAG, "video calling prepare")
        VideoCalling.prepare(src)
    }

    fun openMic() {
        KLog.i(TAG, "open mic")
        VideoCalling.muteLocalAudio(false)
        localAudioState = true
    }

    fun closeMic() {
        KLog.i(TAG, "close mic")
        VideoCalling.muteLocalAudio(true)
        localAudioState = false
    }

    fun openCamera() {
        KLog.i(TAG, "open camera")
        VideoCalling.muteLocalVideo(false)
        localVideoState = true
    }

    fun closeCamera() {
        KLog.i(TAG, "close camera")
        VideoCalling.muteLocalVideo(true)
        localVideoState = false
    }

    fun reverseCamera() {
        KLog.i(TAG, "refuse camera")
        VideoCalling.switchCamera()
    }

    fun setCaleeCanceledInvite(listener: () -> Unit) {
        this.onCalleeCancled = listener
    }

    fun destroy() {
        // Any exception from logout is caught and logged, so destroy never throws.
        try {
            VideoCalling.logout()
        } catch (e: Exception) {
            KLog.e("crash===================" + e.message)
        }
    }

    fun calleeCancelInvite() {
        VideoStateCache.reset()
        onCalleeCancled?.invoke()
    }

    fun setCallerRejectInvite(listener: () -> Unit) {
        this.onCallerRejected = listener
    }

    fun callerRejectInvite() {
        onCallerRejected?.invoke()
    }

    private fun calleeReceivesInvited(code: Int) {
        val metaData = VideoCalling.metadata
        KLog.i(TAG, "metadata state:" + (VideoCalling.metadata == null))
        // Without SDK metadata there is no caller id, name or avatar to show, so the invite is
        // dropped.
        if (metaData == null) {
            return
        }
        if (AppManagerUtil.getApplicationForegroundState()) {
            KLog.i(TAG, "calleeReceivesInvited:app foreground")
            VideoChatActivity.launch(context = AppManagerUtil.currentActivity(), mode = CALEE,childId = metaData.callingUid.toString(), avatar = metaData.callingAvatarUrl, childName = metaData.callingName, parentName = metaData.callingName)

        } else {
            KLog.i(TAG, "calleeReceivesInvited:app background")
            // setNewState checks the foreground state again and stores the invite only if the app
            // is still in the background.
            VideoStateCache.setNewState(VideoStateCache.COMMING_CALL)
        }
    }

    fun setcallerAcceptInvite(listener: () -> Unit) {
        this.onCallerChatAccepted = listener
    }

    fun callerAcceptInvite() {
        onCallerChatAccepted?.invoke()
    }

    fun setOnLeaveListener(listener: () -> Unit) {
        this.onLeaveListener = listener
    }

    fun hangUpAndLeave() {
        onLeaveListener?.invoke()
    }

    fun setCallerOtherBusyLine(listener: () -> Unit) {
        this.onCallerOtherBusyLine = listener
    }

    fun callerOtherBusyLine() {
        onCallerOtherBusyLine?.invoke()
    }

    fun setOnNetWorkStatus(listener: (code: Int) -> Unit) {
        this.onNetworkStatus = listener
    }

    fun callerCallTimeout() {
        // Posted to the main looper so the timeout listener runs on the UI thread, whatever thread
        // delivered CALLING_60.
        Handler(Looper.getMainLooper()).post { onCallTimeOut?.invoke() }
    }

    fun setOnCallTimeOut(listener: () -> Unit) {
        this.onCallTimeOut = listener
    }

    fun setRtcVideoStateChangeListener(listener: (videoState: Boolean) -> Unit) {
        this.rtcDidVideoStateChangeListener = listener
    }

    fun rtcDidVideoMuted(muted: Boolean) {
        rtcDidVideoStateChangeListener?.invoke(muted)
    }

    fun setOnInnerError(listener: () -> Unit) {
        this.onInnerError = listener
    }

    fun setOnRejecting60(listener: () -> Unit) {
        this.onRejecting_60 = listener
    }

    /**
     * ERROR, REJECTING_60, CLOSE and CANCEL_INVITE clear the parked invite before their callbacks
     * run; other states leave the cache as it is, and states not listed here are ignored.
     */
    override fun onStateChanged(feedback: VideoCallingFeedback) {
        KLog.i(TAG, "onStateChanged--->>code:${feedback.code}, msg:${feedback.msg}, state:${feedback.state}")
        when (feedback.state) {
            VideoCallingStates.ERROR -> {
                VideoStateCache.reset()
                onInnerError?.invoke()
            }
            VideoCallingStates.REJECTING_60 -> {
                VideoStateCache.reset()
                onRejecting_60?.invoke()
            }
            VideoCallingStates.ACCEPT -> {//通话中
                callerAcceptInvite()
            }
            VideoCallingStates.REJECT -> {//对方已拒绝通话
                callerRejectInvite()
            }
            VideoCallingStates.CALLING_60 -> {//邀请60超时
                callerCallTimeout()
            }
            VideoCallingStates.INVITE -> {//通话邀请
                calleeReceivesInvited(feedback.code)
            }
            VideoCallingStates.CANCEL_INVITE -> {//主叫方通话取消
                calleeCancelInvite()
            }
            VideoCallingStates.CLOSE -> {//通话结束
                VideoStateCache.reset()
                hangUpAndLeave()
            }
            VideoCallingStates.OPPOSITE_BUSY -> {//忙线
                callerOtherBusyLine()
            }
            VideoCallingStates.OPPOSITE_CAMERA_FEEDBACK -> {//对方视频（摄像头）状态反馈
                // The listener gets true only when feedback.code is 0; any other code gives false.
                rtcDidVideoMuted(feedback.code == 0)

            }
            VideoCallingStates.NETWORK_FEEDBACK -> {//网络变化反馈
                // The SDK's code is passed through unchanged.
                onNetworkStatus?.invoke(feedback.code)
            }
            else -> {
            }
        }
    }


    companion object {
        /**
         * Created on first access under a lock, so every caller shares this one instance and its
         * callback slots.
         */
        val instance: VideoManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { VideoManager() }
        const val TAG = "VideoManager"
    }

    /**
     * Holds a single process-wide state: DEFAULT, or an invite parked while the app was in the
     * background. Its setter is private, so only setNewState and reset change it.
     */
    private class VideoStateCache {
        companion object {
            var state = DEFAULT
                private set

            const val DEFAULT = 0
            const val COMMING_CALL = 1
            const val CANCELED = 2

            fun setNewState(state: Int) {
                // In the foreground this call changes nothing and the current state is kept.
                if (AppManagerUtil.getApplicationForegroundState()) {
                } else {
                    KLog.i(TAG, "background caching...")
                    this.state = state
                }
            }

            fun reset() {
                KLog.i(TAG, "cache reset")
                this.state = DEFAULT

            }
        }
    }
}
