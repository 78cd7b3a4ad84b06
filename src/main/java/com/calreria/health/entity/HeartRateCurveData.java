/*
 * Has the same five string fields as ClassRateData: part, average, max and min heart rate, and
 * timing. It is a separate type with no conversion between them, so moving a point across means
 * copying it one setter at a time. Values are neither parsed nor validated, so callers convert
 * numbers to and from text themselves.
 */
package com.calreria.health.entity;

public class HeartRateCurveData {
    private String subordinatePart;
    private String heartRateValue;
    private String heartRateValueMax;
    private String heartRateValueMin;
    private String timingTime;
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

    public String getHeartRateValueMax() {
        return heartRateValueMax;
    }

    public void setHeartRateValueMax(String heartRateValueMax) {
        this.heartRateValueMax = heartRateValueMax;
    }

    public String getHeartRateValueMin() {
        return heartRateValueMin;
    }

    public void setHeartRateValueMin(String heartRateValueMin) {
        this.heartRateValueMin = heartRateValueMin;
    }
}
