/*
 * Pairs a category label with its value, both as strings, so a caller must parse the value before
 * doing any arithmetic with it.
 */
package com.calreria.health.entity;

public class ClassAvgHeartRate {

    //肢体 强度 密度
    private String classSubType;
    //对应的值y
    private String classHeartRateValue;

    public String getClassSubType() {
        return classSubType;
    }

    public void setClassSubType(String classSubType) {
        this.classSubType = classSubType;
    }

    public String getClassHeartRateValue() {
        return classHeartRateValue;
    }

    public void setClassHeartRateValue(String classHeartRateValue) {
        this.classHeartRateValue = classHeartRateValue;
    }
}
