/*
 * Implements the message center API by handing push setup and push listener registration to
 * PushUtil, opening the message list screen, and marking a message read on the server. The class
 * also serves as PushUtil's log sink through d(). A successful read request posts a
 * MessageReadEvent on EventBus, which is how an open message list learns to change that row.
 */
package com.garrora.family.messagecenter

import android.app.Application
import android.content.Context
import android.content.Intent
import com.garrora.app.controler.BasePresenter
import com.garrora.family.messagecenter.activity.MessageCenterActivity
import com.garrora.family.messagecenter.api.IMessageCenterApi
import com.garrora.family.messagecenter.api.MessageReadEvent
import com.garrora.family.messagecenter.manager.HandlePushManager
import com.garrora.family.messagecenter.service.IMessageCenterService
import com.garrora.http.HttpManager
import com.garrora.http.entity.BaseResponse
import com.garrora.http.exception.NetThrowable
import com.garrora.http.observer.ResultObserver
import com.garrora.log.KLog
import com.garrora.service.push.OnReceivePushListener
import com.garrora.service.push.PushConfig
import com.garrora.service.push.PushLog
import com.garrora.service.push.PushUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class IMessageCenterApiImp : IMessageCenterApi, PushLog.IPushLog {
    override fun openMessageCenter(context: Context) {
        context.startActivity(Intent(context, MessageCenterActivity::class.java))
    }


    override fun init(context: Application, pushConfig: PushConfig, isDebug: Boolean) {
        // The log sink is set before PushUtil.init, so any log output PushUtil emits during init
        // already reaches d().
        PushUtil.setLogImp(this)
        PushUtil.init(context, pushConfig, isDebug)
    }

    override fun registerReceivePushListener(listener: OnReceivePushListener) {
        PushUtil.registerReceivePushListener(listener)
    }

    override fun unRegisterReceivePushListener(listener: OnReceivePushListener) {
        PushUtil.unRegisterReceivePushListener(listener)
    }

    override fun unRegisterAllReceivePushListener() {
        PushUtil.unRegisterAllReceivePushListener()
    }

    override fun logout(context: Context, onDone: Runnable) {
        PushUtil.logout(context, onDone)
    }

    /**
     * Sends the id plus a fixed type of 1 to the read endpoint. It only posts an event on success
     * and returns nothing to the caller.
     */
    override fun readMessage(id: Int, presenter: BasePresenter<*>) {
        val paramMap = HashMap<String, Any>()
        paramMap["id"] = id
        paramMap["type"] = 1
        // The request runs on the IO scheduler and its callbacks run on the Android main thread,
        // so the MessageReadEvent is posted from the main thread.
        val disposable = HttpManager.getService(IMessageCenterService::class.java)
                .readMessage(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<BaseResponse<Any?>>() {

                    override fun onHandleSuccess(t: BaseResponse<Any?>?) {
                        val readEvent = MessageReadEvent(id)
                        EventBus.getDefault().post(readEvent)
                    }

                    override fun onHandleError(error: NetThrowable?) {

                    }
                })
        // The disposable goes to the caller's presenter so the request can be disposed together
        // with it.
        presenter?.addDisposable(disposable)
    }

    override fun handleJump(context: Context) {
        HandlePushManager.consumeWaitMessageJump()
    }

    /**
     * Each push log line is prefixed with "TPush = " before it goes to KLog.
     */
    override fun d(content: String) {
        KLog.d("TPush = $content")
    }


}
