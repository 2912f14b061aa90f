/*
 * Handles "/applicationmanager", "/dialog" and "/handlepush" by parsing the data string into a
 * Uri. It then starts an ACTION_VIEW intent with that Uri from the current activity, leaving the
 * system to resolve the target screen.
 */
package com.garrora.family.messagecenter.scheme.imp

import android.content.Intent
import android.net.Uri
import com.github.fendarel.ISchemeMessage
import com.garrora.tiku.utils.AppManagerUtil

/**
 * 跳转到具体界面
 */
class PageSchemeMessage : ISchemeMessage {
    override fun getKeyList(): Array<String>? {
        return arrayOf("/applicationmanager", "/dialog", "/handlepush")
    }

    override fun onDispatch(key: String, data: String, uri: Uri, extra: String?) {
        // The when lists the same keys as getKeyList, so any other key does nothing.
        when (key) {
            "/applicationmanager", "/dialog", "/handlepush" -> {
                val routerIntentData = Intent(Intent.ACTION_VIEW, Uri.parse(data))
                AppManagerUtil.currentActivity().startActivity(routerIntentData)
            }
        }
    }
}
