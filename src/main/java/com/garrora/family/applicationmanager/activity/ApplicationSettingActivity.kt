/*
 * Shows and edits one app's settings on a device identified by sn: whether the app may be used,
 * and an optional daily usage limit in minutes. Intent extras seed local state, the presenter
 * sends each change, and its success callbacks update that state and redraw the switches. Failures
 * only show a toast. State must be loaded before the views are first drawn, which is why onCreate
 * calls initData before initViews.
 */
package com.garrora.family.applicationmanager.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.garrora.app.activity.BaseActivity
import com.garrora.family.applicationmanager.R
import com.garrora.family.applicationmanager.component.TimeSelectDialog
import com.garrora.family.applicationmanager.presenter.ApplicationSettingPresenter
import com.garrora.family.applicationmanager.view.ApplicationSettingView
import com.garrora.tiku.bar.AppTitleView
import com.garrora.tiku.utils.ToastUtils

import per.goweii.statusbarcompat.StatusBarCompat

// 应用设置界面
class ApplicationSettingActivity : BaseActivity(), ApplicationSettingView {

    /**
     * Created on first use. It is bound to this view at the end of onCreate, after the click
     * listeners exist.
     */
    private val presenter by lazy { ApplicationSettingPresenter() }
    private var sn = ""
    private var pkgName = ""
    private var appName = ""
    /**
     * 1 means the app is allowed. Any other value is drawn as disabled.
     */
    private var usePermission = 0
    /**
     * Counted in minutes, as renderLimitUseTime and formatHM divide it by 60.
     */
    private var limitUseTime = 0
    /**
     * Kept apart from limitUseTime so that turning the limit off keeps the last minutes value for
     * when it is turned back on.
     */
    private var isLimitUse = false

    private var appTitle: AppTitleView? = null
    private var tvPermissionDes: TextView? = null
    private var ivSwitchPermission: ImageView? = null
    private var ivSwitchUseTime: ImageView? = null
    private var rlUseTime: RelativeLayout? = null
    private var ivRight: ImageView? = null
    private var tvUseTime: TextView? = null

    /**
     * initData must run before initViews, because initSwitchViews reads usePermission and
     * isLimitUse.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        findViews()
        initViews()
        initListener()
        bindPresenter(presenter, this)
    }

    override fun setStatusBar() {
        StatusBarCompat.setColor(window, resources.getColor(R.color.c_F7F8FC))
        StatusBarCompat.setIconMode(this, true)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_application_setting
    }

    /**
     * Flips the local value instead of reading a server result, because the click sent the
     * opposite of the current value.
     */
    override fun permissionSwitchSuccess() {
        usePermission = if (usePermission == 1) 0 else 1
        initSwitchViews()
    }

    override fun permissionSwitchFail() {
        ToastUtils.showCenterShort("设置失败")
    }

    /**
     * A time of 0 or less means the limit was turned off. limitUseTime is left as it was, so
     * switching the limit on again resends that duration.
     */
    override fun useTimeSwitchSuccess(time: Int) {
        if (time > 0) {
            limitUseTime = time
            isLimitUse = true
        } else {
            isLimitUse = false
        }
        initSwitchViews()
    }

    override fun useTimeSwitchFail(time: Int) {
        ToastUtils.showCenterShort("设置失败")
    }

    private fun initData() {
        if (intent.hasExtra("sn")) {
            sn = intent.getStringExtra("sn") ?: ""
        }
        if (intent.hasExtra("pkgName")) {
            pkgName = intent.getStringExtra("pkgName") ?: ""
        }
        if (intent.hasExtra("appName")) {
            appName = intent.getStringExtra("appName") ?: ""
        }
        if (intent.hasExtra("usePermission")) {
            usePermission = intent.getIntExtra("usePermission", 0)
        }
        if (intent.hasExtra("limitUseTime")) {
            limitUseTime = intent.getIntExtra("limitUseTime", 0)
        }
        // Derived once from the extra. Afterwards only useTimeSwitchSuccess changes it.
        isLimitUse = limitUseTime > 0
    }

    private fun findViews() {
        appTitle = findViewById(R.id.app_title)
        tvPermissionDes = findViewById(R.id.tv_permission_des)
        ivSwitchPermission = findViewById(R.id.iv_switch_permission)
        ivSwitchUseTime = findViewById(R.id.iv_switch_use_time)
        rlUseTime = findViewById(R.id.rl_use_time)
        ivRight = findViewById(R.id.iv_right)
        tvUseTime = findViewById(R.id.tv_use_time)
    }

