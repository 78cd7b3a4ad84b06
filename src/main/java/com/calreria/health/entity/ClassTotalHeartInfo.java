/*
 * Summarises a finished class for whole-class reporting. It holds school, class, operator and
 * in-class ids, the per-student StudentTotalHeartInfo list, the end date and duration as strings,
 * and three density measures, each split into value, headcount and percentage. Every figure is
 * stored as supplied and none is derived here. The caller must keep each value, headcount and
 * percentage consistent.
 */
package com.calreria.health.entity;

import java.util.List;

public class  ClassTotalHeartInfo {
    private int schoolId;
    private int classId;
    private int operId;
    private int inClassId;

    /**
     * The list is kept by reference and is null until setDataArray is called; getDataArray returns
     * that same list without a copy.
     */
    private List<StudentTotalHeartInfo> dataArray;
    //下课时间
    private String endDate;
    //课堂情况训练用时
    private String exerciseDuration;
    //实践密度  密度值
    private float practiceDensityValue;
    //实践密度  人数
    private float practiceDensityNumb;
    //实践密度  百分比
    private float practiceDensityPercent;
    //有效运动密度  密度值
    private float effectiveExerciseDensityValue;
    //有效运动密度  人数
    private float effectiveExerciseDensityNumb;
    //有效运动密度  百分比
    private float effectiveExerciseDensityPercent;
    //运动密度  密度值
    private float exerciseDensityValue;
    //运动密度  人数
    private float exerciseDensityNumb;
    //运动密度  百分比
    private float exerciseDensityPerscent;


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

    public int getOperId() {
        return operId;
    }

    public void setOperId(int operId) {
        this.operId = operId;
    }

    public int getInClassId() {
        return inClassId;
    }

    public void setInClassId(int inClassId) {
        this.inClassId = inClassId;
    }

    public List<StudentTotalHeartInfo> getDataArray() {
        return dataArray;
    }

    public void setDataArray(List<StudentTotalHeartInfo> dataArray) {
        this.dataArray = dataArray;
    }

    /**
     * The end date is a string, so no date parsing or time-zone handling happens here.
     */
    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * The duration is also a string, so no unit or arithmetic is applied to it, and it is not
     * computed from endDate.
     */
    public String getExerciseDuration() {
        return exerciseDuration;
    }

    public void setExerciseDuration(String exerciseDuration) {
        this.exerciseDuration = exerciseDuration;
    }

    public float getPracticeDensityValue() {
        return practiceDensityValue;
    }

    public void setPracticeDensityValue(float practiceDensityValue) {
        this.practiceDensityValue = practiceDensityValue;
    }

    /**
     * The headcount is returned as a float, so 12 students reads back as 12.0 and needs a cast
     * where an integer count is wanted.
     */
    public float getPracticeDensityNumb() {
        return practiceDensityNumb;
    }

    public void setPracticeDensityNumb(float practiceDensityNumb) {
        this.practiceDensityNumb = practiceDensityNumb;
    }

    /**
     * The percentage is not recomputed: setting 18 students of 40 leaves this at its old value
     * until it is set as well. No range is enforced.
     */
    public float getPracticeDensityPercent() {
        return practiceDensityPercent;
    }

    public void setPracticeDensityPercent(float practiceDensityPercent) {
        this.practiceDensityPercent = practiceDensityPercent;
    }

    public float getEffectiveExerciseDensityValue() {
        return effectiveExerciseDensityValue;
    }

    public void setEffectiveExerciseDensityValue(float effectiveExerciseDensityValue) {
        this.effectiveExerciseDensityValue = effectiveExerciseDensityValue;
    }

    public float getEffectiveExerciseDensityNumb() {
        return effectiveExerciseDensityNumb;
    }

    public void setEffectiveExerciseDensityNumb(float effectiveExerciseDensityNumb) {
        this.effectiveExerciseDensityNumb = effectiveExerciseDensityNumb;
    }

    public float getEffectiveExerciseDensityPercent() {
        return effectiveExerciseDensityPercent;
    }

    public void setEffectiveExerciseDensityPercent(float effectiveExerciseDensityPercent) {
        this.effectiveExerciseDensityPercent = effectiveExerciseDensityPercent;
    }

    public float getExerciseDensityValue() {
        return exerciseDensityValue;
    }

    public void setExerciseDensityValue(float exerciseDensityValue) {
        this.exerciseDensityValue = exerciseDensityValue;
    }

    public float getExerciseDensityNumb() {
        return exerciseDensityNumb;
    }

    public void setExerciseDensityNumb(float exerciseDensityNumb) {
        this.exerciseDensityNumb = exerciseDensityNumb;
    }

    public float getExerciseDensityPerscent() {
        return exerciseDensityPerscent;
    }

    public void setExerciseDensityPerscent(float exerciseDensityPerscent) {
        this.exerciseDensityPerscent = exerciseDensityPerscent;
    }

    /**
     * This float has no checks, and nothing in this class reads it to convert exerciseDuration or
     * any other field.
     */
    private float isMinute;

    public float getIsMinute() {
        return isMinute;
    }

    public void setIsMinute(float isMinute) {
        this.isMinute = isMinute;
    }
}
