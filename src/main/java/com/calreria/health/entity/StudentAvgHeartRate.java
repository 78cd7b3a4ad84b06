/*
 * A pair of strings, a student sub-type and its heart-rate value, used as the element type of
 * OverCourseStudentInfo.studentAvgHeartRate; both are null until set, and neither is checked.
 */
package com.calreria.health.entity;

/**
 * 学生类型平均心率实体类
 *
 */
public class StudentAvgHeartRate {

    private String studentSubType;
    private String studentHeartRateValue;

    public String getStudentSubType() {
        return studentSubType;
    }

    public void setStudentSubType(String studentSubType) {
        this.studentSubType = studentSubType;
    }

    public String getStudentHeartRateValue() {
        return studentHeartRateValue;
    }

    public void setStudentHeartRateValue(String studentHeartRateValue) {
        this.studentHeartRateValue = studentHeartRateValue;
    }
}
