package com.github.fendarel

import android.net.Uri

interface ISchemeMessage {
    val keyList: Array<String>
    fun onDispatch(key: String, data: String, uri: Uri, extra: String)
}
