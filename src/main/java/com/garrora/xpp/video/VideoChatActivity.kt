/*
 * Runs a one-to-one video call screen in one of two roles, chosen by the MODE intent extra:
 * placing a call to a child, or answering one. `initView` registers call-state callbacks on the
 * shared VideoManager. `handleIntentView` then picks the caller or callee layout and wires its
 * buttons. Both paths reach `handleChange2ChatView` once the call connects. Most ending paths show
 * a status text, release audio focus, report an analytics event and finish after a 2000 timer.
 * `isInvokeCancel` and `isInvokeRefuse` decide which VideoManager teardown `onDestroy` runs.
 */
package com.garrora.xpp.video

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.github.fendarel.Router
import com.garrora.ILoginApi
import com.garrora.app.activity.XppBaseActivity
import com.garrora.family.xpp.video.R
import com.garrora.family.xpp.video.databinding.ActivityVideoChatBinding
import com.garrora.imageloader.ImageLoadUtil
import com.garrora.log.KLog
import com.garrora.tiku.utils.ToastUtils
import com.garrora.xpp.video.api.IXppVideoApi
import com.garrora.znxx.videocalling.VideoCalling
import com.garrora.znxx.videocalling.VideoCallingMetadata

import per.goweii.statusbarcompat.StatusBarCompat

// role
const val DEFAULT: Int = -1
/**
 * Intent MODE value for answering a call. DEFAULT (-1) means placing a call, and any other value
 * only logs an error in handleIntentView.
 */
const val CALEE = 1

class VideoChatActivity : XppBaseActivity<VideoChatViewModel, ActivityVideoChatBinding>() {


    // 1: outgoing call still pending (cancel it on destroy), 2: outgoing call was accepted
    private var isInvokeCancel = 0
    /**
     * True from entering callee mode until the user taps accept or refuse. While true, onDestroy
     * refuses the call. Otherwise onDestroy stops and leaves.
     */
    private var isInvokeRefuse = false
    /**
     * Owns every delayed-finish and auto-hide timer on this screen, so onDestroy can cancel them
     * all.
     */
    private val timerManager = TimerManager()

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Seconds of connected chat, counted by chronometer ticks. It is sent as chat_time in the
     * reports.
     */
    private var chatSecondCount = 0
    /**
     * Only one of the two reporters is created per mode entry, so the other stays null and its
     * safe calls do nothing.
     */
    private var callerReporter: VideoEventReporter? = null
    private var calleeReporter: VideoEventReporter? = null

