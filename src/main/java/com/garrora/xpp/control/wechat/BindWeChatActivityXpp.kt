/*
 * Shows a screen that asks the user to add a customer-service contact through a WeChat mini
 * program, then reports the result to the home module picked by fromBu. initView reads the intent
 * extras, sends tracking events and wires the buttons, while initData loads the contact details
 * from WetChatVM and renders a tappable phone line. The open button launches the mini program with
 * a JSON payload and, when binding is mandatory, starts polling the bind status every three
 * seconds until it reports bound. The skip, already-added and title-bar back handlers and a
 * successful poll each call callbackBindStatus before finish.
 */
package com.garrora.xpp.control.wechat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope

import com.github.fendarel.Router
import com.google.gson.Gson
import com.garrora.ILoginApi
import com.garrora.app.activity.XppBaseActivity
import com.garrora.family.xpp.control.databinding.ActivityBindWeChatXppBinding
import com.garrora.log.KLog
import com.garrora.login.api.IEnvApi
import com.garrora.tiku.utils.ToastUtils
import com.garrora.track.SensorsHelper
import com.garrora.xpp.control.controller.WXController
import com.garrora.xpp.control.source.model.SourceBean
import com.garrora.xpp.control.source.state.WeChatBindEvent
import com.garrora.xpp.control.source.state.isError
import com.garrora.xpp.control.source.state.success
import com.garrora.xpp.control.source.viewmodel.WetChatVM
import com.garrora.xpp.control.utils.CountDownUtils
import com.garrora.xpp.control.utils.TrackUtils
import com.garrora.xpp.home.api.IXppHomeApi
import com.garrora.xxj.home.api.IPadHomeApi
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

import per.goweii.statusbarcompat.StatusBarCompat

class BindWeChatActivityXpp : XppBaseActivity<WetChatVM, ActivityBindWeChatXppBinding>() {
    /**
     * 1 强制绑定
     * 0 可选绑定
     */
    private var origin: Int = 1

    /**
     * 1:IPAD
     * 2：XPP
     */
    var fromBu = 0
    private var fromPage: String = ""
    var queryPath = ""
    /**
     * Holds the three-second delay between polls so onDestroy can cancel it.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Keeps repeated taps on the open button from starting a second polling chain; the error
     * branch clears it so a later tap can restart polling.
     */
    private var isPollingBind = false

