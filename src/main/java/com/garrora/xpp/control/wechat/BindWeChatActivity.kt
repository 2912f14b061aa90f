package com.garrora.xpp.control.wechat

/**
 * Intent extra keys; sender and receiver must use these same strings.
 */
const val key_type = "type"
const val key_fromPage = "fromPage"
const val key_fromBu = "fromBu"
