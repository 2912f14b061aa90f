/*
 * Runs the video-call network requests as RxJava chains on the io scheduler and delivers their
 * results on the Android main thread. Registration keeps the shared registSuccess flag, which
 * XppVideoApiImpl reads through registState before any call screen opens. Failed registration
 * attempts are retried until a response with data arrives. Starting a call passes its results to
 * caller-supplied lambdas and returns the Disposable.
 */
package com.garrora.xpp.video.net_request

import com.github.fendarel.Router
import com.garrora.ILoginApi
import com.garrora.http.HttpManager
import com.garrora.http.entity.BaseResponse
import com.garrora.http.exception.NetThrowable
import com.garrora.http.observer.ResultObserver
import com.garrora.log.KLog
import com.garrora.xpp.video.net_request.bean.RegistDeviceBean
import com.garrora.xpp.video.net_request.bean.StartChatBean
import com.garrora.xpp.video.net_request.bean.StartChatRequestBean

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

class RequestManager {
    companion object {
        const val TAG = "Video.RequestManager"

        /**
         * Shared process-wide through the companion object. It is written by the registration
         * observer and read by both the retry predicate and registState.
         */
        var registSuccess: Boolean = false

        /**
         * 视频通话SDK注册
         */
        fun registDevice(onSuccess: (RegistDeviceBean) -> Unit) {

            // Cleared first so that a new registration keeps retrying failures even after an
            // earlier one succeeded. registState reads false until this attempt delivers data.
            registSuccess = false

            val map = HashMap<String, String>()
            // The request body carries the logged-in user's id under the key tal_id.
            map["tal_id"] = Router.obtain(ILoginApi::class.java).userInfo.id
            HttpManager.getService(INetRequest::class.java)
                .registDevice(map)
                .retry {
                    // 等待1秒后，未注册成功则继续重试
                    Thread.sleep(1 * 1000)
                    // After each error the predicate sleeps one second, then resubscribes while
                    // registSuccess is false. There is no attempt limit, so a failing server is
                    // retried about once a second until a response with data arrives.
                    return@retry !registSuccess
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseResponse<RegistDeviceBean>> {
                    override fun onSubscribe(d: Disposable) {
                        KLog.i(TAG, "onSubscribe")
                    }

                    override fun onNext(t: BaseResponse<RegistDeviceBean>) {
                        KLog.i(TAG, "onNext")
                        // A response with null data is not an error, so it neither sets the flag
                        // nor triggers a retry, and onSuccess is not called.
                        t.data?.let {
                            registSuccess = true
                            onSuccess(it)
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Errors reach here only when the retry predicate declines, meaning
                        // registSuccess was already true. The failure is only logged.
                        KLog.i(TAG, "onError")
                    }

                    override fun onComplete() {
                        KLog.i(TAG, "onComplete")
                    }
                })
        }

        /**
         * 开始聊天
         */
        fun startChat(
            map: StartChatRequestBean, onSuccess: (BaseResponse<StartChatBean>) -> Unit, onError: (Int?, String) -> Unit
        ): Disposable {
            // The returned Disposable lets the caller cancel the request. Both callbacks run on
            // the main thread.
            return HttpManager.getService(INetRequest::class.java)
                .startChat(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<BaseResponse<StartChatBean>>() {
                    override fun onHandleError(netThrowable: NetThrowable?) {
                        KLog.e(TAG, netThrowable?.toString() ?: "")
                        // A null NetThrowable is reported as code -1 with an empty message.
                        onError(netThrowable?.code ?: -1, netThrowable?.message ?: "")
                    }

                    override fun onHandleSuccess(response: BaseResponse<StartChatBean>) {
                        KLog.i(TAG, "request start chat success")
                        onSuccess(response)
                    }
                })
        }
    }
}
