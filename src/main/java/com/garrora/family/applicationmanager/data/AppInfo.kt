/*
 * Mutable per-app record in which the nullable strings default to empty and both integer settings
 * default to zero.
 */
package com.garrora.family.applicationmanager.data

data class AppInfo(
    var pkg_name: String? = "",
    var app_name: String? = "",
    var app_img_url: String? = "",
    var app_func_switch: Int = 0,
    var app_daily_used_duration_max: Int = 0
)
