/*
 * Screen that asks the user to add a customer-service WeChat contact and reports whether they did.
 * initView reads the type, fromBu and fromPage extras, logs analytics and wires up the buttons.
 * initData loads contact details from WetChatVM to fill in the phone line. Tapping add launches a
 * WeChat mini program with the user's source encoded in its path; when origin is 1 the screen then
 * polls the bind status every three seconds until the contact is bound. Every exit goes through
 * callbackBindStatus, which sends 0 or 1 to the pad or xpp home module, chosen by fromBu.
 */
package com.garrora.xpp.control.wechat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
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
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.github.fendarel.Router
import com.google.gson.Gson
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.garrora.ILoginApi
import com.garrora.app.activity.XppBaseActivity
import com.garrora.family.xpp.control.databinding.ActivityBindWeChatBinding
import com.garrora.log.KLog
import com.garrora.login.api.IEnvApi
import com.garrora.tiku.utils.ToastUtils
import com.garrora.track.SensorsHelper
import com.garrora.xpp.control.controller.WXController
import com.garrora.xpp.control.source.model.SourceBean
import com.garrora.xpp.control.source.state.WeChatBindEvent
import com.garrora.xpp.control.source.state.success
import com.garrora.xpp.control.source.state.isError
import com.garrora.xpp.control.source.viewmodel.WetChatVM
import com.garrora.xpp.control.utils.CountDownUtils
import com.garrora.xpp.control.utils.TrackUtils
import com.garrora.xpp.home.api.IXppHomeApi
import com.garrora.xxj.home.api.IPadHomeApi
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import per.goweii.statusbarcompat.StatusBarCompat

/**
 * Intent extra keys; initView reads the same names as literal strings.
 */
const val key_type = "type"
const val key_fromPage = "fromPage"
const val key_fromBu = "fromBu"

/**
 * 绑定微信页面
 */
