/*
 * Holds one configuration entry: block, key, value, description and extra data.
 */
package com.garrora.xpp.control.source.model

data class ConfigItemBean(
    val block: String,
    val key: String,
    val value: String,
    val desc: String,
    val extra_data: String
)