    /**
     * Callbacks are registered on the VideoManager singleton, so a later registration replaces an
     * earlier one. Audio helper setup comes first because handleIntentView requests focus through
     * it.
     */
    override fun initView() {
        KLog.i(TAG, "initView")
        viewModel.initAudioHelper(this)
        configStatusBar()
        handleIntentView()
        VideoManager.instance.setCaleeCanceledInvite {
            KLog.i(TAG, "calee cancel invite")
            binding.calleeLayout.notification.text = getString(R.string.canceld)
            timerManager.getNewTimerInstance(2000).setOnFinishListener {
                this@VideoChatActivity.finish()
            }.start()
            viewModel.releaseAudioFocus()
            calleeReporter?.reportCalleeEvent(false, 0)

        }

        VideoManager.instance.setCallerRejectInvite {
            KLog.i(TAG, "caler reject invite")
            binding.callerLayout.notification.text = getString(R.string.abandoned)
            timerManager.getNewTimerInstance(2000).setOnFinishListener {
                this@VideoChatActivity.finish()
            }.start()
            viewModel.releaseAudioFocus()
            callerReporter?.reportCallerEvent(false, 0)
        }

        // Marks the call as accepted so onDestroy no longer sends a cancel.
        VideoManager.instance.setcallerAcceptInvite {
            isInvokeCancel = 2
            KLog.i(TAG, "caller accept invite")
            handleChange2ChatView()
        }

        VideoManager.instance.setOnLeaveListener {
            KLog.i(TAG, "leave listener")
            binding.chatLayout.notification.text = getString(R.string.over)
            timerManager.getNewTimerInstance(2000).setOnFinishListener {
                this@VideoChatActivity.finish()
            }.start()
            viewModel.releaseAudioFocus()
            // Picks the reporter by role: DEFAULT mode is the caller, and any other mode reports
            // as callee.
            if (intent.getIntExtra(MODE, DEFAULT) == DEFAULT) {
                callerReporter?.reportCallerEvent(false, chatSecondCount)
            } else {
                calleeReporter?.reportCalleeEvent(false, chatSecondCount)
            }
        }

        VideoManager.instance.setRtcVideoStateChangeListener {
            KLog.i(TAG, "rtc video state change listener")
            // true shows the placeholder shown when there is no remote video, and false hides it.
            if (it) {
                binding.rtcNullVideoContainer.visibility = View.VISIBLE
            } else {
                binding.rtcNullVideoContainer.visibility = View.GONE
            }
        }

        VideoManager.instance.setCallerOtherBusyLine {
            KLog.i(TAG, "set caller other busy line")
            binding.callerLayout.notification.text = getString(R.string.abandoned)
            timerManager.getNewTimerInstance(2000).setOnFinishListener {
                this@VideoChatActivity.finish()
            }.start()
            viewModel.releaseAudioFocus()
            callerReporter?.reportCallerEvent(false, 0)
        }
        VideoManager.instance.setOnInnerError {
            KLog.e(TAG, "error!!!")
            this@VideoChatActivity.finish()
        }

        // Posts to the main looper because the body touches views and starts timers.
        VideoManager.instance.setOnRejecting60 {
            handler.post {
                KLog.i(TAG, "caller time out 60s!!!")
                binding.calleeLayout.notification.text = getString(R.string.over)
                timerManager.getNewTimerInstance(2000).setOnFinishListener {
                    this@VideoChatActivity.finish()
                }.start()
                viewModel.releaseAudioFocus()
                calleeReporter?.reportCalleeEvent(false, 0)
            }
        }

    }

