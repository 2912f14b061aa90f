/*
 * Receives a loaded AppInfo list with its status, or a load failure.
 */
package com.garrora.family.applicationmanager.view

import com.garrora.family.applicationmanager.data.AppInfo

interface ApplicationInstalledView {

    fun getApplicationListFail()

    fun showApplicationList(list: List<AppInfo>, status: Int)

}
