/*
 * Two string constants, used as keys for a locally saved start time and end time.
 */
package com.garrora.xpp.control.utils

object Constant {

    //本地保存起始时间
    const val LOCAL_START_TIME="local_start_time"

    //本地保存结束时间
    const val LOCAL_END_TIME="local_end_time"
}