    /**
     * setIntent must come before handleIntentView, because it reads the current intent. Each new
     * intent re-enters a mode, creates a fresh reporter and bumps the role's counter.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntentView()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        KLog.i(TAG, "onBackPressed")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        KLog.i(TAG, "on key down: keyCode:$keyCode,keyEvent:${event ?: ""}")
        return super.onKeyDown(keyCode, event)
    }

    private fun handleIntentView() {
        KLog.i(TAG, "handle intent view")
        // A missing MODE extra counts as DEFAULT, which is caller mode.
        when (intent.getIntExtra(MODE, DEFAULT)) {
            DEFAULT -> {
                isInvokeCancel = 1
                KLog.i(TAG, "enter caller mode!")
                change2CallerView()

                // Falls back to the logged-in account's child id when the extra is absent.
                var childId = intent.getStringExtra(CHILD_ID)
                if (childId == null) {
                    childId = Router.obtain(ILoginApi::class.java).childUserInfo.id
                }

                val deviceType = intent.getIntExtra(DEVICE_TYPE, Router.obtain(ILoginApi::class.java).deviceType)
                // Registered before the server request, so a timeout during the request is still
                // handled.
                VideoManager.instance.setOnCallTimeOut {
                    binding.callerLayout.notification.text = getString(R.string.try_again_later)
                    timerManager.getNewTimerInstance(2000).setOnFinishListener {
                        this@VideoChatActivity.finish()
                    }.start()
                    viewModel.releaseAudioFocus()
                    callerReporter?.reportCallerEvent(false, 0)
                }
                viewModel.startChat(
                    childId,
                    deviceType, {
                        // A null bean does nothing, so the call is not started and the screen
                        // stays on calling.
                        it?.let {
                            binding.callerLayout.tipContainer.visibility = View.VISIBLE
                            val loginApi = Router.obtain(ILoginApi::class.java)
                            val callingName = loginApi.getChildUserInfoById(childId)?.role ?: ""
                            val callingAvatarUrl = loginApi.getChildUserInfoById(childId)?.avatar ?: ""
                            VideoManager.instance.startChat(
                                VideoCallingMetadata(
                                    rtcRoomId = it.room_id.toLongOrNull() ?: -1,
                                    calleeAccId = it.called_info.accid, calleeUid = it.called_info.rtc_uid, calleeTalId = it.called_info.tal_id, calleeToken = it.called_info.rtc_token,
                                    callingAccId = it.calling_info.accid, callingUid = it.calling_info.rtc_uid, callingTalId = it.calling_info.tal_id, callingToken = it.calling_info.rtc_token
                                ).also { meta ->
                                    meta.callingAvatarUrl = callingAvatarUrl
                                    meta.callingName = callingName
                                }
                            )
                        }


                    },
                    { code, message ->
                        if (code == 20011) {
                            binding.callerLayout.notification.text = message
                            timerManager.getNewTimerInstance(2000).setOnFinishListener {
                                this@VideoChatActivity.finish()
                            }.start()
                        } else {
                            this@VideoChatActivity.finish()
                        }
                    })

                binding.callerLayout.root.visibility = View.VISIBLE
                binding.callerLayout.notification.text = getString(R.string.calling)
                // The name is looked up from the CHILD_ID extra as given, not from the fallback id
                // above, so a missing extra leaves the name empty.
                val name = Router.obtain(ILoginApi::class.java).getChildUserInfoById(intent.getStringExtra(CHILD_ID))?.name
                binding.callerLayout.name.text = name ?: ""
                // Cancelling reports cancel=1. isInvokeCancel stays 1, so onDestroy also calls
                // cancelChat.
                binding.callerLayout.button.setOnClickListener {
                    VideoManager.instance.cancelChat()
                    binding.callerLayout.notification.text = getString(R.string.canceld)
                    timerManager.getNewTimerInstance(2000).setOnFinishListener {
                        this@VideoChatActivity.finish()
                    }.start()
                    viewModel.releaseAudioFocus()
                    callerReporter?.reportCallerEvent(true, 0)
                }
            }
            CALEE -> {
                KLog.i(TAG, "enter callee mode!")
                change2CalleeView()
                isInvokeRefuse = true

                binding.calleeLayout.notification.text = getString(R.string.invite_for_video)
                binding.calleeLayout.name.text = intent.getStringExtra(CHILD_NAME) ?: ""
                val avatar = intent.getStringExtra(CHILD_AVATAR) ?: ""
                if (!avatar.isBlank()) {
                    ImageLoadUtil.loadImage(this, binding.avatar, avatar)
                }

                binding.calleeLayout.accept.setOnClickListener {
                    isInvokeRefuse = false
                    // The flag was cleared above, so a permission denial or an unregistered state
                    // ends with its own refuseChat or finish, not with the refuse in onDestroy.
                    VideoPermissionManager.request {
                        if (Router.obtain(IXppVideoApi::class.java).registState) {
                            // The callback argument is the permission result: granted accepts, and
                            // denied refuses the call.
                            if (it) {
                                VideoManager.instance.acceptChat()
                                handleChange2ChatView()
                            } else {
                                VideoManager.instance.refuseChat()
                                this@VideoChatActivity.finish()
                            }
                        } else {
                            ToastUtils.showCenterShort(getString(R.string.request_error))
                            this@VideoChatActivity.finish()
                        }
                    }
                }
                // Clears the flag because refuseChat is called here directly, and onDestroy then
                // calls stopChatAndLeave.
                binding.calleeLayout.refuse.setOnClickListener {
                    isInvokeRefuse = false
                    VideoManager.instance.refuseChat()
                    binding.calleeLayout.notification.text = getString(R.string.over)
                    timerManager.getNewTimerInstance(2000).setOnFinishListener {
                        this@VideoChatActivity.finish()
                    }.start()
                    viewModel.releaseAudioFocus()
                    calleeReporter?.reportCalleeEvent(true, 0)
                }
            }
            else -> {
                KLog.e(TAG, "error mode")
            }
        }
    }

    /**
     * Tracks whether the call control buttons are shown. Taps and auto-hide timers read it.
     */
    private var iconsVisibility = true

