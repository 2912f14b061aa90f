/*
 * Holds three optional device fields and converts them to and from a string-keyed map.
 */
package com.garrora.service.flutter

data class DeviceInfo(
    val bu: Long? = null,
    val sn: String? = null,
    val childTalId: String? = null
) {
    companion object {
        /**
         * Entries that are absent or of the wrong type become null; bu also accepts an Int, which
         * is widened to Long.
         */
        fun fromMap(map: Map<String, Any?>): DeviceInfo {
            return DeviceInfo(
                bu = map["bu"].let { if (it is Int) it.toLong() else it as? Long },
                sn = map["sn"] as? String,
                childTalId = map["childTalId"] as? String
            )
        }
    }

    /**
     * Null fields are left out of the map rather than stored as null entries.
     */
    fun toMap(): Map<String, Any?> {
        return buildMap {
            bu?.let { put("bu", it) }
            sn?.let { put("sn", it) }
            childTalId?.let { put("childTalId", it) }
        }
    }
}
