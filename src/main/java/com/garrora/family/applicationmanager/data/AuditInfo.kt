/*
 * Mutable record of one audit entry naming an app, a child, a status and an apply time, with
 * integers defaulting to zero and nullable strings to empty.
 */
package com.garrora.family.applicationmanager.data

data class AuditInfo(
        var app_img_url: String? = "",
        var pkg_name: String? = "",
        var id: Int = 0,
        var app_name: String? = "",
        var audit_status: Int = 0,
        var apply_time: Int = 0,
        var child_name: String? = ""
)