    /**
     * Holds the latest auto-hide timer started by a tap. It is cancelled on the next tap, so only
     * one tap-driven hide is pending.
     */
    private var clickTimer: MyCountDownTimer? = null

    /**
     * Called from the caller's accept callback and the callee's accept button. It resets the
     * second count and restarts the chronometer, so chat_time covers only this connection.
     */
    private fun handleChange2ChatView() {
        KLog.i(TAG, "handle change 2 chat view")
        change2ChatView()
        chatSecondCount = 0
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        ToastUtils.showCenterShort(getString(R.string.dialog_connect))
        binding.chatLayout.chatTimer.base = SystemClock.elapsedRealtime()
        binding.chatLayout.chatTimer.start()
        // The chronometer ticks about once a second, so the count equals elapsed seconds.
        binding.chatLayout.chatTimer.setOnChronometerTickListener {
            chatSecondCount++
        }

        binding.chatLayout.name.text = Router.obtain(ILoginApi::class.java).userInfo.name

        with(this@VideoChatActivity) {
            // RTC is set up only when VideoCalling holds metadata. Without it there is no video
            // and the name set above stays.
            val metadataNullable = VideoCalling.metadata
            metadataNullable?.let {
                VideoManager.instance.initRtc(this@VideoChatActivity, binding.chatLayout.selfVideoContainer, binding.videoLayer)
                val callingAvatarUrl = it.callingAvatarUrl
                ImageLoadUtil.loadImage(this@VideoChatActivity, binding.avatar, callingAvatarUrl)
                // The name is replaced only when the metadata carries a non-blank callingName. The
                // callee sees calleeName, and the caller sees the current child's role.
                if (!it.callingName.isBlank()) {
                    if (intent.getIntExtra(MODE, DEFAULT) == CALEE) {
                        binding.chatLayout.name.text = it.calleeName
                    } else {
                        binding.chatLayout.name.text = Router.obtain(ILoginApi::class.java).getChildUserInfoById(Router.obtain(ILoginApi::class.java).userInfo.currentChildId)?.role
                            ?: ""
                    }
                }
            }
        }

        VideoManager.instance.setOnNetWorkStatus {
            KLog.i(TAG, "on network status:$it")
            // Status 1 hides the notice. Status 2 shows a network error, and any other value shows
            // poor network. Each notice hides itself after a 2000 timer.
            if (it == 1) {
                binding.chatLayout.notification.visibility = View.GONE
            } else {
                binding.chatLayout.notification.visibility = View.VISIBLE
                if (it == 2) {
                    binding.chatLayout.notification.text = getString(R.string.network_error)
                } else {
                    binding.chatLayout.notification.text = getString(R.string.poor_network)
                }
                timerManager.getNewTimerInstance(2000).setOnFinishListener {
                    binding.chatLayout.notification.visibility = View.GONE
                }.start()
            }
        }
        // Tapping while the controls show hides them. Tapping while they are hidden shows them and
        // hides them again after 3000 unless hidden sooner.
        binding.chatLayout.root.setOnClickListener {
            clickTimer?.cancel()
            if (iconsVisibility) {
                hideIconGroup()
            } else {
                showIconGroup()
                clickTimer = timerManager.getNewTimerInstance(3000).setOnFinishListener {
                    if (iconsVisibility) {
                        hideIconGroup()
                    }
                }.start()
            }

        }
        // The first auto-hide is not stored in clickTimer, so a tap does not cancel it. If the
        // controls are visible when it fires, it hides them.
        timerManager.getNewTimerInstance(3000).setOnFinishListener {
            if (iconsVisibility) {
                hideIconGroup()
            }
        }.start()
        // Reports before finishing, using the seconds counted so far, then finishes after a 2000
        // timer. onDestroy later calls stopChatAndLeave again.
        binding.chatLayout.cancelVideo.setOnClickListener {
            VideoManager.instance.stopChatAndLeave()
            binding.chatLayout.chatTimer.stop()
            binding.chatLayout.notification.text = getString(R.string.over)

            if (intent.getIntExtra(MODE, DEFAULT) == DEFAULT) {
                callerReporter?.reportCallerEvent(false, chatSecondCount)
            } else {
                calleeReporter?.reportCalleeEvent(false, chatSecondCount)
            }

            timerManager.getNewTimerInstance(2000).setOnFinishListener {
                this@VideoChatActivity.finish()
            }.start()
        }

        binding.chatLayout.cameraControl.setOnClickListener {
            // The button's look follows VideoManager's camera state. The name placeholder shows
            // while the camera is off, and reverse camera is offered only while it is on.
            if (VideoManager.instance.localVideoState) {
                VideoManager.instance.closeCamera()
                binding.chatLayout.selfVideoNameContainer.visibility = View.VISIBLE
                binding.chatLayout.cameraControl.setImageResource(R.drawable.icon_camera_close)
                binding.chatLayout.cameraControl.setBackgroundResource(R.drawable.bg_botton_transparent)
                binding.chatLayout.reverseCamera.visibility = View.GONE
            } else {
                VideoManager.instance.openCamera()
                binding.chatLayout.selfVideoNameContainer.visibility = View.GONE
                binding.chatLayout.cameraControl.setImageResource(R.drawable.icon_camera_open)
                binding.chatLayout.cameraControl.setBackgroundResource(R.drawable.bg_button_on)
                binding.chatLayout.reverseCamera.visibility = View.VISIBLE
            }
        }

        binding.chatLayout.micControl.setOnClickListener {
            if (VideoManager.instance.localAudioState) {
                VideoManager.instance.closeMic()
                binding.chatLayout.micControl.setImageResource(R.drawable.icon_mic_close)
                binding.chatLayout.micControl.setBackgroundResource(R.drawable.bg_botton_transparent)
            } else {
                VideoManager.instance.openMic()
                binding.chatLayout.micControl.setImageResource(R.drawable.icon_mic_open)
                binding.chatLayout.micControl.setBackgroundResource(R.drawable.bg_button_on)
            }
        }
        binding.chatLayout.reverseCamera.setOnClickListener {
            VideoManager.instance.reverseCamera()
        }
    }

