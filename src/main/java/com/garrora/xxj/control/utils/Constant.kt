/*
 * Holds two shared string keys naming a local start and end time.
 */
package com.garrora.xxj.control.utils

object Constant {

    const val LOCAL_START_TIME: String = "local_start_time"

    const val LOCAL_END_TIME: String = "local_end_time"
}
