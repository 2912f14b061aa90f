/*
 * Holds the source code, ptalid identifier and originating page for a request.
 */
package com.garrora.xpp.control.source.model

data class SourceBean(
    val source:Int,
    val ptalid:String,
    val fromPage:String,
)
