/*
 * Opens ApplicationManagerActivity with the serial as the "sn" extra. The activity uses that extra
 * only when its launch URI has no non-blank "sn" query parameter.
 */
package com.garrora.family.applicationmanager

import android.content.Context
import android.content.Intent
import com.garrora.family.applicationmanager.activity.ApplicationManagerActivity
import com.garrora.family.applicationmanager.api.IApplicationManagerApi

class ApplicationManagerApiImp : IApplicationManagerApi {
    override fun openApplicationManager(context: Context, sn: String) {
        val intent = Intent(context, ApplicationManagerActivity::class.java)
        intent.putExtra("sn", sn);
        context.startActivity(intent)
    }

}
