/*
 * Static helpers for the app-update flow. They build the APK path from the current activity's data
 * directory and the digits of the version name, and compare dotted version strings. They also
 * install the APK, start its download through Aria, and keep a per-version count of how often the
 * update dialog was shown.
 */
package com.garrora.family

import android.text.TextUtils

import com.arialyy.aria.core.Aria
import com.garrora.log.KLog
import com.garrora.tiku.utils.AppManagerUtil
import com.garrora.tiku.utils.FileUtil
import com.garrora.tiku.utils.PSP
import com.vector.update_app.utils.AppUpdateUtils

import java.io.File

class AppUpdateDownloadHelper {
    companion object {

        const val TAG = "AppUpdateDownloadHelper"
        /**
         * 判断该版本是否已经下载了
         *
         * @param version
         * @return
         */
        fun isAppDownLoaded(version: String): Boolean {
            return getAppVersionFile(version).exists()
        }

        /**
         * 获取目录总路径
         */
        fun getPath(): String {
            // Depends on AppManagerUtil.currentActivity(), so every path and install helper here
            // needs a current activity.
            return FileUtil.getAbleDataDir(AppManagerUtil.currentActivity()).path
        }

        fun getAppVersionFile(versionName: String): File {
            return File(getFilePath(versionName))
        }

        /**
         * 获取指定版本文件地址
         *
         * @param versionName
         * @return
         */
        fun getFilePath(versionName: String): String {
            return getPath() + File.separator + getFormatedVersionCode(versionName) + ".apk"
        }

        fun getFormatedVersionCode(version: String): Int {
            // Keeps only digits. For example "v2.10.3" gives "2103" and then 2103. A name with no
            // digits, or with too many digits for an Int, makes parseInt throw.
            val numberVersion = version.filter {
                it.isDigit()
            }
            return Integer.parseInt(numberVersion)
        }

        private fun getNumberVersionCode(version: String): String {
            // Removes only letters, so "v2.10.3" becomes "2.10.3", while other characters such as
            // '-' stay.
            return version.filterNot {
                it.isLetter()
            }
        }

        /**
         * 比较两个标准的版本号
         *
         * @param version1
         * @param version2
         * @return
         */
        fun compareVersion(version1: String, version2: String): Boolean {

            KLog.i(TAG, "version1:" + version1 + ", version2:" + version2)

            if (TextUtils.isEmpty(version1) || TextUtils.isEmpty(version2)) {
                return false
            }
            val versions1 = getNumberVersionCode(version1).split(".")
            val versions2 = getNumberVersionCode(version2).split(".")
            // Versions with different part counts, such as "2.1" and "2.1.0", are never called
            // newer.
            if (versions1.size != versions2.size) {
                return false
            }
            // Returns true only when version1 is strictly newer. For example, with "2.10.0" and
            // "2.9.5", 10 > 9 gives true, while equal versions give false. A part that is not a
            // number after letters are removed, such as "1-", makes toInt throw.
            versions1.forEachIndexed { index, s ->
                if (s.toInt() > versions2[index].toInt()) {
                    return true
                } else if (s.toInt() < versions2[index].toInt()) {
                    return false
                }
            }
            return false
        }

        /**
         * 安装app
         */
        fun installAPK(versionName: String) {
            AppUpdateUtils.installApp(AppManagerUtil.currentActivity(), getAppVersionFile(versionName))
        }

        /**
         * 下载功能
         */
        fun startDownload(listener: AppUpdateImpl, apkUrl: String, filePath: String) {

            Aria.download(listener)
                .load(apkUrl)     //读取下载地址
                .setFilePath(filePath) //设置文件保存的完整路径
                .ignoreFilePathOccupy().ignoreCheckPermissions().create() //创建并启动下载
        }

        /**
         * 当前版本弹窗展示次数少于3次时需要显示弹窗
         */
        fun isCurrVersionNeedShowDialog(version: String): Boolean {
            // A missing key reads as 1, so the count goes absent → 1 → 2 → 3 and the check is true
            // until the stored count reaches 3.
            return  PSP.getInstance().getInt(version, 1) < 3
        }

        /**
         * 当前版本弹窗展示次数加一
         */
        fun increaseCurrVersionDialogShowCount(version: String) {
            if (PSP.getInstance().contains(version)) {
                val showCount: Int =  PSP.getInstance().getInt(version, 0)
                PSP.getInstance().put(version, showCount + 1)
            } else {
                PSP.getInstance().put(version, 1)
            }
        }
    }
}
