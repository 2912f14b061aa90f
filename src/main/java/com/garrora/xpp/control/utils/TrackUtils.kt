/*
 * Sends two analytics events through SensorsHelper: a customer-service page view, and a click
 * event that also carries its type. Both set scan_source to 首页进入 when origin is "0" and to 初始化进入
 * for any other value.
 */
package com.garrora.xpp.control.utils

import com.garrora.track.SensorsHelper

object TrackUtils {

    private const val CUSTOMERSERVICE="CustomerService"
    private const val CUSTOMERSERVICE_CLICK="CustomerService_Click"

    fun trackCustomerService(origin: String) {
        SensorsHelper.onCommonEvent(
            CUSTOMERSERVICE,
            hashMapOf(
                "scan_source" to if ("0" == origin) "首页进入" else "初始化进入"
            )
        )
    }

    fun trackCustomerServiceClick(origin: String, type: String) {
        SensorsHelper.onCommonEvent(
            CUSTOMERSERVICE_CLICK,
            hashMapOf(
                "scan_source" to if ("0" == origin) "首页进入" else "初始化进入",
                "type" to type
            )
        )
    }
}
