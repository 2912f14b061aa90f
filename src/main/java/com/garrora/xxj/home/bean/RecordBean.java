/*
 * Serializable holder for one course's record: its duration, counts of answered, checked-right and
 * correct questions, subject and course names, a detail link, a duration-only flag, a list of plan
 * items and a width value. Each accessor only reads or writes its own field, with nothing computed
 * from the others.
 */
package com.garrora.xxj.home.bean;

import java.io.Serializable;
import java.util.List;

public class RecordBean implements Serializable {

    private int course_duration;
    private int ans_question_num;
    private int check_right_num;
    private String subject_name;
    private String course_name;
    private int question_correct_num;
    /**
     * Read through getDetailUrl and has no setter, so this class never assigns it and it defaults
     * to null.
     */
    private String detail_url;
    /**
     * Likewise read-only here: with no setter it keeps its default of false.
     */
    private boolean only_duration;
    /**
     * getPlan returns this same list reference, not a copy, and it stays null until setPlan runs.
     */
    private List<RecordItemChildBean> plan;

    public List<RecordItemChildBean> getPlan() {
        return plan;
    }

    public void setPlan(List<RecordItemChildBean> plan) {
        this.plan = plan;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public int getAns_question_num() {
        return ans_question_num;
    }

    public void setAns_question_num(int ans_question_num) {
        this.ans_question_num = ans_question_num;
    }

    public int getCheck_right_num() {
        return check_right_num;
    }

    public void setCheck_right_num(int check_right_num) {
        this.check_right_num = check_right_num;
    }

    public int getQuestion_correct_num() {
        return question_correct_num;
    }

    public void setQuestion_correct_num(int question_correct_num) {
        this.question_correct_num = question_correct_num;
    }

    public int getCourse_duration() {
        return course_duration;
    }

    public void setCourse_duration(int course_duration) {
        this.course_duration = course_duration;
    }

    public String getDetailUrl() {
        return detail_url;
    }

    public boolean isOnly_duration() {
        return only_duration;
    }

    /**
     * Unrelated to the other fields; it holds 0 until setWidth is called.
     */
    private int _width;
    public int getWidth() {
        return _width;
    }

    public void setWidth(int _width) {
        this._width = _width;
    }
}
