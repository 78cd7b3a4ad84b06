/*
 * Holds one student's heart-rate sample and the exercise figures derived from it, mapped to the
 * StudentHeartInfo table through the xUtils @Table and @Column annotations. Each annotated field
 * maps to a column of the same name. secondsIndex and dataType have no @Column, so that mapping
 * leaves them out and they live only on the in-memory object. The accessors only store and return
 * values, so no figure is computed or checked here. Fields the caller never sets keep Java
 * defaults (0, 0.0f or null).
 */
package com.calreria.health.dao.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "StudentHeartInfo")
public class StudentHeartInfo extends EntityBase {
    @Column(name = "studentId")
    private int studentId;
    @Column(name = "studentNo")
    private String studentNo;
    @Column(name = "name")
    private String name;
    @Column(name = "age")
    private int age;
    @Column(name = "realHeartRate")
    private int realHeartRate;
    /**
     * The collection time is a string, so it is never parsed here, and ordering or comparing
     * samples depends on the format the caller writes.
     */
    @Column(name = "collTime")
    private String collTime;
    /**
     * Calorie and strength are floats and keep fractions, while heart-rate fields such as
     * realHeartRate and aveHR are ints.
     */
    @Column(name = "calorie")
    private float calorie;
    @Column(name = "strength")
    private float strength;
    @Column(name = "integration")
    private int integration;
    @Column(name = "stepnumb")
    private int stepnumb;
    @Column(name = "movementType")
    private String movementType;
    /**
     * The three density figures are floats here, matching ClassHeartInfo, whereas BaseInfo keeps
     * practice density as an int.
     */
    @Column(name = "practiceDensity")
    private float practiceDensity;
    @Column(name = "movementDensity")
    private float movementDensity;
    @Column(name = "effectiveExerciseDensity")
    private float effectiveExerciseDensity;
    @Column(name = "aveHR")
    private int aveHR;
    /**
     * This is a long, unlike the int counters, so it can pass 2,147,483,647 without overflowing.
     */
    @Column(name = "exerciseTime")
    private long exerciseTime;
    /**
     * The caller supplies this count; it is not derived here from realHeartRate, so the two stay
     * consistent only if the caller keeps them so.
     */
    @Column(name = "upper120Times")
    private int upper120Times;
    @Column(name = "deviceId")
    private String deviceId;
    /**
     * An integer ordering key set by the caller; HubInfo carries a field of the same name, but
     * nothing here links the two.
     */
    @Column(name = "sortId")
    private int sortId;
    /**
     * Any int is accepted; nothing limits it to the two flag values in the comment, and the setter
     * never flips it on its own.
     */
    @Column(name = "isUpload")
    private int isUpload;//1：已经上传 0：未上传
    private int secondsIndex;
    /**
     * Like secondsIndex, it is not annotated and so stays in memory only.
     */
    private int dataType;


    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getRealHeartRate() {
        return realHeartRate;
    }

    public void setRealHeartRate(int realHeartRate) {
        this.realHeartRate = realHeartRate;
    }

    public String getCollTime() {
        return collTime;
    }

    public void setCollTime(String collTime) {
        this.collTime = collTime;
    }

    public float getCalorie() {
        return calorie;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public float getStrength() {
        return strength;
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }

    public int getIntegration() {
        return integration;
    }

    public void setIntegration(int integration) {
        this.integration = integration;
    }

    public int getStepnumb() {
        return stepnumb;
    }

    public void setStepnumb(int stepnumb) {
        this.stepnumb = stepnumb;
    }

    public String getMovementType() {
        return movementType;
    }

    public void setMovementType(String movementType) {
        this.movementType = movementType;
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

    public int getAveHR() {
        return aveHR;
    }

    public void setAveHR(int aveHR) {
        this.aveHR = aveHR;
    }

    public long getExerciseTime() {
        return exerciseTime;
    }

    public void setExerciseTime(long exerciseTime) {
        this.exerciseTime = exerciseTime;
    }

    public int getUpper120Times() {
        return upper120Times;
    }

    public void setUpper120Times(int upper120Times) {
        this.upper120Times = upper120Times;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public int getSecondsIndex() {
        return secondsIndex;
    }

    public void setSecondsIndex(int secondsIndex) {
        this.secondsIndex = secondsIndex;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
