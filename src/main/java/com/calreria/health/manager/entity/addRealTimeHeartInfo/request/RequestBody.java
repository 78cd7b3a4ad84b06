/*
 * Bundles one batch of per-student heart data for a class as a list of StudentHeartInfo entries.
 * It also holds class-wide figures for heart rate, intensity, calories and exercise densities,
 * tied to one lesson through inClassId. It is a plain bean whose getters return exactly what the
 * setters stored, with no computation. Every derived figure, such as movementDensity, must
 * therefore be worked out before it is set.
 */
package com.calreria.health.manager.entity.addRealTimeHeartInfo.request;

import com.calreria.health.dao.entity.StudentHeartInfo;

import java.util.List;

public class RequestBody {

    private int classId;//ClassInfo班级编号Id
    private int schoolId;//关联schoolInfo 学校Id
    private int aveMaxHR;//最大心率10秒的平均值！  CHF 最大平均心率10s
    /**
     * aveMaxHR and aveMinHR are ints, so any fractional part of a 10-second average is dropped
     * before it reaches this object.
     */
    private int aveMinHR;//最小心率10秒的平均值！  CHF 最小平均心率10s
    private int classAveStep;//该班整节课2分钟平均速度
    /**
     * Carries the same per-lesson id that the course-start response Data holds in its inClassId.
     * An unset value reads as 0.
     */
    private int inClassId;//inclass中生成的每节课程的有唯一编号
    private List<StudentHeartInfo> dataArray;//学生心率数据列表
    /**
     * The ratio is stored as given. For example, a current intensity of 0.6 over a lesson maximum
     * of 0.8 would be set as 0.75. A zero maximum has to be dealt with by the caller before
     * setting.
     */
    private float movementDensity;//运动密度   当前运动强度/当前整节课程最大心肺强度
    private int classHeartRate;//全班当前分钟心率平均值  CHE
    /**
     * These figures are floats, so fractional values such as calories are kept, but only to about
     * seven significant digits.
     */
    private float classStrenght;//全班当前分钟心率强度  CHF
    private float classCalorie;//全班当前分钟卡路里数
    private float practiceDensity;//练习密度.   CHG
    private float effectiveExerciseDensity;//有效练习密度   CHH

    private int beforeCount;
    private int beforeSec;

    /**
     * The record kinds are the strings "0", "1" and "2", not ints. A null means the type was never
     * set.
     */
    private String momentType;//记录类型(正常——0，首记录——1，末记录——2)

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

    public int getAveMaxHR() {
        return aveMaxHR;
    }

    public void setAveMaxHR(int aveMaxHR) {
        this.aveMaxHR = aveMaxHR;
    }

    public int getAveMinHR() {
        return aveMinHR;
    }

    public void setAveMinHR(int aveMinHR) {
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
}
