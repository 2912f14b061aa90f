/*
 * Wraps the NIM SDK's login and audio/video signalling for video calls, turning SDK results and
 * events into updates of VideoCalling.state or VideoCalling.feedback. init must run first. It
 * stores the account, initialises NIMClient, starts a login, and, in the main process, registers
 * the online-status, online-event and offline-event observers once. Each outgoing operation (call,
 * accept, reject, cancel, leave, close, control message) builds a request carrying
 * VideoCalling.getJsonByMetadata() as custom info. It sends the request inside runCatching and
 * handles the outcome in an asynchronous callback. Shared flags such as isBusy and the remembered
 * credentials live in this singleton.
 */
package com.garrora.znxx.videocalling

import android.content.Context
import com.google.gson.Gson
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.SDKOptions
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.avsignalling.SignallingService
import com.netease.nimlib.sdk.avsignalling.SignallingServiceObserver
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType
import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent
import com.netease.nimlib.sdk.avsignalling.event.ControlEvent
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent
import com.netease.nimlib.sdk.avsignalling.model.CallExParam
import com.netease.nimlib.sdk.avsignalling.model.CallExResult
import com.netease.nimlib.sdk.avsignalling.model.JoinAndAcceptParam
import com.netease.nimlib.sdk.avsignalling.model.JoinAndAcceptResult
import com.netease.nimlib.sdk.util.NIMUtil
import org.json.JSONObject

internal object Signalling {
    internal const val TAG = "[Signalling] "
    /**
     * Set by init and then passed to NIMClient.init and NIMUtil.isMainProcess.
     */
    var appContext: Context? = null
    /**
     * Remembered credentials; init compares against them to skip a repeated call while already
     * logged in or logging in.
     */
    private var accId: String = ""
    private var token: String = ""
    /**
     * Holds the LoginInfo returned to the success callback of doLogin.
     */
    private var loginInfo: LoginInfo? = null
    /**
     * Becomes true on the first online-status event. Until then, every init that passes the early
     * returns calls NIMClient.init again.
     */
    private var isInitialized = false
    /**
     * Keeps a repeated init from registering the three observers a second time.
     */
    private var observersRegistered = false
    /**
     * While true, an incoming online INVITE is answered with a busy-line control message instead
     * of moving VideoCalling.state to INVITE.
     */
    var isBusy = false

    /**
     * callEx result codes that call() treats as success alongside 200, so the caller still reaches
     * PREPARED.
     */
    private const val OPERATION_SUCCESS_BUT_PUSH_UNREACHABLE = 10202
    private const val PUSH_SUCCESS_BUT_OFFLINE = 10201

    /**
     * Keys and values for the JSON control messages. For example, the busy message becomes
     * {"type":102,"control":"callBusyLine","room_id":...}.
     */
    val TYPE = "type"
    val CONTROL = "control"
    val BUSY_LINE_CODE = 102
    val BUSY_LINE = "callBusyLine"

    val CALL_TIME_OUT_CODE = 101
    val CALL_TIME = "call_time"
    val CALL_TIME_OUT = "callTimeOut"

    fun init(context: Context, accId: String, token: String) {
        ELog.d("znxx-video-calling", TAG + "init() $accId")
        // Blank credentials stop init before anything is stored or initialised.
        if (accId.isBlank() || token.isBlank()) return
        // Same credentials plus a LOGINED, LOGINING or CONNECTING status means nothing to do. A
        // new token or any other status falls through to a fresh login.
        if (Signalling.accId == accId && Signalling.token == token && isLogin()) return
        appContext = context
        Signalling.accId = accId
        Signalling.token = token

        val info = LoginInfo(accId, token)
        if (!isInitialized) {
            ELog.d("znxx-video-calling", "${TAG}init NIMClient()")
            // NIMClient.init receives the login info and the options built below.
            NIMClient.init(appContext, info, options())
        }
        doLogin(accId, token)

        // Observers are registered only in the main process, and only on the first init that gets
        // this far.
        if (NIMUtil.isMainProcess(appContext) && !observersRegistered) {
            observersRegistered = true
            runCatching {
                // The trailing true registers the observer. A failure is only logged through
                // tryToSolveLost, and the flag stays set.
                NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(
                    object : Observer<StatusCode> {
                        override fun onEvent(code: StatusCode) {
                            processOnlineStatus(code)
                        }
                    }, true
                )
            }.onFailure { tryToSolveLost(it) }
            initOnlineObserver()
            initOfflineObserver()
        }
    }

