/*
 * Handles native services for Flutter: it sends analytics events to SensorsHelper and posts
 * Flutter errors to Bugly's CrashReport.
 */
package com.garrora.family.flutter.channel

import com.garrora.service.flutter.NativeFunctionApi
import com.garrora.track.SensorsHelper
import com.tencent.bugly.crashreport.CrashReport

class NativeApiImp : NativeFunctionApi {
    override fun sensor(event: String?, params: Map<String, Any>?) {
        // Only a non-empty map is passed as event properties. Null or empty params use the
        // overload that takes just the event name.
        if (null != params && !params.isNullOrEmpty()) {
            SensorsHelper.onCommonEvent(event, params as HashMap<String, Any>?)
        } else {
            SensorsHelper.onCommonEvent(event)
        }
    }

    override fun reportError(errorMsg: String, errorStack: String) {
        // Category 0 and the fixed label "flutter exception" group every Flutter error under one
        // type.
        CrashReport.postException(0, "flutter exception", errorMsg, errorStack, null);
    }
}