    private fun initViews() {
        initSwitchViews()
        appTitle?.setTitle(appName)
    }

    /**
     * The usage-limit row and an "on" limit switch appear only while permission is 1. A disabled
     * app always shows both switches off.
     */
    private fun initSwitchViews() {
        if (usePermission == 1) {
            setSwitchButtonStatus(ivSwitchPermission, true)
            if (isLimitUse) {
                setSwitchButtonStatus(ivSwitchUseTime, true)
                rlUseTime?.visibility = View.VISIBLE
                renderLimitUseTime()
            } else {
                setSwitchButtonStatus(ivSwitchUseTime, false)
                rlUseTime?.visibility = View.GONE
            }
            tvPermissionDes?.text = "允许使用"
        } else {
            setSwitchButtonStatus(ivSwitchPermission, false)
            setSwitchButtonStatus(ivSwitchUseTime, false)
            tvPermissionDes?.text = "禁用"
            rlUseTime?.visibility = View.GONE
        }
    }

    private fun setSwitchButtonStatus(switchButton: ImageView?, isOpen: Boolean) {
        if (isOpen) {
            switchButton?.setImageResource(R.drawable.icon_switch_open)
        } else {
            switchButton?.setImageResource(R.drawable.icon_switch_close)
        }
    }

    /**
     * Builds hours and minutes text, for example 90 gives "1小时30分钟" and 120 gives "2小时". A value
     * of 0 leaves the text empty.
     */
    private fun renderLimitUseTime() {
        var timeStr = ""
        if (limitUseTime / 60 > 0) {
            timeStr += "${limitUseTime / 60}小时"
        }
        if (limitUseTime % 60 > 0) {
            timeStr += "${limitUseTime % 60}分钟"
        }
        tvUseTime?.text = timeStr
    }

    private fun initListener() {
        ivSwitchPermission?.setOnClickListener { view ->
            val newStatus = if (usePermission == 1) 0 else 1
            // Sends the inverse of the current permission. Local state changes only in
            // permissionSwitchSuccess.
            presenter.setApplicationConfig(pkgName, sn, appName, "app_func_switch", newStatus.toString())
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        ivSwitchUseTime?.setOnClickListener { view ->
            if (usePermission == 0) {
                ToastUtils.showCenterShort("请开启使用权限")
            } else {
                // With no earlier limit, the first switch-on requests 60 minutes. This value is
                // kept locally even if the request fails.
                if (limitUseTime == 0) {
                    // 初始化时间
                    limitUseTime = 60
                }
                // Toggles the limit: when it is off, the stored minutes are sent, and when it is
                // on, "0" is sent to clear it.
                if (!isLimitUse) {
                    presenter.setApplicationConfig(pkgName, sn, appName, "app_daily_used_duration_max", limitUseTime.toString())
                } else {
                    presenter.setApplicationConfig(pkgName, sn, appName, "app_daily_used_duration_max", "0")
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        ivRight?.setOnClickListener { view ->
            showTimeDialog()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        tvUseTime?.setOnClickListener { view ->
            showTimeDialog()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    private fun showTimeDialog() {
        // The dialog is seeded with the current limit as "HH:MM" text from formatHM.
        val timeSelectDialog = TimeSelectDialog(this, formatHM(limitUseTime), "使用时长", 1)
        timeSelectDialog.show()
        timeSelectDialog.setOnTimeSelectListener {
            // limitUseTime is updated before the server confirms, so a failed request still leaves
            // the picked value in place.
            limitUseTime = it
            presenter.setApplicationConfig(pkgName, sn, appName, "app_daily_used_duration_max", limitUseTime.toString())
        }
    }

    /**
     * Pads hours and minutes to two digits, for example 75 gives "01:15", 5 gives "00:05" and 600
     * gives "10:00". Hours of 100 or more are not trimmed.
     */
    fun formatHM(time: Int): String {
        val curTime = (time % 60).let {
            if (it < 10) {
                "0$it"
            } else {
                it.toString()
            }
        }
        return (time / 60).let {
            if (it > 0) {
                if (it < 10) "0$it:$curTime" else "$it:$curTime"
            } else {
                "00:$curTime"
            }
        }
    }
}
