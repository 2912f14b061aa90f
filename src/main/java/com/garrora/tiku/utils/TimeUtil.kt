package com.garrora.tiku.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Texts for times and durations in the record and message lists.
 */
object TimeUtil {

    private fun dayStart(ms: Long): Long {
        val c = Calendar.getInstance()
        c.timeInMillis = ms
        c.set(Calendar.HOUR_OF_DAY, 0)
        c.set(Calendar.MINUTE, 0)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)
        return c.timeInMillis
    }

    /**
     * Day label of a time in ms: 今天, 昨天, else M月d日.
     */
    fun getTimeDatDes(ms: Long): String {
        val days = (dayStart(System.currentTimeMillis()) - dayStart(ms)) / DAY_MS
        return when (days) {
            0L -> "今天"
            1L -> "昨天"
            else -> SimpleDateFormat("M月d日", Locale.CHINA).format(ms)
        }
    }

    /**
     * A duration in seconds as mm:ss.
     */
    fun getMS2(seconds: Long): String {
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60)
    }

    /**
     * Whole calendar days between two times in seconds.
     */
    fun getDiffDay(fromSec: Long, toSec: Long): Long {
        return Math.abs(dayStart(toSec * 1000) - dayStart(fromSec * 1000)) / DAY_MS
    }

    /**
     * How long ago a time in seconds was: 刚刚, n分钟前, n小时前, 昨天, else yyyy-MM-dd.
     */
    fun getTimeDes(createdSec: Long): String {
        val ms = createdSec * 1000
        val diff = System.currentTimeMillis() - ms
        return when {
            diff < 60_000 -> "刚刚"
            diff < 3_600_000 -> "${diff / 60_000}分钟前"
            dayStart(ms) == dayStart(System.currentTimeMillis()) -> "${diff / 3_600_000}小时前"
            getTimeDatDes(ms) == "昨天" -> "昨天"
            else -> SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(ms)
        }
    }

    private const val DAY_MS = 24 * 3600 * 1000L
}
