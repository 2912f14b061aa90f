/*
 * Converts between "HH:mm" strings and a count of seconds; seconds are dropped, so values
 * round-trip only at minute precision.
 */
package com.garrora.family.applicationmanager.utils

object TimeUtils{

    /**
     * Only the first two fields count, e.g. "08:30" gives 8*3600 + 30*60 = 30600.
     */
    fun transformTimeToSecond(time: String): Int{
        val list = time.split(":")
        //时 分
        return (removeFirstZero(list[0])*60*60) + (removeFirstZero(list[1])*60)
    }

    /**
     * Takes seconds as a string; 30600 gives hour 8 and minute 510 % 60 = 30, padded to "08:30".
     */
    fun transformSecondToTime(second: String): String{
        //时
        val hour = second.toInt()/60/60
        //分
        val minute = second.toInt()/60%60
        return buildStandard(hour.toString())+":"+ buildStandard(minute.toString())
    }

    private fun removeFirstZero(value: String): Int{
        return if(value.startsWith("0") && value.length > 1){
            value.substring(1,2).toInt()
        }else{
            value.toInt()
        }
    }

    private fun buildStandard(value: String): String{
        return if(value.length == 1){
            "0$value"
        }else{
            value
        }
    }

}
