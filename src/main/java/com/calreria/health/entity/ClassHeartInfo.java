/*
 * Gathers one class session's heart-rate snapshot: school, class and in-class ids, the list of
 * StudentHeartInfo rows, and class-wide figures such as average, max and min heart rate, strength,
 * calorie, densities and steps. No figure is computed here; the caller fills each one from its own
 * data. The averages can therefore disagree with dataArray if either one is changed without the
 * other.
 */
package com.calreria.health.entity;

import com.calreria.health.dao.entity.StudentHeartInfo;

import java.util.List;

public class ClassHeartInfo {
    private int schoolId;
    private int classId;
    private int inClassId;

    /**
     * The list is stored by reference, so later changes to the caller's list show through
     * getDataArray. It is null until setDataArray is called.
     */
    private List<StudentHeartInfo> dataArray;
    //课堂平均心率
    private int classHeartRate;
    //平均最高心率
    private float aveMaxHR;
    //平均最低心率
    private float aveMinHR;
    //平均强度
    private float classStrenght;
    //平均卡路里
    private float classCalorie;
    //当和度
    private String momentType;

    /**
     * These densities are floats, as in StudentHeartInfo, while BaseInfo holds its practice
     * density as an int.
     */
    private float practiceDensity;
    private float movementDensity;
    private float effectiveExerciseDensity;
    //平均步数
    private int classAveStep;

    /**
     * These two plain ints are only set and read through their accessors; nothing here ties them
     * to dataArray or colTime.
     */
    private int beforeSec;
    private int beforeCount;
    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getInClassId() {
        return inClassId;
    }

    public void setInClassId(int inClassId) {
        this.inClassId = inClassId;
    }

    public List<StudentHeartInfo> getDataArray() {
        return dataArray;
    }

    public void setDataArray(List<StudentHeartInfo> dataArray) {
        this.dataArray = dataArray;
    }

    public int getClassHeartRate() {
        return classHeartRate;
    }

    public void setClassHeartRate(int classHeartRate) {
        this.classHeartRate = classHeartRate;
    }

    public float getClassStrenght() {
        return classStrenght;
    }

    public void setClassStrenght(float classStrenght) {
        this.classStrenght = classStrenght;
    }

    public float getClassCalorie() {
        return classCalorie;
    }

    public void setClassCalorie(float classCalorie) {
        this.classCalorie = classCalorie;
    }

    public String getMomentType() {
        return momentType;
    }

    public void setMomentType(String momentType) {
        this.momentType = momentType;
    }

    public float getPracticeDensity() {
        return practiceDensity;
    }

    public void setPracticeDensity(float practiceDensity) {
        this.practiceDensity = practiceDensity;
    }

    public float getMovementDensity() {
        return movementDensity;
    }

    public void setMovementDensity(float movementDensity) {
        this.movementDensity = movementDensity;
    }

    public float getEffectiveExerciseDensity() {
        return effectiveExerciseDensity;
    }

    public void setEffectiveExerciseDensity(float effectiveExerciseDensity) {
        this.effectiveExerciseDensity = effectiveExerciseDensity;
    }

    public int getClassAveStep() {
        return classAveStep;
    }

    public void setClassAveStep(int classAveStep) {
        this.classAveStep = classAveStep;
    }

    public float getAveMaxHR() {
        return aveMaxHR;
    }

    public void setAveMaxHR(float aveMaxHR) {
        this.aveMaxHR = aveMaxHR;
    }

    public float getAveMinHR() {
        return aveMinHR;
    }

    public void setAveMinHR(float aveMinHR) {
        this.aveMinHR = aveMinHR;
    }

    public int getBeforeCount() {
        return beforeCount;
    }

    public void setBeforeCount(int beforeCount) {
        this.beforeCount = beforeCount;
    }

    public int getBeforeSec() {
        return beforeSec;
    }

    public void setBeforeSec(int beforeSec) {
        this.beforeSec = beforeSec;
    }

    /**
     * This is an ordinary instance field even though it is declared after the methods; as a string
     * it is neither parsed nor checked for format.
     */
    private String colTime;

    public String getColTime() {
        return colTime;
    }

    public void setColTime(String colTime) {
        this.colTime = colTime;
    }

}
