/*
 * Serializable data class carrying one mutable boolean flag, isBind.
 */
package com.garrora.xxj.home.enter

import java.io.Serializable

data class WXBindStatusBean(
    var isBind:Boolean
):Serializable
