/*
 * Mutable, nullable accid and token that both default to empty strings, so the class can also be
 * built with no arguments.
 */
package com.garrora.xpp.video.net_request.bean

import java.io.Serializable

data class RegistDeviceBean(
    var accid: String? = "",
    var token:String? = ""
) : Serializable