class BindWeChatActivity:
    XppBaseActivity<WetChatVM, ActivityBindWeChatBinding>() {

    /**
     * Delay between bind-status polls; it is replaced on each wait and cancelled in onDestroy.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Stops a second polling loop from starting when add is tapped again; it is cleared on a
     * polling error so a later tap can restart polling.
     */
    private var isPollingBind = false

    /**
     * 来源端 0 未初始化，1 pad，2 xpp
     */
    @JvmField
    var fromBu = 0

    /**
     * Sent with every analytics event; it becomes the text "null" when the extra is missing,
     * because toString is called on a nullable String.
     */
    private var fromPage = ""

    /**
     * Set from miniprog_url once the contact details load successfully.
     */
    var queryPath = ""

    /**
     * Value of the type extra, default 1. Origin 1 hides the back arrow, delays the ignore and
     * already-added buttons, and polls bind status after WeChat opens.
     */
    private var origin = 1

    override fun initView() {
        StatusBarCompat.setColor(window, Color.parseColor("#FFFFFF"))
        StatusBarCompat.setIconMode(this, true)
        origin = intent.getIntExtra("type", 1)
        fromBu = intent.getIntExtra("fromBu", 1)
        fromPage = intent.getStringExtra("fromPage").toString()
        // A fromBu of 0 closes the screen at once and reports 0; the intent default here is 1, not
        // the field's 0.
        if (fromBu == 0) {
            callbackBindStatus(0)
            finish()
            return
        }
        // 打点
        var map = HashMap<String, String>()
        // Any fromBu other than 1 is reported as xpp.
        map["device_type"] = if (fromBu == 1) "pad" else "xpp"
        map["fromPage"] = fromPage
        SensorsHelper.onCommonEvent("new_customer_service_page_enter", map)
        TrackUtils.trackCustomerService(origin.toString())
        KLog.d("微信绑定界面 origin= $origin fromBu=$fromBu")
        binding.btnOpenWechat.setOnClickListener {
            TrackUtils.trackCustomerServiceClick(origin.toString(), PAGESOURCE.ADD.des)
            openWechat(origin)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        if (origin == 1 && fromBu == 2) {
            binding.btnOpenWechat.text = "添加客服，完成登录"
        }else{
            binding.btnOpenWechat.text = "去添加"
        }
        // Only the final true from CountDownUtils matters: five seconds after opening, the ignore
        // and already-added buttons appear.
        if (origin == 1) {
            binding.wechatTitleBar.setBackVisibility(View.GONE)
            //倒计时结束后显示忽略和已添加按钮
            CountDownUtils.startTimer(1000, 5000) {
                if (it) {
                    binding.tvIgnore.visibility = View.VISIBLE
                    binding.btnAlreadyAdd.visibility = View.VISIBLE
                }
            }
        }
        //已经添加按钮
        binding.btnAlreadyAdd.setOnClickListener {
            KLog.d("微信绑定界面 btnAlreadyAdd")
            var map = HashMap<String, String>()
            map["fromPage"] = fromPage
            map["device_type"] = if (fromBu == 1) "pad" else "xpp"
            SensorsHelper.onCommonEvent("new_customer_service_click_already_added", map)
            TrackUtils.trackCustomerServiceClick(origin.toString(), PAGESOURCE.ADDED.des)
            callbackBindStatus(1)
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        //忽略按钮
        binding.tvIgnore.setOnClickListener {
            KLog.d("微信绑定界面 忽略结果")
            var map = HashMap<String, String>()
            map["fromPage"] = fromPage
            map["device_type"] = if (fromBu == 1) "pad" else "xpp"
            SensorsHelper.onCommonEvent("new_customer_service_click_skip", map)
            TrackUtils.trackCustomerServiceClick(origin.toString(), PAGESOURCE.IGNORE.des)
            callbackBindStatus(1)
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Leaving through the title bar reports 0, meaning not added.
        binding.wechatTitleBar.setCallBack { //返回按钮
            KLog.d("微信绑定界面 点击返回")
            callbackBindStatus(0)
            finish()
        }

    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and places no call itself. A failure
     * to start, such as no dialer app, is caught, and the COPY click is tracked either way.
     */
    fun callPhone(phone: String) {
        try {
            KLog.d("微信绑定界面 跳转web")
            val intent = Intent(Intent.ACTION_DIAL)
            val data = Uri.parse("tel:$phone")
            intent.data = data
            startActivity(intent)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        TrackUtils.trackCustomerServiceClick(origin.toString(), PAGESOURCE.COPY.des)
    }

    override fun initData() {
        // collectLatest handles each detail result. An error shows a toast; a success stores the
        // path and builds the phone line, using a fixed hotline for fromBu 2 instead of wx_mobile.
        lifecycleScope.launchWhenCreated {
            viewModel.getWechatDetail(fromBu).collectLatest {
                if (it.isError) {
                    ToastUtils.showShort("网络不给力，请稍后重试~")
                }
                if (it.success) {
                    // The double-bang assumes a success result always carries data.
                    queryPath = it.data!!.miniprog_url
                    if(fromBu==2){
                        initStatusView("400-000-0000")
                    }else {
                        initStatusView(it.data!!.wx_mobile)
                    }
                }
            }
        }
    }

    private fun initStatusView(phone: String) {
        // An empty number leaves the text view unchanged.
        if (TextUtils.isEmpty(phone)) return
        // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent highlight
        // hides the tap flash.
        binding.tvPhoneDescription.highlightColor = Color.TRANSPARENT
        binding.tvPhoneDescription.movementMethod = LinkMovementMethod.getInstance()
        if (fromBu == 2) {
            // The span runs from offset 5, just after the colon, to the end, so the whole number
            // can be tapped to dial.
            val highlightColor = SpannableString("客服电话: $phone")
            highlightColor.setSpan(object : PrivacyClickableSpan() {
                override fun onClick(widget: View) {
                    callPhone(phone)
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }
            }, 5, highlightColor.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.tvPhoneDescription.text = highlightColor
        } else if(fromBu == 1){
            // The text before the number is 32 characters long, so the span starts at the number
            // and ends at phone.length + 33, one character past it. Changing this wording means
            // recomputing both offsets.
            val highlightColor = SpannableString("如添加失败：您可在微信右上角“添加朋友-企业微信联系人”中搜索：$phone 添加客服")
            highlightColor.setSpan(object : PrivacyClickableSpan() {
                override fun onClick(widget: View) {
                    copyPhone(phone)
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }
            }, 32, phone.length+33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.tvPhoneDescription.text = highlightColor
        }
    }

    private fun copyPhone(phone: String) {
        val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cmb.setPrimaryClip(ClipData.newPlainText("Label", phone))
        ToastUtils.showShort("复制成功")
    }

    private fun openWechat(origin: Int) {
        // On pad the follow-up buttons appear as soon as add is tapped, without waiting for the
        // five-second timer.
        if (fromBu == 1) {
            binding.tvIgnore.visibility = View.VISIBLE
            binding.btnAlreadyAdd.visibility = View.VISIBLE
        }
        //检测微信是否安装
        val wxControl = WXController()
        if (wxControl.checkWechatIsExist(this)) {
            //打点
            var map = HashMap<String, String>()
            map["fromPage"] = fromPage
            map["device_type"] = if (fromBu == 1) "pad" else "xpp"
            SensorsHelper.onCommonEvent("new_customer_service_add_click", map)
            val wechatApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
            val req = WXLaunchMiniProgram.Req()
            // The dev network targets the dev mini program and its preview build; otherwise the
            // release build is used.
            req.userName = if (Router.obtain(IEnvApi::class.java)
                    .isDevNet
            ) "YOUR_MINI_PROGRAM_ID_DEV" else "YOUR_MINI_PROGRAM_ID"
            val id = Router.obtain(ILoginApi::class.java).userInfo.id
            // fromBu, the user id and fromPage are serialized with Gson and URI-encoded so they
            // can be passed as the q parameter of the mini-program path.
            val data = SourceBean(fromBu, id, fromPage)
            val json = Gson().toJson(data)
            var encode = Uri.encode(json)
            KLog.d("wxxxx", "talid:$id jsonstr:$json uristr:$encode")

            req.path = "pages/Scancode/Scancode?q=${encode}"
            // 0 正式版
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
            if (Router.obtain(IEnvApi::class.java).isDevNet) {
                // 2 体验版
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW
            }
            wechatApi.sendReq(req)
            // Polling runs only for origin 1, and only when no loop is already active.
            if (origin == 1 && !isPollingBind) {
                //拉取绑定结果
                isPollingBind = true
                checkBindStatus()
            }
        } else {
            ToastUtils.showCenterShort("请安装微信~")
            KLog.d("没有安装微信")
        }
    }

    private fun checkBindStatus() {
        // Each call starts a coroutine that collects one status flow. An unbound result schedules
        // another call through waitToRequest, so polling continues until the contact is bound, an
        // error occurs or the lifecycle scope ends.
        lifecycleScope.launch {
            viewModel.getWeChatBindStatus(fromBu).collectLatest {
                when (it) {
                    is WeChatBindEvent.LoadingEvent -> {}
                    is WeChatBindEvent.ErrorEvent -> {
                        ToastUtils.showShort(it.errorMsg.toString())
                        // Cleared so that tapping add again can restart polling after a failure.
                        isPollingBind = false
                    }
                    is WeChatBindEvent.BindWeChatEvent -> {
                        if (it.isBind) {
                            // 已经绑定
                            ToastUtils.showShort("已经添加专属客服")
                            callbackBindStatus(1)
                            finish()
                        }else {
                            waitToRequest()
                        }
                    }
                }
            }
        }
    }

    private fun waitToRequest() {
        // The ticks do nothing; three seconds after an unbound reply, onFinish polls again.
        countDownTimer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                checkBindStatus()
            }
        }
        countDownTimer?.start()
    }

    override fun createViewModel(): WetChatVM {
        // The view model is scoped to this activity's ViewModelStore.
        return ViewModelLazy(WetChatVM::class, { viewModelStore },
            { defaultViewModelProviderFactory }).value
    }


    override fun createViewBinding(layoutInflater: LayoutInflater): ActivityBindWeChatBinding {
        return ActivityBindWeChatBinding.inflate(layoutInflater)
    }

    /**
     * Draws the tappable number in blue with no underline or shadow; each subclass supplies its
     * own onClick.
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

    override fun onDestroy() {
        super.onDestroy()
        // CountDownUtils is a shared object, so its timer must be released here; otherwise it
        // could fire later and change views of this destroyed screen.
        CountDownUtils.release()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onBackPressed() {
        // System back works only when the type extra is 0. It re-reads the intent with the same
        // default of 1, so users with origin 1 must leave through the buttons.
        if (intent.getIntExtra("type",1)==0) {
            super.onBackPressed()
        }
    }

    /**
     * 1 means added or skipped, 0 means left without adding. A fromBu other than 1 or 2 notifies
     * no one.
     */
    private fun callbackBindStatus(status:Int) {
        KLog.d("callbackBindStatus status= "+ status)
        if(fromBu == 2) {
            Router.obtain(IXppHomeApi::class.java).updateWXBindStatus(status)
        }
        if(fromBu == 1) {
            Router.obtain(IPadHomeApi::class.java).updateWXBindStatus(status)
        }
    }

    companion object {
        const val IS_SHOW_JUMP_ADD_BUTTON = "is_show_jump_and_add_button"
        const val IS_FROM_BIND = "is_from_bind_initial"
    }
}
