/*
 * Serializable response carrying a total duration and the list of course records; the getters and
 * setters pass values straight through, with no check that the total matches the courses' own
 * durations.
 */
package com.garrora.xxj.home.bean;

import java.io.Serializable;
import java.util.List;

public class RecordResponse implements Serializable {

    /**
     * 总时长
     */
    private long duration_total;

    /**
     * 课程列表
     */
    private List<RecordBean> course_list;

    public long getDuration_total() {
        return duration_total;
    }

    public void setDuration_total(long duration_total) {
        this.duration_total = duration_total;
    }

    public List<RecordBean> getCourse_list() {
        return course_list;
    }

    public void setCourse_list(List<RecordBean> course_list) {
        this.course_list = course_list;
    }
}
