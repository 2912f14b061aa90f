/*
 * Receives a loaded AuditInfo list or its failure, and the outcome of an audit action on one
 * entry.
 */
package com.garrora.family.applicationmanager.view

import com.garrora.family.applicationmanager.data.AuditInfo

interface ApplicationNoInstalledView {

    fun getApplicationListFail()

    fun showApplicationList(list: List<AuditInfo>, status: Int)

    fun auditSuccess(auditInfo: AuditInfo, auditStatus: Int)

    fun auditFail(auditInfo: AuditInfo)
}
