/*
 * Loads one page of installed apps for a device identified by sn and turns the server reply into a
 * list plus a paging code for ApplicationInstalledView. requestList builds the query and runs the
 * appList call on the io scheduler. It delivers the result on the Android main thread, where the
 * presenter calls either showApplicationList or getApplicationListFail on the view. The
 * subscription is handed to addDisposable from BasePresenter.
 */
package com.garrora.family.applicationmanager.presenter

import com.garrora.app.controler.BasePresenter
import com.garrora.family.applicationmanager.data.AppList
import com.garrora.family.applicationmanager.service.IApplicationManagerService
import com.garrora.family.applicationmanager.view.ApplicationInstalledView
import com.garrora.http.HttpManager
import com.garrora.http.entity.BaseResponse
import com.garrora.http.exception.NetThrowable
import com.garrora.http.observer.ResultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ApplicationInstalledPresenter : BasePresenter<ApplicationInstalledView>() {
    /**
     * 获取已安装应用列表
     * @param page 分页参数
     * @param size 分页参数
     * @param sn sn码
     */
    fun requestList(page: Int, size: Int, sn: String) {
        // page and page_size carry the caller's values unchanged; page is compared with 1 below,
        // so pages count from 1.
        var params = hashMapOf<String, Any>()
        params["sn"] = sn
        params["page"] = page
        params["page_size"] = size
        addDisposable(
            HttpManager.getService(IApplicationManagerService::class.java)
                .appList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<BaseResponse<AppList>>() {

                    override fun onHandleSuccess(response: BaseResponse<AppList>?) {
                        // A missing body, data or app_list is treated like an empty page rather
                        // than an error, giving code 0 on page 1 and code 2 on later pages.
                        if (response != null && response.data != null && response.data?.app_list != null) {
                            val isNoMoreData =
                                response.data != null && response.data!!.app_list != null && response.data!!.app_list!!.isEmpty()
                            if (isNoMoreData) {
                                if (page == 1) {
                                    view.showApplicationList(ArrayList(), 0)
                                } else {
                                    view.showApplicationList(ArrayList(), 2)
                                }
                            } else {
                                response.data?.app_list?.let {
                                    // Code 2 marks the last page and code 1 means more remain.
                                    // With size 20 and total 55, page 2 gives 40 < 55 and sends 1,
                                    // while page 3 gives 60 >= 55 and sends 2.
                                    if (size * page >= response.data!!.total) {
                                        view.showApplicationList(it, 2)
                                    } else {
                                        view.showApplicationList(it, 1)
                                    }
                                }
                            }
                        } else {
                            if (page == 1) {
                                view.showApplicationList(ArrayList(), 0)
                            } else {
                                view.showApplicationList(ArrayList(), 2)
                            }
                        }
                    }

                    // Any network failure goes only to getApplicationListFail, and no list or
                    // paging code is sent.
                    override fun onHandleError(netThrowable: NetThrowable?) {
                        view.getApplicationListFail()
                    }
                })
        )
    }


}
