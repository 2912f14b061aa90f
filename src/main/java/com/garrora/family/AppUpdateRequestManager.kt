/*
 * Sends the version-check request on an IO thread and hands the parsed update info to the caller's
 * callback on the Android main thread. Failures are only logged, and the caller is never told
 * about them.
 */
package com.garrora.family

import com.garrora.family.net_request.bean.IAppUpdateRequest
import com.garrora.family.net_request.bean.UpdateInfoBean
import com.garrora.http.HttpManager
import com.garrora.http.entity.BaseResponse
import com.garrora.http.exception.NetThrowable
import com.garrora.http.observer.ResultObserver
import com.garrora.log.KLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AppUpdateRequestManager {
    companion object {
        const val TAG = "APP_UPDATE_RequestManager"
        /**
         * The returned Disposable lets a caller cancel the request before the callback fires;
         * AppUpdateImpl does not keep it.
         */
        fun checkAppVersion(onSuccess: (UpdateInfoBean) -> Unit): Disposable =
                HttpManager.getService(IAppUpdateRequest::class.java)
                        .checkAppVersion()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : ResultObserver<BaseResponse<UpdateInfoBean>>() {
                            override fun onHandleError(netThrowable: NetThrowable?) {
                                KLog.e(TAG, netThrowable?.toString() ?: "")
                            }

                            override fun onHandleSuccess(it: BaseResponse<UpdateInfoBean>) {
                                KLog.i(TAG, "request app update interface success")
                                // A successful response whose data is null ends here silently, so
                                // onSuccess runs at most once per request and never with null.
                                it.data?.run {
                                    onSuccess(this)
                                }
                            }

                        })
    }
}
