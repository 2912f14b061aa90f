/*
 * Pairs a nullable, mutable list of AppInfo with a total that is passed in separately rather than
 * counted from the list, defaulting to zero.
 */
package com.garrora.family.applicationmanager.data

data class AppList(
    var app_list: MutableList<AppInfo>?,
    var total: Int = 0
)
