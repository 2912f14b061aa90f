/*
 * Contract with one method that starts an app update check.
 */
package com.garrora.family.update.api

interface IAppUpdateInterface {

    fun checkAppUpdate()

}
