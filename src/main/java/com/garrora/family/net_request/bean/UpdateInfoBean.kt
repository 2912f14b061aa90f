/*
 * Holds the fields of an app version upgrade response; Serializable, so Java serialization can
 * store or pass it.
 */
package com.garrora.family.net_request.bean

import java.io.Serializable

data class UpdateInfoBean (
    val id: Long,
    val version_code: String,
    val version_title: String,
    val version_desc: String,
    val upgrade_strategy: Int,
    val package_url: String,
    val package_size: Long,
):Serializable{

}
