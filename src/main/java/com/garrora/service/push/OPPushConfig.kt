/*
 * Holds the two values init passes to XGPushConfig's OppoPush id and key setters.
 */
package com.garrora.service.push

data class OPPushConfig(
    var oppoPushAppKey: String,

    var oppoPushAppSecret: String
)
