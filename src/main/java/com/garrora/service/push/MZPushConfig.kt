/*
 * Holds the app id and key that init passes to XGPushConfig's MzPush setters.
 */
package com.garrora.service.push

data class MZPushConfig(
    var mzPushAppId: String,

    var mzPushAppKey: String
)
