/*
 * XG access id and key; init sets both and sends accessId as app_id.
 */
package com.garrora.service.push

data class TXPushConfig(
    var accessId: Long,

    var accessKey: String
)