    override fun initView() {
        StatusBarCompat.setColor(
            this@BindWeChatActivityXpp.window,
            Color.parseColor("#FFFFFF")
        )
        StatusBarCompat.setIconMode(this@BindWeChatActivityXpp, true)
        origin = intent.getIntExtra("type", 1)
        fromBu = intent.getIntExtra("fromBu", 1)

        // A missing extra gives null, and null.toString() yields the text "null", which then goes
        // into the tracking maps and the mini-program payload.
        fromPage = intent.getStringExtra("fromPage").toString()
        // With fromBu 0, callbackBindStatus matches neither 1 nor 2, so nothing is reported and
        // the screen closes before any listener is set.
        if (fromBu == 0) {
            callbackBindStatus(0)
            finish()
            return
        }
        val map = hashMapOf<String, String>()
        map["device_type"] = if (fromBu == 1) "pad" else "xpp"
        map["fromPage"] = fromPage
        SensorsHelper.onCommonEvent("new_customer_service_page_enter", map)
        TrackUtils.trackCustomerService(origin.toString())
        KLog.d("微信绑定界面 origin= $origin fromBu=$fromBu"
        )
        binding.btnOpenWechat.setOnClickListener {
            TrackUtils.trackCustomerServiceClick(origin.toString(),PAGESOURCE.ADD.des)
            openWechat(origin)
        }
        if (origin == 1 && fromBu == 2) {
            binding.btnOpenWechat.text = "添加客服，完成登录"
        } else {
            binding.btnOpenWechat.text = "去添加"
        }
        // Forced binding hides the back arrow; the skip and already-added buttons appear only once
        // the CountDownUtils callback reports finish.
        if (origin == 1) {
            binding.wechatTitleBar.setBackVisibility(View.GONE)
            CountDownUtils.startTimer(1000L, 5000L) { finish ->
                if (finish) {
                    binding.tvIgnore.visibility = View.VISIBLE
                    binding.btnAlreadyAdd.visibility = View.VISIBLE
                }
            }
        }
        binding.btnAlreadyAdd.setOnClickListener {
            KLog.d("微信绑定界面 btnAlreadyAdd")
            val map = hashMapOf<String, String>()
            map["fromPage"] = fromPage
            map["device_type"] = if (fromBu == 1) "pad" else "xpp"
            SensorsHelper.onCommonEvent("new_customer_service_click_already_added", map)
            TrackUtils
                .trackCustomerServiceClick(origin.toString(),PAGESOURCE.ADDED.des)
            // Reports bound (1) on the user's word alone, without asking the server.
            callbackBindStatus(1)
            finish()
        }
        binding.tvIgnore.setOnClickListener {
            KLog.d("微信绑定界面 忽略结果")
            val map = hashMapOf<String, String>()
            map["fromPage"] = fromPage
            map["device_type"] = if (fromBu == 1) "pad" else "xpp"
            SensorsHelper.onCommonEvent("new_customer_service_click_skip", map)
            TrackUtils.trackCustomerServiceClick(origin.toString(),PAGESOURCE.IGNORE.des)
            callbackBindStatus(1)
            finish()
        }
        // Leaving by the title-bar arrow reports not bound (0).
        binding.wechatTitleBar.setCallBack {
            KLog.d("微信绑定界面 点击返回")
            callbackBindStatus(0)
            finish()
        }
    }
    /**
     * ACTION_DIAL opens the dialer with the number filled in rather than placing the call;
     * exceptions from startActivity are caught, and the COPY click is tracked either way.
     */
    fun callPhone(phone:String){
        try {
            KLog.d("微信绑定界面 跳转web")
            val intent = Intent(Intent.ACTION_DIAL)
            val data: Uri = Uri.parse("tel:$phone")
            intent.data = data
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        TrackUtils
            .trackCustomerServiceClick(origin.toString(),PAGESOURCE.COPY.des)


    }

    override fun initData() {
        // Collects the contact details once the activity is at least created; an error shows a
        // toast and leaves the phone line empty.
        lifecycleScope.launchWhenCreated {
            viewModel.getWechatDetail(fromBu).collectLatest {
                if (it.isError) {
                    ToastUtils.showShort("网络不给力，请稍后重试~")
                }
                if (it.success) {
                    queryPath = it.data!!.miniprog_url
                    // For fromBu 2 a fixed number is shown in place of the server's wx_mobile.
                    initStatusView(if (fromBu==2) "400-000-0000" else it.data!!.wx_mobile)
                }
            }
        }


    }

    fun initStatusView(phone: String) {
        // An empty number leaves the text view untouched.
        if (TextUtils.isEmpty(phone)) return
        binding.tvPhoneDescription.highlightColor = Color.TRANSPARENT
        // LinkMovementMethod is needed for the ClickableSpan to receive taps; the transparent
        // highlight stops the tapped span being tinted.
        binding.tvPhoneDescription.movementMethod = LinkMovementMethod.getInstance()
        if (fromBu==2){
            var string = SpannableString("客服电话: $phone")
            // The span starts right after "客服电话:", so it covers the space and the number to the
            // end of the text, and tapping it opens the dialer.
            string.setSpan(object : PrivacyClickableSpan() {
                override fun onClick(widget: View) {
                    callPhone(phone)
                }
            }, "客服电话:".length, string.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.tvPhoneDescription.text = string
        }
        else if (fromBu==1){
            // The span starts at the prefix length and ends at prefix length + phone.length + 1;
            // for an 11-digit number it covers the number and the space after it, and a tap copies
            // the number.
            var string = SpannableString("如添加失败：您可在微信右上角“添加朋友-企业微信联系人”中搜索：$phone 添加客服")
            string.setSpan(object : PrivacyClickableSpan() {
                override fun onClick(widget: View) {
                    copyPhone(phone)
                }
            },"如添加失败：您可在微信右上角“添加朋友-企业微信联系人”中搜索：".length, phone.length+("如添加失败：您可在微信右上角“添加朋友-企业微信联系人”中搜索：".length)+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.tvPhoneDescription.text = string
        }
    }

    private fun copyPhone(phone: String) {
        // The label passed to newPlainText only describes the clip; the pasted text is the phone
        // number.
        val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
        val clipData: ClipData = ClipData.newPlainText("Label",phone)
        clipboardManager!!.setPrimaryClip(clipData)
        ToastUtils.showShort("复制成功")
    }

    private fun openWechat(origin: Int) {
        // On the pad flow the skip and already-added buttons show as soon as WeChat is opened,
        // without the countdown.
        if (fromBu==1){
            binding.tvIgnore.visibility = View.VISIBLE
            binding.btnAlreadyAdd.visibility = View.VISIBLE
        }
        val controller = WXController()
        val context = this
        if (controller.checkWechatIsExist(context)) {
            val map = hashMapOf<String, String>()
            map["fromPage"] = fromPage
            map["device_type"] = if (fromBu == 1) "pad" else "xpp"
            SensorsHelper.onCommonEvent("new_customer_service_add_click", map)
            val wxApi: IWXAPI =
                WXAPIFactory.createWXAPI(
                    context,
                    "YOUR_WECHAT_APP_ID",
                    false
                )
            val miniProgramReq = WXLaunchMiniProgram.Req()
            // 对应小程序原始ID
            miniProgramReq.userName =
                if (Router.obtain(IEnvApi::class.java)
                        .isDevNet()
                ) "YOUR_DEV_MINI_PROGRAM_ID" else "YOUR_MINI_PROGRAM_ID"
            // 拉起的小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
            val userinfoId: String = Router.obtain(ILoginApi::class.java)
                .getUserInfo().id
            // The SourceBean is turned into JSON by Gson and percent-encoded by Uri.encode so
            // braces and quotes survive as the q query value of the page path.
            val bean = SourceBean(fromBu, userinfoId, fromPage)
            val toJson = Gson().toJson(bean)
            val uriEncode = Uri.encode(toJson)
            KLog.d("wxxxx", "talid:$userinfoId jsonstr:$toJson uristr:$uriEncode")
            miniProgramReq.path = "pages/Scancode/Scancode?q=$uriEncode"
            // 可选打开 开发版，体验版和正式版
            miniProgramReq.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
            // Overrides the release type set just above, so the dev network opens the preview
            // build.
            if (Router.obtain(IEnvApi::class.java)
                    .isDevNet()
            ) miniProgramReq.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW
            wxApi.sendReq(miniProgramReq)
            // Polling runs only for forced binding and only if no chain is already active.
            if (origin == 1 && !isPollingBind) {
                isPollingBind = true
                checkBindStatus()
            }

        } else {
            ToastUtils.showCenterShort("请安装微信~")
            KLog.d("没有安装微信")
        }

    }

    /**
     * Each call launches a new coroutine: loading is ignored, an error toasts and clears
     * isPollingBind, bound reports 1 and closes, and not bound schedules another call through
     * waitToRequest, so the chain repeats until bound, error or destroy.
     */
    private fun checkBindStatus() {
        lifecycleScope.launch {
            viewModel.getWeChatBindStatus(fromBu).collectLatest {
                when (it) {
                    is WeChatBindEvent.LoadingEvent -> {

                    }
                    is WeChatBindEvent.ErrorEvent -> {
                        ToastUtils.showShort(it.errorMsg.toString())
                        isPollingBind = false
                    }
                    is WeChatBindEvent.BindWeChatEvent -> {
                        if (it.isBind == true) {
                            ToastUtils.showShort("已经添加专属客服")
                            callbackBindStatus(1)
                            finish()
                        } else {
                            waitToRequest()
                        }
                    }
                }
            }
        }


    }

    fun waitToRequest() {
        // onFinish fires after 3000 ms and the 1000 ms ticks do nothing; the field is overwritten
        // on every round, so onDestroy cancels only the latest timer.
        countDownTimer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                checkBindStatus()
            }
        }
        countDownTimer?.start()
    }

    override fun createViewModel(): WetChatVM {
        // The viewModels delegate ties the instance to this activity, so it survives configuration
        // changes.
        val vm: WetChatVM by viewModels()
        return vm
    }

    override fun createViewBinding(layoutInflater: LayoutInflater): ActivityBindWeChatXppBinding {
        return ActivityBindWeChatXppBinding.inflate(layoutInflater)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown that reveals the buttons and the pending poll delay, so neither
        // fires after the activity is gone.
        CountDownUtils.release()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onBackPressed() {
        // System back works only for optional binding (type 0) and then closes without calling
        // callbackBindStatus; on a forced screen it does nothing.
        if (intent.getIntExtra("type", 1) == 0) {
            super.onBackPressed()
        }
    }

    /**
     * Status 1 means added or skipped and 0 means left without adding; fromBu 2 goes to the Xpp
     * home API, 1 to the pad home API, and any other value is dropped.
     */
    fun callbackBindStatus(status: Int) {
        KLog.d("callbackBindStatus status= $status")
        if (fromBu == 2) {
            Router.obtain(IXppHomeApi::class.java).updateWXBindStatus(status)
        }
        if (fromBu == 1) {
            Router.obtain(IPadHomeApi::class.java).updateWXBindStatus(status)
        }
    }

    /**
     * Draws the tappable text in a fixed colour without underline or shadow; subclasses only
     * supply onClick.
     */
    private abstract class PrivacyClickableSpan : ClickableSpan() {
        var color = Color.parseColor("#28A1FF")
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = color
            ds.isUnderlineText = false
            ds.clearShadowLayer()
        }
    }
}
