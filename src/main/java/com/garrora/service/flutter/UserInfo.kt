package com.garrora.service.flutter

/**
 * A user as Flutter sees it: name and id.
 */
data class UserInfo(
    val name: String? = null,
    val id: String? = null
) {
    companion object {
        fun fromMap(map: Map<String, Any?>): UserInfo {
            return UserInfo(name = map["name"] as? String, id = map["id"] as? String)
        }
    }

    /**
     * Null fields are left out of the map.
     */
    fun toMap(): Map<String, Any?> {
        return buildMap {
            name?.let { put("name", it) }
            id?.let { put("id", it) }
        }
    }
}
