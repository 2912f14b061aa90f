/*
 * Converts between "HH:mm" strings and seconds. It also turns a list of weekday numbers into a
 * Chinese label, joining runs of consecutive days into ranges.
 */
package com.garrora.xxj.control.utils

object TimeUtils {
    /**
     * Only hours and minutes are read, so "08:30" gives 8*3600 + 30*60 = 30600. Input with fewer
     * than two fields throws.
     */
    fun transformTimeToSecond(time: String): Int {
        val list = time.split(":")
        return removeFirstZero(list[0]) * 60 * 60 + removeFirstZero(list[1]) * 60
    }

    /**
     * Leftover seconds under a minute are dropped. For example, 30600 gives minute 510, hour 8 and
     * min 30, so the result is "08:30".
     */
    fun transformSecondToTime(second: Int): String {
        val minute = second / 60
        val hour = minute / 60
        val min = minute % 60
        return buildStandard(hour.toString()) + ":" + buildStandard(min.toString())
    }

    // 连续的星期合并为“周一至周三”，不连续的用“、”分隔
    fun buildTimeDuration(list: List<Int>?): String {
        if (list.isNullOrEmpty()) {
            return ""
        } else {
            val buffer = StringBuffer()
            buffer.append(castDay(list[0]))
            // start holds the previous day, or -1 before the first, and rangeCount counts
            // consecutive steps in the open run. [1,2,3,5] yields "周一至周三、周五". A repeated or
            // smaller value also counts as consecutive.
            var start = -1
            var rangeCount = 0
            list.forEach {
                if (start != -1) {
                    if (it - start > 1) {
                        if (rangeCount > 0) {
                            buffer.append("至")
                                .append(castDay(start))
                                .append("、")
                                .append(castDay(it))
                            rangeCount = 0
                        } else {
                            buffer.append("、")
                                .append(castDay(it))
                        }
                    } else {
                        rangeCount++
                    }
                }
                start = it
            }

            // Closes a run still open at the end with the last day.
            if (rangeCount > 0) {
                buffer.append("至").append(castDay(list[list.size - 1]))
            }
            return buffer.toString()
        }
    }

    /**
     * With a leading zero only the second character is parsed, so "05" gives 5.
     */
    private fun removeFirstZero(value: String): Int {
        return if (value.startsWith("0") && value.length > 1) {
            Integer.parseInt(value.substring(1, 2))
        } else {
            Integer.parseInt(value)
        }
    }

    private fun buildStandard(value: String): String {
        if (value.length == 1) {
            return "0$value"
        } else {
            return value
        }
    }

    /**
     * Maps 1 to 6 onto Monday to Saturday; every other value, including 0 or 7, becomes Sunday.
     */
    fun castDay(day: Int) = when (day) {
        1 -> {
            "周一"
        }
        2 -> {
            "周二"
        }
        3 -> {
            "周三"
        }
        4 -> {
            "周四"
        }
        5 -> {
            "周五"
        }
        6 -> {
            "周六"
        }
        else -> {
            "周日"
        }
    }
}
