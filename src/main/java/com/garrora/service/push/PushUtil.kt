/*
 * Sets up XG push and keeps the server's device binding in step with it. init applies the XG
 * credentials and any non-null extra ones, enables the other channels, then registers; on success
 * it stores the token and posts it with device details to the bind endpoint. Listener calls pass
 * straight to ReceivePushListenerManager, logout clears shown notifications and asks the server to
 * unbind, and setPushSound makes a notification channel whose sound is a raw resource.
 */
package com.garrora.service.push

import android.content.Context
import android.net.Uri
import android.os.Build

import com.garrora.http.HttpManager
import com.garrora.http.entity.BaseResponse
import com.garrora.http.exception.NetThrowable
import com.garrora.http.observer.ResultObserver
import com.garrora.service.push.manager.ReceivePushListenerManager
import com.tencent.android.tpush.XGIOperateCallback
import com.tencent.android.tpush.XGPushConfig
import com.tencent.android.tpush.XGPushManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object PushUtil {

    //设备推送token
    var pushToken = ""

    /**
     * 初始化
     */
    fun init(context: Context, pushConfig: PushConfig, isDebug: Boolean) {
        PushLog.d("push init")
        // All configuration is applied before registerPush so that the registration below is made
        // with it.
        XGPushConfig.enableDebug(context, isDebug)
        //设置腾讯推送配置
        XGPushConfig.setAccessId(context, pushConfig.txPushConfig.accessId)
        XGPushConfig.setAccessKey(context, pushConfig.txPushConfig.accessKey)

        //辅推
        //小米推送设置
        pushConfig.miPushConfig?.let {
            XGPushConfig.setMiPushAppId(context, it.miPushAppId)
            XGPushConfig.setMiPushAppKey(context, it.miPushAppKey)
        }
        //魅族推送设置
        pushConfig.mzPushConfig?.let {
            XGPushConfig.setMzPushAppId(context, it.mzPushAppId)
            XGPushConfig.setMzPushAppKey(context, it.mzPushAppKey)
        }
        //oppo推送设置
        pushConfig.opPushConfig?.let {
            XGPushConfig.setOppoPushAppId(context, it.oppoPushAppKey)
            XGPushConfig.setOppoPushAppKey(context, it.oppoPushAppSecret)
        }

        //启动第三方推送
        XGPushConfig.enableOtherPush(context, true)
        //注册推送服务，成功后上报设备token
        XGPushManager.registerPush(context, object : XGIOperateCallback {
            override fun onSuccess(data: Any?, flag: Int) {
                PushLog.d("注册成功，设备token为：$data")
                // The token is kept even if the bind request below fails; "$data" turns a null
                // token into the text "null".
                this@PushUtil.pushToken = "$data"
                val headers = HashMap<String, String>()
                headers["token"] = "$data"
                headers["device_sys_type"] = "1"
                headers["device_model"] = Build.MODEL
                // accessId is a Long, so the template gives its decimal text, e.g. 2100000000
                // becomes "2100000000".
                headers["app_id"] = "${pushConfig.txPushConfig.accessId}"
                // The request runs on the io scheduler and its result arrives on the main thread;
                // a failure is only logged, with no retry.
                HttpManager.getService(IPushApiService::class.java).reportPushToken(headers)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ResultObserver<BaseResponse<Any>>() {
                        override fun onHandleSuccess(data: BaseResponse<Any>) {
                            PushLog.d("绑定成功$data")
                        }

                        override fun onHandleError(netThrowable: NetThrowable) {
                            PushLog.d("绑定失败$netThrowable")
                        }
                    })
            }

            // On failure pushToken keeps its previous value, empty on a first run, and nothing is
            // sent to the server.
            override fun onFail(data: Any?, errCode: Int, msg: String?) {
                PushLog.d("注册失败，错误码：$errCode,错误信息：$msg")
            }
        })
    }

    /**
     * 注册接受推送监听
     * @param listener
     */
    fun registerReceivePushListener(listener: OnReceivePushListener) {
        ReceivePushListenerManager.registerReceivePushListener(listener)
    }

    /**
     * 注销接受推送监听
     * @param listener
     */
    fun unRegisterReceivePushListener(listener: OnReceivePushListener) {
        ReceivePushListenerManager.unRegisterReceivePushListener(listener)
    }

    fun unRegisterAllReceivePushListener() {
        ReceivePushListenerManager.unRegisterAllReceivePushListener()
    }

    /**
     * 清除所有通知，并解绑账号
     *
     * @param context
     */
    fun logout(context: Context, onDone: Runnable) {
        PushLog.d("push 退出")
        // Notifications are cleared locally before the server unbind, so they are removed even if
        // that request fails. onDone runs once the unbind has answered, whatever its result.
        XGPushManager.cancelAllNotifaction(context);
        // pushToken is not reset here, so it still holds the last registered token after logout.
        HttpManager.getService(IPushApiService::class.java).unbind()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultObserver<BaseResponse<Any>>() {
                override fun onHandleSuccess(data: BaseResponse<Any>?) {
                    onDone.run()
                }

                override fun onHandleError(netThrowable: NetThrowable?) {
                    onDone.run()
                }
            })
    }

    /**
     * debug日志打印接口
     */
    fun setLogImp(log: PushLog.IPushLog) {
        // Replaces any earlier logger; init's lines reach it only if this is called before init.
        PushLog.setImp(log)
    }

    fun setPushSound(context: Context, rawId: Int) {
        val uri1 = "android.resource://${context.packageName}/$rawId"
        PushLog.d("uri=> $uri1")
        val soundUri = Uri.parse(uri1)
        // Only the sound differs between calls; the channel id, name and flags are fixed.
        XGPushManager.createNotificationChannel(
            context, "default_message",
            "默认通知", false, true, true, soundUri
        )
    }
}
