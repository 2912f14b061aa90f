/*
 * Bundles the required XG credentials with optional extra ones; init skips any null entry.
 */
package com.garrora.service.push

data class PushConfig(
    var txPushConfig: TXPushConfig,
    var miPushConfig: MIPushConfig? = null,
    var mzPushConfig: MZPushConfig? = null,
    var opPushConfig: OPPushConfig? = null
)
