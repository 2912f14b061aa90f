/*
 * Reports customer-service view and click events through SensorsHelper, tagging each one with a
 * source label taken from origin.
 */
package com.garrora.xxj.control.utils

import com.garrora.track.SensorsHelper

object TrackUtils {

    private const val CUSTOMERSERVICE = "CustomerService"
    private const val CUSTOMERSERVICE_CLICK = "CustomerService_Click"

    fun trackCustomerService(origin: String) {
        val map = HashMap<String, Any?>()
        // Origin "0" is labelled as home-page entry, and any other value as initialization entry.
        map["scan_source"] = if (origin == "0") "首页进入" else "初始化进入"
        SensorsHelper.onCommonEvent(CUSTOMERSERVICE, map)
    }

    fun trackCustomerServiceClick(origin: String, type: String) {
        val map = HashMap<String, Any?>()
        map["scan_source"] = if (origin == "0") "首页进入" else "初始化进入"
        map["type"] = type
        SensorsHelper.onCommonEvent(CUSTOMERSERVICE_CLICK, map)
    }
}
