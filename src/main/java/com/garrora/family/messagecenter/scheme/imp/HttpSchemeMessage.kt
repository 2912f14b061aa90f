/*
 * Opens any scheme keyed "http" or "https" in a web view from the current activity. The whole data
 * string is passed as the address, and extra is passed through unchanged.
 */
package com.garrora.family.messagecenter.scheme.imp

import android.net.Uri
import com.github.fendarel.ISchemeMessage
import com.github.fendarel.Router
import com.garrora.family.home.api.IHomeApi
import com.garrora.tiku.utils.AppManagerUtil

class HttpSchemeMessage : ISchemeMessage {
    override fun getKeyList(): Array<String>? {
        return arrayOf("http", "https")
    }

    override fun onDispatch(key: String, data: String, uri: Uri, extra: String?) {
        Router.obtain(IHomeApi::class.java).openWebView(AppManagerUtil.currentActivity(), data, extra)
    }
}
