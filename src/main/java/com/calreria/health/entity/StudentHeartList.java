/*
 * One heart-rate reading for a student: a timing string, a subordinatePart label and the
 * heart-rate value, all kept as text. It is the element type of
 * OverCourseStudentInfo.studentHeartList, and nothing here orders or validates entries.
 */
package com.calreria.health.entity;

/**
 * 学生心率实体类
 *
 */
public class StudentHeartList {
    private String timingTime;
    private String subordinatePart;
    private String heartRateValue;

    public String getTimingTime() {
        return timingTime;
    }

    public void setTimingTime(String timingTime) {
        this.timingTime = timingTime;
    }

    public String getSubordinatePart() {
        return subordinatePart;
    }

    public void setSubordinatePart(String subordinatePart) {
        this.subordinatePart = subordinatePart;
    }

    public String getHeartRateValue() {
        return heartRateValue;
    }

    public void setHeartRateValue(String heartRateValue) {
        this.heartRateValue = heartRateValue;
    }
}
