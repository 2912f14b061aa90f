/*
 * Handles two WeChat tasks: launching a release mini-program through the WeChat open SDK, and
 * checking whether the WeChat package is installed. Neither method keeps state between calls.
 */
package com.garrora.xpp.control.controller

import android.content.Context
import android.content.pm.PackageManager
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXController {
    companion object {
        private const val WX_ID = "wx_id"
        private const val QUERY_PATH = "query_path"
        private const val APP_ID = "app_id"
    }

    /**
     * 打开微信的某个界面
     */
    fun openWx(context: Context, queryPath: String, wxId: String) {
        // A new API object is created on every call, and the request is sent at once.
        val api = WXAPIFactory.createWXAPI(context, APP_ID)
        val req: WXLaunchMiniProgram.Req = WXLaunchMiniProgram.Req()
        req.userName = wxId // filled username
        req.path = queryPath // filled path
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // the type of the opened mini-program
        api.sendReq(req)
    }

    /**
     * 判断手机中是否 安装微信
     */
    fun checkWechatIsExist(context: Context): Boolean {
        var isExist = false
        // 微信包名
        val wcPackageName = "com.tencent.mm"
        val packageManager: PackageManager = context.packageManager
        val packInfo = packageManager.getInstalledPackages(0)
        // Scans every installed package without stopping early, and returns true if any package
        // name matches.
        for (info in packInfo) {
            if (info.packageName == wcPackageName) {
                isExist = true
            }
        }
        return isExist
    }
}
