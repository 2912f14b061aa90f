/*
 * Converts "HH:mm" strings to seconds and back, and turns a list of weekday numbers into a Chinese
 * label that merges runs of consecutive days into ranges.
 */
package com.garrora.xpp.control.utils

object TimeUtils {
    /**
     * 时间转换 18:00 => 64800 秒
     */
    fun transformTimeToSecond(time: String): Int {
        // Needs at least two colon-separated parts; with no colon, list[1] throws
        // IndexOutOfBoundsException.
        val list = time.split(":")
        val hour = removeFirstZero(list[0])
        val min = removeFirstZero(list[1])
        // Any seconds part is ignored; "18:30" gives 18*3600 + 30*60 = 66600.
        return hour * 60 * 60 + min * 60
    }

    // 61200 => 17:00
    fun transformSecondToTime(second: Int): String {
        // Leftover seconds below one minute are dropped: 61230 gives 1020 minutes, which is 17
        // hours and 0 minutes, so "17:00".
        val minute = second / 60
        val h = minute / 60
        val m = minute % 60
        return buildStandard(h.toString()) + ":" + buildStandard(m.toString())
    }

    // 01 => 1
    private fun removeFirstZero(time: String): Int {
        // For "09" this takes only the single character after the zero, giving 9; "0" alone goes
        // to toInt and gives 0.
        return if (time.startsWith("0") && time.length > 1) {
            time.substring(1, 2).toInt()
        } else time.toInt()
    }

    // 1 => 01
    private fun buildStandard(time: String): String {
       return if (time.length==1){ "0$time"}else{time}
    }

    fun buildTimeDuration(list: List<Int>?): String {
        if (list.isNullOrEmpty()) return ""

        //连续的日期合并为区间，比如 周一至周三、周五
        val buffer = StringBuffer()
        buffer.append(castDay(list[0]))
        var index = 0
        var pre = -1
        // pre holds the previous day and index counts the steps in the current run. Trace for
        // [1,2,3,5]: it starts with 周一, then 2 and 3 raise index to 2, then 5 jumps, which appends
        // 至周三、周五 and resets index, giving 周一至周三、周五. The list must be ascending, because a drop
        // such as 3 then 1 is not above 1 and so counts as consecutive.
        list.forEachIndexed { _, day ->
            if (pre != -1) {
                if (day - pre > 1) {
                    if (index > 0) {
                        buffer.append("至")
                        buffer.append(castDay(pre))
                        buffer.append("、")
                        buffer.append(castDay(day))
                        index = 0
                    } else {
                        buffer.append("、")
                        buffer.append(castDay(day))
                    }
                } else {
                    index++
                }
            }
            pre = day
        }
        // A run still open at the end is closed with the last day, so [6,7] gives 周六至周日.
        if (index > 0) {
            buffer.append("至")
            buffer.append(castDay(list[list.size - 1]))
        }
        return buffer.toString()
    }

    fun castDay(day: Int): String {
        // Any value other than 1 to 6, including 0 and 7, maps to 周日.
        return when (day) {
            1 -> "周一"
            2 -> "周二"
            3 -> "周三"
            4 -> "周四"
            5 -> "周五"
            6 -> "周六"
            else -> "周日"
        }
    }
}
