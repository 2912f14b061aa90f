/*
 * Routes three scheme paths to Flutter pages. getKeyList declares the keys this handler claims,
 * and onDispatch maps each one to a Flutter page name. Only the version-update page gets
 * arguments.
 */
package com.garrora.family.home

import android.net.Uri
import com.github.fendarel.ISchemeMessage
import com.garrora.kit.flutter.FlutterManager

class HomeScheme :ISchemeMessage{
    override fun getKeyList(): Array<String> {
        return arrayOf(
            "/allSchedule",
            "/scheduleCalendar",
            "/deviceVersionUpdate"
        )
    }

    override fun onDispatch(key: String, data: String, uri: Uri, extra: String?) {
        // Any key outside the three listed does nothing.
        when (key){
            "/allSchedule" ->  FlutterManager.openFlutterPage("pad_all_calendar")
            "/scheduleCalendar" ->  FlutterManager.openFlutterPage("pad_plan_calendar")
            "/deviceVersionUpdate" ->  {
                // For example, ?version_id=12&size=abc opens os_version_update with version_id 12
                // and size 0.
                val objectMap: MutableMap<String, Any> = mutableMapOf()
                // A missing or non-numeric parameter becomes 0.
                objectMap["version_id"] = uri.getQueryParameter("version_id")?.toIntOrNull() ?: 0
                objectMap["size"] = uri.getQueryParameter("size")?.toIntOrNull() ?: 0
                FlutterManager.openFlutterPage("os_version_update", objectMap)
            }
        }
    }

}