    /**
     * Any status event marks the SDK as initialised, so later init calls skip NIMClient.init.
     */
    private fun processOnlineStatus(code: StatusCode) {
        ELog.d("znxx-video-calling", "$TAG$code")
        isInitialized = true
        if (code == StatusCode.LOGINED) {

        }
    }


    /**
     * Login runs asynchronously; only the success callback stores a result. An exception thrown
     * while issuing the request is caught and logged.
     */
    fun doLogin(accId: String, token: String) {
        ELog.d("znxx-video-calling", "${TAG}doLogin() $accId")
        val info = LoginInfo(accId, token)
        runCatching {
            NIMClient.getService(AuthService::class.java).login(info)
                .setCallback(object : RequestCallback<LoginInfo> {
                    override fun onSuccess(result: LoginInfo?) {
                        loginInfo = result
                    }

                    override fun onFailed(code: Int) {
                    }

                    override fun onException(exception: Throwable?) {
                    }
                })
        }.onFailure { tryToSolveLost(it) }
    }

    /**
     * Any exception from logout is caught by runCatching and dropped without logging.
     */
    fun logout() {
        runCatching {
            NIMClient.getService(AuthService::class.java).logout()
        }
    }

    /**
     * Counts in-progress states as logged in, so init does not start a second login while one is
     * running; isLogged below accepts only LOGINED.
     */
    private fun isLogin(): Boolean {
        val status = NIMClient.getStatus()
        ELog.d("znxx-video-calling", "${TAG}isLogin $status")
        return status == StatusCode.LOGINED || status == StatusCode.LOGINING || status == StatusCode.CONNECTING
    }

    fun isLogged(): Boolean {
        return NIMClient.getStatus() == StatusCode.LOGINED
    }

    private fun tryToSolveLost(exception: Throwable) {
        ELog.d("znxx-video-calling", TAG + exception.message)
    }

    /**
     * Attachments are not preloaded, and the SDK is asked to check the manifest configuration.
     */
    private fun options(): SDKOptions {
        val options = SDKOptions()
        options.preloadAttach = false
        options.checkManifestConfig = true
        return options
    }

    /**
     * Leaves the channel and only logs the result. Any state change comes from the observers, not
     * from this callback.
     */
    fun leave(channelId: String) {
        ELog.d("znxx-video-calling", TAG + "leave() $channelId")
        runCatching {
            NIMClient.getService(SignallingService::class.java)
                .leave(channelId, false, VideoCalling.getJsonByMetadata())
                .setCallback(object : RequestCallbackWrapper<Void?>() {
                    override fun onResult(code: Int, result: Void?, exception: Throwable?) {
                        ELog.d("znxx-video-calling", TAG + "leave() result $code $result $exception")
                    }
                })
        }
    }

    /**
     * Closes the channel for all members and only logs the result. The online observer maps a
     * CLOSE event to VideoCallingStates.CLOSE.
     */
    fun closeChannel(channelId: String) {
        ELog.d("znxx-video-calling", TAG + "closeChannel() $channelId")
        runCatching {
            NIMClient.getService(SignallingService::class.java)
                .close(channelId, true, VideoCalling.getJsonByMetadata())
                .setCallback(object : RequestCallbackWrapper<Void?>() {
                    override fun onResult(code: Int, result: Void?, exception: Throwable?) {
                        ELog.d(
                            "znxx-video-calling",
                            TAG + "closeChannel() result $code $result $exception"
                        )
                    }
                })
        }
    }

