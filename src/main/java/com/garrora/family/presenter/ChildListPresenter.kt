/*
 * Presenter that reads childList from the ILoginApi obtained through Router and passes a copy to
 * its ChildListView.
 */
package com.garrora.family.presenter

import com.github.fendarel.Router
import com.garrora.ILoginApi
import com.garrora.UserInfo
import com.garrora.app.controler.BasePresenter
import com.garrora.family.view.ChildListView

class ChildListPresenter : BasePresenter<ChildListView>() {

    fun getChildList() {
        // A fresh ArrayList, so the view never holds the userInfo's own list object.
        val childInfoList: MutableList<UserInfo> = ArrayList()
        val childList =
            Router.obtain(ILoginApi::class.java).userInfo.childList
        childInfoList.addAll(childList)
        view.showChildList(childInfoList)
    }
}
