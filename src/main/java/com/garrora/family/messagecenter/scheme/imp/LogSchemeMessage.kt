/*
 * On the "/logControl" scheme key, calls KLog.uploadFile with null and ignores the data, uri and
 * extra it receives.
 */
package com.garrora.family.messagecenter.scheme.imp

import android.net.Uri
import com.github.fendarel.ISchemeMessage
import com.garrora.log.KLog

class LogSchemeMessage : ISchemeMessage {
    override fun getKeyList(): Array<String>? {
        return arrayOf("/logControl")
    }

    override fun onDispatch(key: String, data: String, uri: Uri, extra: String?) {
        KLog.uploadFile(null)
    }
}
