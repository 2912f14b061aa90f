/*
 * Pairs a nullable, mutable list of AuditInfo with a total that is passed in separately rather
 * than counted from the list, defaulting to zero.
 */
package com.garrora.family.applicationmanager.data

data class AuditList(var audit_list:MutableList<AuditInfo>?, var total: Int = 0)
