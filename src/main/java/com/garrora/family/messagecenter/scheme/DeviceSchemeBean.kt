/*
 * Holds the device fields bu and talid, parsed from a scheme's JSON device parameter.
 */
package com.garrora.family.messagecenter.scheme

data class DeviceSchemeBean(
    val bu: Int,
    val talid: String
)