    private fun configStatusBar() {
        StatusBarCompat.transparent(this)
        StatusBarCompat.setIconMode(this, true)
    }

    /**
     * Reverse camera is shown only when the local camera is on, matching the camera button rule.
     */
    private fun showIconGroup() {
        iconsVisibility = true
        binding.chatLayout.micControl.visibility = View.VISIBLE
        binding.chatLayout.cameraControl.visibility = View.VISIBLE
        binding.chatLayout.cancelVideo.visibility = View.VISIBLE
        if (VideoManager.instance.localVideoState) {
            binding.chatLayout.reverseCamera.visibility = View.VISIBLE
        } else {
            binding.chatLayout.reverseCamera.visibility = View.GONE
        }
    }

    private fun hideIconGroup() {
        iconsVisibility = false
        binding.chatLayout.micControl.visibility = View.GONE
        binding.chatLayout.cameraControl.visibility = View.GONE
        binding.chatLayout.cancelVideo.visibility = View.GONE
        binding.chatLayout.reverseCamera.visibility = View.GONE
    }

    /**
     * Marks the active reporter successful, so every later report from this screen sends
     * is_success=1.
     */
    private fun change2ChatView() {
        KLog.i(TAG, "change2 chat view")
        if (intent.getIntExtra(MODE, DEFAULT) == DEFAULT) {
            callerReporter?.isSuccessChat = true
        } else {
            calleeReporter?.isSuccessChat = true
        }
        binding.chatLayout.root.visibility = View.VISIBLE
        binding.callerLayout.root.visibility = View.GONE
        binding.calleeLayout.root.visibility = View.GONE
    }

