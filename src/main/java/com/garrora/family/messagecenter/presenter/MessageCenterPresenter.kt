/*
 * Loads pages of message-center notices and deletes single notices or all of them through
 * IMessageCenterService, reporting each outcome to the attached MessageCenterView. Every request
 * runs on the io scheduler and delivers its callback on the Android main thread. Each subscription
 * is handed to addDisposable so that BasePresenter keeps track of it. requestList turns the
 * returned notice list and the server total into a status code for the view: 0 for an empty first
 * page, 1 when more pages remain, and 2 when the end is reached.
 */
package com.garrora.family.messagecenter.presenter

import com.garrora.app.controler.BasePresenter
import com.garrora.family.messagecenter.data.MessageCenterData
import com.garrora.family.messagecenter.data.MessageCenterItemData
import com.garrora.family.messagecenter.service.IMessageCenterService
import com.garrora.family.messagecenter.view.MessageCenterView
import com.garrora.http.HttpManager
import com.garrora.http.entity.BaseResponse
import com.garrora.http.exception.NetThrowable
import com.garrora.http.observer.ResultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 消息中心 Presenter
 */
class MessageCenterPresenter : BasePresenter<MessageCenterView>() {
    /**
     * 列表状态：0 空列表，1 还有更多，2 已到末尾
     */
    fun requestList(page: Int, size: Int) {
        // Pages count from 1, since an empty result on page 1 is what signals a wholly empty list.
        val params = hashMapOf<String, Any>(
            "page" to page,
            "page_size" to size
        )
        addDisposable(
            HttpManager.getService(IMessageCenterService::class.java)
                .getMessageList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<BaseResponse<MessageCenterData>>() {
                    override fun onHandleSuccess(data: BaseResponse<MessageCenterData>?) {
                        val messageCenterData = data?.data
                        // A null response, null data or an empty notice_list all take this branch.
                        // Page 1 reports status 0 (empty list), and any later page reports 2 (no
                        // more items).
                        if (messageCenterData?.notice_list.isNullOrEmpty()) {
                            if (page == 1) {
                                view.showMessageList(arrayListOf(), 0)
                            } else {
                                view.showMessageList(arrayListOf(), 2)
                            }
                            return
                        }

                        // Compares the number of items loaded so far with total. For example, page
                        // 3 of size 10 with total 25 gives 30 >= 25, so the status is 2. With
                        // total 40 the status is 1. A missing total counts as 0, which marks the
                        // end.
                        if (page * size >= (messageCenterData?.total ?: 0)) {
                            view.showMessageList(
                                messageCenterData?.notice_list ?: arrayListOf(),
                                2
                            )
                        } else {
                            view.showMessageList(
                                messageCenterData?.notice_list ?: arrayListOf(),
                                1
                            )
                        }
                    }

                    // A failure only notifies the view, and no status code is sent.
                    override fun onHandleError(netThrowable: NetThrowable) {
                        view.getMessageListFail()
                    }
                })
        )
    }

    /**
     * 清空消息列表
     */
    fun clearAllMessage() {
        // Clearing everything sends type 2 with no id, while clearMessage sends type 1 plus the
        // notice id to the same clearMessageById endpoint.
        val params = hashMapOf<String, Any>(
            "type" to 2
        )
        addDisposable(
            HttpManager.getService(IMessageCenterService::class.java)
                .clearMessageById(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<BaseResponse<Any?>>() {
                    override fun onHandleSuccess(data: BaseResponse<Any?>?) {
                        view.clearAllMessageSuccess()
                    }

                    // Errors are ignored, so the view gets no callback and keeps its current list.
                    override fun onHandleError(netThrowable: NetThrowable) {
                    }
                })
        )
    }

    /**
     * 清除消息
     * 调接口 -> 成功后 -> UI变更
     */
    fun clearMessage(messageData: MessageCenterItemData) {
        val params = hashMapOf<String, Any>(
            "id" to messageData.notice_msg_id,
            "type" to 1
        )
        addDisposable(
            HttpManager.getService(IMessageCenterService::class.java)
                .clearMessageById(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<BaseResponse<Any?>>() {
                    override fun onHandleSuccess(data: BaseResponse<Any?>?) {
                        // Hands back the same item so the view can remove it locally once the
                        // server has confirmed.
                        view.clearMessageSuccess(messageData)
                    }

                    override fun onHandleError(netThrowable: NetThrowable) {
                    }
                })
        )
    }
}