    /**
     * The countdown is cancelled before the request, so it is stopped even if the cancel fails.
     */
    fun cancelInviteOther(channelId: String, accId: String, requestId: String) {
        ELog.d("znxx-video-calling", TAG + "cancelInviteOther() $channelId $accId $requestId")
        CountDown.cancelCountDown()
        val builder = InviteParamBuilder(channelId, accId, requestId)
        builder.customInfo(VideoCalling.getJsonByMetadata())
        builder.offlineEnabled(true)
        runCatching {
            NIMClient.getService(SignallingService::class.java).cancelInvite(builder)
                .setCallback(object : RequestCallbackWrapper<Void?>() {
                    override fun onResult(code: Int, result: Void?, exception: Throwable?) {
                        ELog.d(
                            "znxx-video-calling",
                            TAG + "cancelInviteOther() result $code $result $exception"
                        )
                        // 200 is the only success code here. Any other code, for example 408,
                        // becomes an ERROR feedback with code 408 and message CANCEL_FAILURE.
                        if (code == 200) {
                            VideoCalling.state = VideoCallingStates.CANCEL_SUCCESS
                        } else {
                            VideoCalling.feedback =
                                VideoCallingFeedback(VideoCallingStates.ERROR).apply {
                                    this.code = code
                                    this.msg = "CANCEL_FAILURE"
                                }
                        }
                    }
                })
        }
    }


    /**
     * Joins the channel and accepts the invite in one request. The future may be null, in which
     * case no callback is attached and no state change follows.
     */
    fun acceptInvite(channelId: String, accId: String, requestId: String) {
        ELog.d("znxx-video-calling", TAG + "acceptInvite() $channelId $accId $requestId")
        val builder = JoinAndAcceptParam.JoinAndAcceptParamBuilder(channelId, accId, requestId)
        builder.withCustomInfo(VideoCalling.getJsonByMetadata())
        runCatching {
            val future = NIMClient.getService(SignallingService::class.java)
                .joinAndAccept(builder.build())
            future?.setCallback(object : RequestCallbackWrapper<JoinAndAcceptResult?>() {
                override fun onResult(
                    code: Int,
                    result: JoinAndAcceptResult?,
                    exception: Throwable?
                ) {
                    ELog.d("znxx-video-calling", TAG + "acceptInvite() result $code $result $exception")
                    // 200 moves state to ACCEPT_SUCCESS; any other code becomes an ERROR feedback
                    // tagged ACCEPT_FAILURE.
                    if (code == 200) {
                        VideoCalling.state = VideoCallingStates.ACCEPT_SUCCESS
                    } else {
                        VideoCalling.feedback =
                            VideoCallingFeedback(VideoCallingStates.ERROR).apply {
                                this.code = code
                                this.msg = "ACCEPT_FAILURE"
                            }
                    }
                }
            })
        }
    }

    /**
     * Declines the invite identified by channel, inviter account and request id. The callback
     * follows the same 200 success versus ERROR feedback split as acceptInvite.
     */
    fun rejectInvite(channelId: String, accId: String, requestId: String) {
        ELog.d("znxx-video-calling", TAG + "rejectInvite() $channelId $accId $requestId")
        val builder = InviteParamBuilder(channelId, accId, requestId)
        builder.customInfo(VideoCalling.getJsonByMetadata())
        runCatching {
            val future = NIMClient.getService(SignallingService::class.java)
                .rejectInvite(builder)
            future?.setCallback(object : RequestCallbackWrapper<Void?>() {
                override fun onResult(code: Int, result: Void?, exception: Throwable?) {
                    ELog.d("znxx-video-calling", TAG + "rejectInvite() result $code $result $exception")
                    if (code == 200) {
                        VideoCalling.state = VideoCallingStates.REJECT_SUCCESS
                    } else {
                        VideoCalling.feedback =
                            VideoCallingFeedback(VideoCallingStates.ERROR).apply {
                                this.code = code
                                this.msg = "REJECT_FAILURE"
                            }
                    }
                }
            })
        }
    }

