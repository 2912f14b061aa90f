package com.garrora.xpp.control.source.model

/**
 * 模型生成返回结果
 */
data class BuildModelResp(
    val data: String,
    val errorMsg: String,
)
