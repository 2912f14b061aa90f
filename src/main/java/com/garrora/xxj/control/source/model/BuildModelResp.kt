/*
 * Holds a response made of a string data payload and an error message.
 */
package com.garrora.xxj.control.source.model

data class BuildModelResp(
    val data: String,
    val errorMsg: String
)