    /**
     * Starts an outgoing video call with offline delivery enabled. The channel id is taken from
     * the result, not from the caller.
     */
    fun call(accId: String, requestId: String) {
        ELog.d("znxx-video-calling", TAG + "call() $accId $requestId")
        val builder = CallExParam.CallExParamBuilder(ChannelType.VIDEO, accId, requestId)
        builder.withCustomInfo(VideoCalling.getJsonByMetadata())
        builder.withOfflineEnable(true)
        runCatching {
            NIMClient.getService(SignallingService::class.java).callEx(builder.build())
                .setCallback(object : RequestCallbackWrapper<CallExResult?>() {
                    override fun onResult(code: Int, result: CallExResult?, exception: Throwable?) {
                        ELog.d("znxx-video-calling", TAG + "call() result $code $result $exception")
                        // For example, code 10201 still stores the channel id and yields PREPARED.
                        // Any code outside 200, 10201 and 10202 yields ERROR and leaves the
                        // metadata untouched.
                        val state = if (code == 200 || code == PUSH_SUCCESS_BUT_OFFLINE ||
                            code == OPERATION_SUCCESS_BUT_PUSH_UNREACHABLE
                        ) {
                            // When metadata is null the assignment is skipped. When the result or
                            // its channel info is null, an empty string is stored.
                            VideoCalling.metadata?.channelId =
                                result?.channelFullInfo?.channelId.orEmpty()
                            VideoCallingStates.PREPARED
                        } else VideoCallingStates.ERROR
                        VideoCalling.state = state
                    }
                })
        }
    }

    /**
     * Sends a free-form control string to one account in a channel; the peer's SDK delivers it as
     * a CONTROL event. The result is only logged.
     */
    private fun sendCtrl(channelId: String, accId: String, customInfo: String) {
        ELog.d("znxx-video-calling", TAG + "sendCtrl() $channelId $accId $customInfo")
        runCatching {
            NIMClient.getService(SignallingService::class.java)
                .sendControl(channelId, accId, customInfo)
                .setCallback(object : RequestCallbackWrapper<Void?>() {
                    override fun onResult(code: Int, result: Void?, exception: Throwable?) {
                        ELog.d("znxx-video-calling", "$TAG" + "sendCtrl() $code $result $exception")
                    }
                })
        }
    }

    /**
     * Maps each live signalling event to a VideoCallingStates value. Both CLOSE and LEAVE map to
     * CLOSE, and CONTROL events go to parseControlEvent without a state change.
     */
    private fun initOnlineObserver() {
        runCatching {
            NIMClient.getService(SignallingServiceObserver::class.java).observeOnlineNotification(
                object : Observer<ChannelCommonEvent> {
                    override fun onEvent(event: ChannelCommonEvent?) {
                        ELog.d("znxx-video-calling", TAG + "initOnlineObserver() eventType ${event?.eventType} ${event?.customInfo}")
                        when (event?.eventType) {
                            SignallingEventType.CLOSE -> { // 房间关闭，所有人都会收到；
                                ELog.d(
                                        "znxx-video-calling",
                                        TAG + "initOnlineObserver() close $event"
                                )
                                VideoCalling.state = VideoCallingStates.CLOSE
                            }
                            SignallingEventType.JOIN -> {
                                ELog.d("znxx-video-calling", TAG + "initOnlineObserver() join $event")
                                VideoCalling.state = VideoCallingStates.JOIN
                            }
                            SignallingEventType.INVITE -> {
                                ELog.d("znxx-video-calling", TAG + "initOnlineObserver() invite $event")
                                // A busy line answers the inviter and returns early, so
                                // parseInviteData and the INVITE state are both skipped.
                                if (isBusy && event is InvitedEvent) {
                                    sendBusyLineCmd(event)
                                    return
                                }
                                // Invite data is parsed before the state changes, so it is stored
                                // by the time INVITE is set.
                                if (event is InvitedEvent) VideoCalling.parseInviteData(event)
                                VideoCalling.state = VideoCallingStates.INVITE
                            }
                            SignallingEventType.CANCEL_INVITE -> {
                                ELog.d(
                                    "znxx-video-calling",
                                    TAG + "initOnlineObserver() cancel_invite $event"
                                )
                                VideoCalling.state = VideoCallingStates.CANCEL_INVITE
                            }
                            SignallingEventType.REJECT -> {
                                ELog.d("znxx-video-calling", TAG + "initOnlineObserver() reject $event")
                                VideoCalling.state = VideoCallingStates.REJECT
                            }
                            SignallingEventType.ACCEPT -> {
                                ELog.d("znxx-video-calling", TAG + "initOnlineObserver() accept $event")
                                VideoCalling.state = VideoCallingStates.ACCEPT
                            }
                            SignallingEventType.LEAVE -> {
                                ELog.d("znxx-video-calling", TAG + "initOnlineObserver() leave $event")
                                VideoCalling.state = VideoCallingStates.CLOSE
                            }
                            SignallingEventType.CONTROL -> {
                                ELog.d(
                                    "znxx-video-calling",
                                    TAG + "initOnlineObserver() control $event"
                                )
                                if (event is ControlEvent) VideoCalling.parseControlEvent(event)
                            }
                            else -> {}
                        }
                    }
                }, true
            )
        }
    }

