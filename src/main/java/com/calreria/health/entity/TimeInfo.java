/*
 * Pairs an int timeType with an int min. The only constructor takes both, so Java supplies no
 * no-argument constructor and each instance starts with both values given; the setters can change
 * either later.
 */
package com.calreria.health.entity;

/**
 * 课时实体类
 *
 */

public class TimeInfo {

    private int timeType;
    private int min;

    public TimeInfo(int timeType, int min) {
        this.timeType = timeType;
        this.min = min;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }
}
