/*
 * Checks the server for a newer app version and, when one applies, shows an update dialog. The
 * dialog's buttons either install a package already on disk or start an Aria download. The init
 * block registers this instance with Aria, so download events reach onTaskRunning and
 * onTaskComplete through the listener proxy. The version picked for download is kept in
 * versionCode, and the completion callback reads it to install that same package. The dialog is
 * rebuilt on each check before the request is sent, so every field set below applies to a fresh
 * dialog.
 */
package com.garrora.family

import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.task.DownloadTask
import com.garrora.app.BaseApplication
import androidx.fragment.app.FragmentActivity
import com.garrora.family.update.R
import com.garrora.family.update.api.IAppUpdateInterface
import com.garrora.log.KLog
import com.garrora.tiku.utils.AppInfoUtils
import com.garrora.tiku.utils.AppManagerUtil
import com.garrora.tiku.utils.NetworkUtils
import com.garrora.tiku.utils.ToastUtils
import com.garrora.track.SensorsHelper

class AppUpdateImpl : IAppUpdateInterface {

    /**
     * Assigned in prepareAppUpdateDialog before the request starts, so the response callback and
     * click handlers always find it set.
     */
    lateinit var appDownloadDialog: AppUpdateDialog

    init {
        // Aria needs the application context before download(this).register() can run, and that
        // registration is what routes task events to this object.
        Aria.init(BaseApplication.getApplication())
        Aria.download(this).register()
    }

    override fun checkAppUpdate() {
        prepareAppUpdateDialog()
        // Runs on the main thread and only when the response carries data. With no current
        // activity it returns without showing anything.
        AppUpdateRequestManager.checkAppVersion {
            val activity = AppManagerUtil.currentActivity() ?: return@checkAppVersion
            val currentAppVersion = AppInfoUtils.getVersionName(BaseApplication.getApplication())

            // FORCE hides the skip button and blocks outside cancel. Other values leave the
            // dialog's defaults in place.
            when (it.upgrade_strategy) {
                FORCE -> {
                    appDownloadDialog.setShowNoUpdateButton(false)
                    appDownloadDialog.outCancel = false
                }
                NO_FORCE -> {
                    appDownloadDialog.outCancel = true
                }
            }

            appDownloadDialog.setVersionCodeStr(it.version_code)
            appDownloadDialog.setVersionDescStr(it.version_desc)
            appDownloadDialog.setTitleStr(it.version_title)
            appDownloadDialog.run {
                setOnNoUpdateBtnClick {
                    SensorsHelper.onCommonEvent("upgrade_cancel_click", hashMapOf("upgrade_version" to currentAppVersion))
                    appDownloadDialog.dismiss()
                }
                setOnDownloadNowBtnClick {
                    SensorsHelper.onCommonEvent("upgrade_up_click", hashMapOf("upgrade_version" to currentAppVersion))
                    // Install directly when this version's package is already on disk
                    if (AppUpdateDownloadHelper.isAppDownLoaded(it.version_code)) {
                        appDownloadDialog.dismiss()
                        AppUpdateDownloadHelper.installAPK(it.version_code)
                    } else {
                        // Stored so onTaskComplete installs from the same version's path that
                        // startDownload writes to.
                        this@AppUpdateImpl.versionCode = it.version_code
                        if (NetworkUtils.isConnected(BaseApplication.getApplication())) {
                            appDownloadDialog.change2DownloadState()
                            AppUpdateDownloadHelper.startDownload(this@AppUpdateImpl, it.package_url, AppUpdateDownloadHelper.getFilePath(it.version_code))
                        } else {
                            ToastUtils.showCenterShort(AppManagerUtil.currentActivity().getString(R.string.network_error))
                        }
                    }
                }
            }

            // FORCE shows the dialog whenever compareVersion returns true. NO_FORCE also needs
            // isCurrVersionNeedShowDialog, and it bumps that version's show count before showing,
            // so the optional prompt can stop appearing after repeated shows.
            when (it.upgrade_strategy) {
                FORCE -> {
                    if (AppUpdateDownloadHelper.compareVersion(it.version_code, currentAppVersion)) {
                        SensorsHelper.onCommonEvent("upgrade_enter")
                        appDownloadDialog.show((activity as FragmentActivity).supportFragmentManager)
                    } else {
                        KLog.i(TAG, "no need update,no need show dialog!")
                    }
                }
                NO_FORCE -> {
                    if (AppUpdateDownloadHelper.compareVersion(it.version_code, currentAppVersion)
                            && AppUpdateDownloadHelper.isCurrVersionNeedShowDialog(it.version_code)) {
                        AppUpdateDownloadHelper.increaseCurrVersionDialogShowCount(it.version_code)
                        SensorsHelper.onCommonEvent("upgrade_enter")
                        appDownloadDialog.show((activity as FragmentActivity).supportFragmentManager)
                    } else {
                        KLog.i(TAG, "no need update,no need show dialog!")
                    }
                }
                else -> KLog.i(TAG, "error strategy!")
            }
            // For a forced update, a background tap sends the task to the back instead of
            // dismissing, which leaves the dialog in place.
            appDownloadDialog.setOnBgBtnClick {
                when (it.upgrade_strategy) {
                    FORCE -> AppManagerUtil.currentActivity().moveTaskToBack(true)
                    NO_FORCE -> appDownloadDialog.dismiss()
                }
            }
        }
    }

    private fun prepareAppUpdateDialog() {
        appDownloadDialog = AppUpdateDialog()
        appDownloadDialog.margin = 40
    }

    /**
     * Empty until a download starts from the dialog; read only by onTaskComplete.
     */
    var versionCode: String = ""

    /**
     * Unregisters after starting the install. Only the init block registers, so a later download
     * on this same instance gets no completion callback.
     */
    fun onTaskComplete(task: DownloadTask) {
        KLog.d(TAG, "DOWNLOAD DONE")
        AppUpdateDownloadHelper.installAPK(versionCode)
        Aria.download(this).unRegister()
    }

    fun onTaskRunning(task: DownloadTask) {
        KLog.d(TAG, "downloading:${task.percent}")
    }

    companion object {
        /**
         * Compared against the response's upgrade_strategy; any other value logs an error and
         * shows nothing.
         */
        const val FORCE = 1
        const val NO_FORCE = 2
        const val TAG = "AppUpdateImpl"
    }

}
