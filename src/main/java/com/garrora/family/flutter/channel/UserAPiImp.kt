/*
 * Exposes the signed-in account and its children to Flutter as name-and-id UserInfo values. The
 * account comes from the routed ILoginApi and is sent with an empty name. The current child and
 * the child list come from UserInfoManager's user info. convertUserInfo maps each model and
 * returns null for null input.
 */
package com.garrora.family.flutter.channel

import com.github.fendarel.Router
import com.garrora.ILoginApi
import com.garrora.family.login.UserInfoManager
import com.garrora.service.flutter.UserApi
import com.garrora.service.flutter.UserInfo

class UserAPiImp : UserApi {
    override fun getUserInfo(): UserInfo? {
        return Router.obtain(ILoginApi::class.java).getUserInfo()?.let { UserInfo("", it.id) }
    }

    override fun getChildUserInfo(): UserInfo? {
        val localUserInfo = UserInfoManager.getInstance().getUserInfo()
        return convertUserInfo(localUserInfo?.childInfo);
    }

    override fun getChildList(): MutableList<UserInfo>? {
        val userInfo = UserInfoManager.getInstance().getUserInfo()
        // Gives null, not an empty list, when there is no user info or no child list.
        val childList = userInfo?.childList ?: return null
        val result = ArrayList<UserInfo>()
        for (info in childList) {
            // Null entries are skipped, so a list of three children with one null gives two
            // results.
            val convertUserInfo = convertUserInfo(info) ?: continue
            result.add(convertUserInfo)
        }
        return result;
    }

    override fun getChildUserInfoById(id: String): UserInfo? {
        // Looks the child up through ILoginApi, not UserInfoManager. An unknown id gives null.
        return Router.obtain(ILoginApi::class.java).getChildUserInfoById(id)?.let{convertUserInfo(it)}
    }

    override fun token(): String? {
        return UserInfoManager.getInstance().userToken;
    }

    private fun convertUserInfo(userInfo: com.garrora.UserInfo?): UserInfo? {
        if (userInfo == null) return null;
        return UserInfo(userInfo.name, userInfo.id)
    }
}
