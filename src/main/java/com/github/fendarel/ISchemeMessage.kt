/*
 * Handler contract: the keys it claims, and a callback for each matching dispatched URI.
 */
package com.github.fendarel

import android.net.Uri

interface ISchemeMessage {
    fun getKeyList(): Array<String>?
    fun onDispatch(key: String, data: String, uri: Uri, extra: String?)
}