    /**
     * Handles events delivered while the user was offline, but reads only the last one in each
     * batch. For example, a batch [INVITE, CANCEL_INVITE] is handled as CANCEL_INVITE, which is
     * just logged.
     */
    private fun initOfflineObserver() {
        runCatching {
            NIMClient.getService(SignallingServiceObserver::class.java)
                .observeOfflineNotification(object : Observer<ArrayList<ChannelCommonEvent>> {
                    override fun onEvent(list: ArrayList<ChannelCommonEvent>?) {
                        if (list.isNullOrEmpty()) return
                        // A null last element ends handling, even if earlier elements are
                        // non-null.
                        val event: ChannelCommonEvent = list.last() ?: return
                        when (event.eventType) {
                            SignallingEventType.INVITE -> {
                                ELog.d(
                                    "znxx-video-calling",
                                    TAG + "initOfflineObserver() invite $event"
                                )
                                if (event is InvitedEvent) VideoCalling.parseInviteData(event)
                                // An offline invite is reported through feedback with the OFFLINE
                                // code rather than through state, so listeners can tell it apart
                                // from a live INVITE.
                                VideoCalling.feedback = VideoCallingFeedback(VideoCallingStates.INVITE)
                                    .apply {
                                        code = VideoCallingFeedback.OFFLINE
                                        msg = "offline-invite"
                                    }
                            }
                            SignallingEventType.CANCEL_INVITE -> {
                                ELog.d(
                                    "znxx-video-calling",
                                    TAG + "initOfflineObserver() cancel_invite $event"
                                )
                            }
                            SignallingEventType.REJECT -> {
                                ELog.d(
                                    "znxx-video-calling",
                                    TAG + "initOfflineObserver() reject $event"
                                )
                            }
                            SignallingEventType.ACCEPT -> {
                                ELog.d(
                                    "znxx-video-calling",
                                    TAG + "initOfflineObserver() reject $event"
                                )
                            }
                            SignallingEventType.LEAVE -> {
                                ELog.d("znxx-video-calling", TAG + "initOfflineObserver() leave $event")
                            }
                            else -> {}
                        }
                    }
                }, true)
        }
    }

    // Tells the inviting side that this user is already in a call.
    private fun sendBusyLineCmd(data: InvitedEvent) {
        ELog.d("znxx-video-calling", TAG + "sendBusyLineCmd()")
        // Nothing is sent when the invite has no custom info. Otherwise the inviter's metadata is
        // parsed with Gson to find the room and the calling account to notify.
        data.customInfo?.apply {
            val metadata = Gson().fromJson(this, VideoCallingMetadata::class.java)
            val channelId = data.channelBaseInfo.channelId
            val cmd = JSONObject()
            cmd.put(TYPE, BUSY_LINE_CODE)
            cmd.put(CONTROL, BUSY_LINE)
            cmd.put("room_id", metadata.rtcRoomId)
            // The reply goes to the channel of the incoming invite, not to any channel held in
            // VideoCalling.metadata.
            sendCtrl(channelId, metadata.callingAccId, cmd.toString())
        }
    }

    /**
     * Sends {"type":101,"control":"callTimeOut","call_time":60,"room_id":...} to callingAccId in
     * the current channel. When VideoCalling.metadata is null, nothing is sent.
     */
    fun sendCallTimeOut() {
        ELog.d("znxx-video-calling", TAG + "sendCallTimeOut()")
        val cmd = JSONObject()
        cmd.put(TYPE, CALL_TIME_OUT_CODE)
        cmd.put(CONTROL, CALL_TIME_OUT)
        cmd.put(CALL_TIME, 60)
        VideoCalling.metadata?.apply {
            cmd.put("room_id", rtcRoomId)
            sendCtrl(channelId, callingAccId, cmd.toString())
        }
    }
}
