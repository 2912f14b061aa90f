/*
 * Holds the app id and key that init passes to XGPushConfig's MiPush setters.
 */
package com.garrora.service.push

data class MIPushConfig(
    var miPushAppId: String,

    var miPushAppKey: String
)
