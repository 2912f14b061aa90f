/*
 * Sends a single app setting change for a device and reports the outcome to
 * ApplicationSettingView, choosing the view callback by the setting type. The call runs on the io
 * scheduler, reports on the main thread, and uses a NetDialogObserver built from the presenter's
 * context.
 */
package com.garrora.family.applicationmanager.presenter

import com.garrora.app.controler.BasePresenter
import com.garrora.family.applicationmanager.service.IApplicationManagerService
import com.garrora.family.applicationmanager.view.ApplicationSettingView
import com.garrora.http.HttpManager
import com.garrora.http.entity.BaseResponse
import com.garrora.http.exception.NetThrowable
import com.garrora.http.observer.NetDialogObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ApplicationSettingPresenter : BasePresenter<ApplicationSettingView>(){

    /**
     * 设置单个app状态
     * @param pkgName 包名
     * @param sn sn码
     * @param appName app名字
     * @param type 修改权限类型,不能为空
    app_func_switch 权限开关
    其他 使用时长
     * @param switchInfo 开关状态
     */
    fun setApplicationConfig(pkgName: String, sn: String, appName: String, type: String, switchInfo: String) {
        // All values go out as strings, and switchInfo is sent as given even though the callbacks
        // below read it as a number.
        var params=hashMapOf<String, String>()
        params["pkg_name"]=pkgName
        params["sn"]=sn
        params["app_name"]=appName
        params["type"]=type
        params["switch_info"]=switchInfo
        addDisposable( HttpManager.getService(IApplicationManagerService::class.java)
            .setApplicationConfig(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(
                object :
                    NetDialogObserver<BaseResponse<Any>>(context) {
                    override fun onHandleError(netThrowable: NetThrowable?) {
                        // Only the exact type app_func_switch is routed to the permission
                        // callbacks. Any other type is treated as a use-time change, and
                        // switchInfo must then parse as an Int, or toInt() throws.
                        if(type=="app_func_switch"){
                            view.permissionSwitchFail()
                        }else{
                            view.useTimeSwitchFail(switchInfo.toInt())
                        }
                    }

                    override fun onHandleSuccess(data: BaseResponse<Any>?) {
                        if(type=="app_func_switch"){
                            view.permissionSwitchSuccess()
                        }else{
                            view.useTimeSwitchSuccess(switchInfo.toInt())
                        }
                    }
                })
        )
    }
}
