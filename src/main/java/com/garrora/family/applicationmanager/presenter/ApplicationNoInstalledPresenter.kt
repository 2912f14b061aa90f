/*
 * Fetches pages of app audit records for a device and submits audit decisions, reporting each
 * outcome to ApplicationNoInstalledView. requestList chooses which audit statuses to query from
 * type. It then follows the same paging rules as the installed-app list, sending 0, 1 or 2 to
 * showApplicationList. auditApplication posts one decision and passes the given AuditInfo back to
 * the view on both success and failure, so each reply carries its entry. Both calls run on the io
 * scheduler, report on the main thread and register their subscription with addDisposable.
 */
package com.garrora.family.applicationmanager.presenter

import com.garrora.app.controler.BasePresenter
import com.garrora.family.applicationmanager.data.AuditInfo
import com.garrora.family.applicationmanager.data.AuditList
import com.garrora.family.applicationmanager.service.IApplicationManagerService
import com.garrora.family.applicationmanager.view.ApplicationNoInstalledView
import com.garrora.http.HttpManager
import com.garrora.http.entity.BaseResponse
import com.garrora.http.exception.NetThrowable
import com.garrora.http.observer.ResultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ApplicationNoInstalledPresenter : BasePresenter<ApplicationNoInstalledView>() {
    /**
     * 获取应用审核列表
     * @param page 分页参数
     * @param size 分页参数
     * @param type 列表类型，1 查询 audit_status 为 1,2 的记录，其他查询 audit_status 为 3 的记录
     * @param sn sn码
     */
    fun requestList(page: Int, size: Int, type: Int, sn: String) {
        var params = hashMapOf<String, Any>()
        // Only type 1 asks for statuses 1 and 2 together, sent as one comma-joined string; every
        // other value, including 0, asks for status 3.
        if (type == 1) {
            params["audit_status"] = "1,2"
        } else {
            params["audit_status"] = "3"
        }
        params["sn"] = sn
        params["page"] = page
        params["page_size"] = size
        addDisposable(
            HttpManager.getService(IApplicationManagerService::class.java)
                .auditList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<BaseResponse<AuditList>>() {
                    override fun onHandleSuccess(response: BaseResponse<AuditList>?) {
                        // A null response, data or audit_list falls back to an empty list, giving
                        // code 0 when page is 1 and otherwise 2.
                        if (response != null && response.data != null && response.data?.audit_list != null) {
                            val isNoMoreData =
                                response.data != null && response.data!!.audit_list != null && response.data!!.audit_list!!.isEmpty()
                            if (isNoMoreData) {
                                if (page == 1) {
                                    view.showApplicationList(ArrayList(), 0)
                                } else {
                                    view.showApplicationList(ArrayList(), 2)
                                }
                            } else {
                                response.data?.audit_list?.let {
                                    // page times size against total decides whether this was the
                                    // last page. With size 10, page 1 and total 10, 10 >= 10 gives
                                    // code 2, while total 11 gives code 1.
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

                    // A failure only notifies the view, and the page request is not retried here.
                    override fun onHandleError(netThrowable: NetThrowable?) {
                        view.getApplicationListFail()
                    }
                })
        )
    }

    /**
     * 审核方法
     * @param auditInfo 包含id, pkg_name, app_name的对象
     * @param auditStatus 审核状态
     */
    fun auditApplication(auditInfo: AuditInfo, auditStatus: Int) {

        var params = hashMapOf<String, Any>()
        params["id"] = auditInfo.id
        params["audit_status"] = auditStatus
        // Null package or app names are sent as empty strings, so both keys are always present in
        // the request.
        params["pkg_name"] = auditInfo.pkg_name ?: ""
        params["app_name"] = auditInfo.app_name ?: ""

        addDisposable(
            HttpManager.getService(IApplicationManagerService::class.java)
                .auditApp(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<BaseResponse<Any>>() {
                    // The response body is ignored, so any successful reply counts as the audit
                    // having been applied with auditStatus.
                    override fun onHandleSuccess(data: BaseResponse<Any>?) {
                        view.auditSuccess(auditInfo, auditStatus)
                    }

                    override fun onHandleError(netThrowable: NetThrowable?) {
                        view.auditFail(auditInfo)
                    }
                })
        )
    }


}
