/*
 * Registers the single scheme key "/loginPage" and, when that key is dispatched, opens the login
 * screen through the ILoginApi obtained from Router, passing the application instance.
 */
package com.garrora.family.login.login

import android.net.Uri
import com.github.fendarel.ISchemeMessage
import com.github.fendarel.Router
import com.garrora.ILoginApi
import com.garrora.app.BaseApplication

class LoginScheme : ISchemeMessage {


    override fun getKeyList(): Array<String> {
        return arrayOf("/loginPage")
    }

    override fun onDispatch(key: String, data: String, uri: Uri, extra: String?) {
        // Only "/loginPage" has a branch, so any other key does nothing.
        when (key) {
            "/loginPage" -> Router.obtain(ILoginApi::class.java).openLogin(BaseApplication.getApplication())
        }
    }
}
