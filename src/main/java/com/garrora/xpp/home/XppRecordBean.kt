/*
 * Serializable study record with durations, names, icon, jump URL and study date.
 */
package com.garrora.xpp.home

import java.io.Serializable

data class XppRecordBean(
    //视频时长
    var day_duration: Long,
    //小图
    var icon: String,
    //课程名字
    var source_name: String,
    //视频类型
    var learn_type: String,
    //视频名字
    var learn_type_name: String,
    //结束学习看的进度时间点
    var learn_time: Long,
    //跳转的地址
    var resoure_url: String,
    //实际学习时长
    var study_duration: Long,
    // 内容包括课进度，课未获得，课物化
    var show_name: List<String>,
    // 实际学习时间
    var study_date: String
):Serializable{

    fun getStudyDuration():String{
        // Durations above 60 seconds show minutes and seconds, so 125 gives 2分5秒; exactly 60 stays
        // as 60秒.
        return if(study_duration > 60){
            val s = study_duration.div(60)
            "${s}分${study_duration.rem(60)}秒"
        }else{
            "${study_duration}秒"
        }
    }
}
