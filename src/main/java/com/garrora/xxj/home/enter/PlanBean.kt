/*
 * Serializable data for one plan row: id, progress, titles, time span, period and task type,
 * subject, duration, sort order and a detail link.
 */
package com.garrora.xxj.home.enter

import java.io.Serializable

data class PlanBean(
    var schedule_id: String,
    var schedule_process: Float,
    var title: String,
    var subtitle: String,
    var start_time: Long,
    var end_time: Long,
    var period_type: Int,
    var task_type: Long,
    var subject_name: String,
    var subject: Long,
    var learn_duration: Long,
    var sort: Int,
    var current_time: String,
    var detail_url: String
) : Serializable
