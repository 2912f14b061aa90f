/*
 * Shared string keys naming a local start time and end time.
 */
package com.garrora.family.applicationmanager.utils

object Constant{

    const val LOCAL_START_TIME = "local_start_time"
    const val LOCAL_END_TIME = "local_end_time"

}
