/*
 * Holds one page of configuration items together with the total count.
 */
package com.garrora.xpp.control.source.model

data class Config(
    val list: List<ConfigItemBean>,
    val total: Int
)
