/*
 * Declares one entry point that opens the application manager for an sn value.
 */
package com.garrora.family.applicationmanager.api

import android.content.Context

interface IApplicationManagerApi {
    fun openApplicationManager(context: Context,sn:String)
}