    /**
     * Creates a new caller reporter and bumps the process-wide counter. is_first_time is therefore
     * 1 only while the count is exactly 1.
     */
    private fun change2CallerView() {
        KLog.i(TAG, "change2 caller view")
        callerReporter = VideoEventReporter()
        VideoEventReporter.callerCount++
        viewModel.getAudioFocus()
        binding.chatLayout.root.visibility = View.GONE
        binding.callerLayout.root.visibility = View.VISIBLE
        binding.calleeLayout.root.visibility = View.GONE
    }

    private fun change2CalleeView() {
        KLog.i(TAG, "change2 callee view")
        calleeReporter = VideoEventReporter()
        VideoEventReporter.calleeCount++
        viewModel.getAudioFocus()
        binding.chatLayout.root.visibility = View.GONE
        binding.callerLayout.root.visibility = View.GONE
        binding.calleeLayout.root.visibility = View.VISIBLE
    }

    /**
     * Teardown depends on the flags. A pending outgoing call is cancelled first. Then a callee who
     * never answered refuses, and every other case stops and leaves. Timers are cancelled last so
     * no delayed finish runs after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        KLog.i(TAG, "ondestroy " + "isInvokeCancel = $isInvokeCancel" + " isInvokeRefuse=$isInvokeRefuse")
        viewModel.clear()
        if (isInvokeCancel == 1) {
            KLog.i(TAG, "ondestroy: invoke cancel chat")
            VideoManager.instance.cancelChat()
        }
        if (isInvokeRefuse) {
            KLog.i(TAG, "ondestroy: invoke refuse chat")
            VideoManager.instance.refuseChat()
        } else {
            KLog.i(TAG, "ondestroy: invoke stop and leave chat")
            VideoManager.instance.stopChatAndLeave()
        }
        timerManager.cancelAll()
    }

    override fun createViewModel(): VideoChatViewModel {
        return ViewModelProvider(this).get(VideoChatViewModel::class.java)
    }

    override fun createViewBinding(layoutInflater: LayoutInflater): ActivityVideoChatBinding {
        return ActivityVideoChatBinding.inflate(layoutInflater)
    }

    companion object {
        const val MODE = "mode"
        const val CHILD_ID = "childId"
        const val DEVICE_TYPE = "deviceType"
        const val CHILD_NAME = "child_name"
        const val CHILD_AVATAR = "child_avatar"
        const val PARENT_NAME = "parent_name"
        const val TAG = "VideoLog"

        /** An outgoing call to the child's device. */
        fun intentStartSelf(ctx: Context, childIdNum: String, childDevice: Int) {
            start<VideoChatActivity>(ctx, mode = DEFAULT, childIdNum = childIdNum, childDevice = childDevice)
        }

        /** Answering the child's call. */
        fun intentStartSelf(ctx: Context, childId: String, childDevice: Int, childName: String, childAvatar: String, parentName: String) {
            start<VideoChatActivity>(ctx, CALEE, childId, childName, childAvatar, childDevice, parentName)
        }

        /** The child's call coming in. */
        fun launch(context: Context, mode: Int, childId: String, avatar: String, childName: String, parentName: String) {
            start<VideoChatActivity>(context, mode, childId, childName, avatar, -1, parentName)
        }

        @Throws(Exception::class)
        inline fun <reified T> start(context: Context, mode: Int = DEFAULT, childIdNum: String, childName: String = "", childAvatar: String = "", childDevice: Int, parentName: String = "") {
            if (childIdNum.isBlank()) {
                throw Exception("childId值错误，禁止传空值！！！")
            }
            val intent = Intent(context, T::class.java)
            intent.putExtra(MODE, mode)
            intent.putExtra(CHILD_ID, childIdNum)
            intent.putExtra(DEVICE_TYPE, childDevice)
            intent.putExtra(CHILD_NAME, childName)
            intent.putExtra(CHILD_AVATAR, childAvatar)
            intent.putExtra(PARENT_NAME, parentName)
            context.startActivity(intent)
        }
    }
}
