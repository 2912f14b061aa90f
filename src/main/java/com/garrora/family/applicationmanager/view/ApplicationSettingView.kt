/*
 * Result callbacks for a permission switch and a use-time switch carrying its time.
 */
package com.garrora.family.applicationmanager.view

interface ApplicationSettingView{

    fun permissionSwitchSuccess()

    fun permissionSwitchFail()

    fun useTimeSwitchSuccess(time: Int)

    fun useTimeSwitchFail(time: Int)

}
