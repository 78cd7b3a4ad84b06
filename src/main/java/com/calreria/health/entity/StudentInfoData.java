/*
 * One row of the per-student summary that OverCourseClassInfo carries in its studentInfoData list:
 * name, identifiers, heart-rate figures, sport density, calorie, motion time and exercise
 * intensity. It only stores and returns values through getter and setter pairs; strings start as
 * null and studentId as 0.
 */
package com.calreria.health.entity;

/**
 * 学生实体类
 *
 */
public class StudentInfoData {
    /**
     * heartRateNum, avgHeartRate, bigHeartRate and basicAvgHeartRate are plain text with no unit
     * or format enforced, so they must be converted wherever arithmetic is needed.
     */
    private String heartRateNum;
    private String basicAvgHeartRate;
    private String name;
    private String avgHeartRate;
    private String sportDensity;
    private String bigHeartRate;
    private String calorie;
    private String actualMotionTime;
    /**
     * studentId is an int and studentNo is a String, kept separately; nothing here keeps them in
     * step, and an unset studentId reads as 0.
     */
    private int studentId;
    private String studentNo;
    private String exerciseIntensity; //运动强度

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getAvgHeartRate() {
        return avgHeartRate;
    }

    public void setAvgHeartRate(String avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public String getBigHeartRate() {
        return bigHeartRate;
    }

    public void setBigHeartRate(String bigHeartRate) {
        this.bigHeartRate = bigHeartRate;
    }

    public String getHeartRateNum() {
        return heartRateNum;
    }

    public void setHeartRateNum(String heartRateNum) {
        this.heartRateNum = heartRateNum;
    }


    public String getBasicAvgHeartRate() {
        return basicAvgHeartRate;
    }

    public void setBasicAvgHeartRate(String basicAvgHeartRate) {
        this.basicAvgHeartRate = basicAvgHeartRate;
    }

    public String getActualMotionTime() {
        return actualMotionTime;
    }

    public void setActualMotionTime(String actualMotionTime) {
        this.actualMotionTime = actualMotionTime;
    }


    public String getSportDensity() {
        return sportDensity;
    }

    public void setSportDensity(String sportDensity) {
        this.sportDensity = sportDensity;
    }


    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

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

    public String getExerciseIntensity() {
        return exerciseIntensity;
    }

    public void setExerciseIntensity(String exerciseIntensity) {
        this.exerciseIntensity = exerciseIntensity;
    }
}
