/*
 * Groups three class-level integer figures: practice density, class movement density and the
 * class's average heart rate. ClassHeartInfo keeps its densities as floats, so copying them into
 * these ints with a cast truncates, e.g. 0.87f becomes 0.
 */
package com.calreria.health.entity;

public class BaseInfo {
    //实践密度
    private int practiceDensity;
    //运动密度
    private int classMovementDensity;
    //本节课平均心率
    private int classHeartRate;

    public int getPracticeDensity() {
        return practiceDensity;
    }

    public void setPracticeDensity(int practiceDensity) {
        this.practiceDensity = practiceDensity;
    }

    public int getClassMovementDensity() {
        return classMovementDensity;
    }

    public void setClassMovementDensity(int classMovementDensity) {
        this.classMovementDensity = classMovementDensity;
    }

    public int getClassHeartRate() {
        return classHeartRate;
    }

    public void setClassHeartRate(int classHeartRate) {
        this.classHeartRate = classHeartRate;
    }
}
