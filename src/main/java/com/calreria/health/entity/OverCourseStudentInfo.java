/*
 * Holds one student's results for a lesson, as the per-student counterpart to OverCourseClassInfo:
 * body data such as age, height, weight and sex, several heart-rate readings, energy, steps and
 * motion time, the same value fields and one-to-five slots, and four lists of per-stage, rate,
 * type-average and timed heart-rate entries. It is a plain holder with only getters and setters.
 * Values default to null, 0 or 0.0 until set, and nothing checks that the string fields hold
 * numbers.
 */
package com.calreria.health.entity;

import java.util.List;

/**
 * 学生实体类
 *
 */
public class OverCourseStudentInfo {

    /**
     * integral is the only int field; an unset instance reports 0 from getIntegral, not null.
     */
    private int integral;
    private String sportStartHeartRate;
    private String heartRateInEnd;
    private String totalEnergy;
    private String exerciseIntensity;
    /**
     * This exerciseDensityValue is a String, while the two density values near the end are float;
     * OverCourseClassInfo types its matching fields the same way, so copying between the two needs
     * no conversion.
     */
    private String exerciseDensityValue;
    /**
     * avgHeartRate and avgHeartRateValue below are separate storage; setting one does not update
     * the other.
     */
    private String avgHeartRate;
    /**
     * The one-to-five slots are declared out of order, but each is an independent field, so the
     * order has no effect on their accessors.
     */
    private String five;
    private String two;
    private String three;
    private String one;
    private String foure;
    private String totalStep;
    private String bigHeartRate;
    private String sex;
    private String actualMotionTime;
    private String age;
    private String heartRateNum;
    private String basicHeartRateValue;
    private String maxHeartRateValue;
    private String rateValue;
    private String studentNo;
    private String avgHeartRateValue;
    private String heartRateInTime;
    private String weight;
    private String name;
    private String height;
    private String heartRateIndexValue;

    /**
     * Both are float primitives, so they read 0.0 when never set; unlike the class-level info,
     * there are no matching count or percent fields here.
     */
    private float practiceDensityValue;//实践密度值
    private float effectiveExerciseDensityValue;//有效运动密度值
    private List<EachStageHeartList> eachStageHeartList;
    /**
     * heartList holds ClassRateData elements, the same element type OverCourseClassInfo keeps in
     * classRateData, so rows can be passed between the two objects without conversion.
     */
    private List<ClassRateData> heartList;
    /**
     * Each element pairs a sub-type with a heart-rate value, both as strings; see
     * StudentAvgHeartRate.
     */
    private List<StudentAvgHeartRate> studentAvgHeartRate;//类型平均心率集合
    /**
     * Each StudentHeartList entry carries a time, a part and a heart-rate value as text; the list
     * keeps whatever order its caller supplied, since nothing here sorts it.
     */
    private List<StudentHeartList> studentHeartList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public String getHeartRateInTime() {
        return heartRateInTime;
    }

    public void setHeartRateInTime(String heartRateInTime) {
        this.heartRateInTime = heartRateInTime;
    }

    public String getAvgHeartRate() {
        return avgHeartRate;
    }

    public void setAvgHeartRate(String avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public String getActualMotionTime() {
        return actualMotionTime;
    }

    public void setActualMotionTime(String actualMotionTime) {
        this.actualMotionTime = actualMotionTime;
    }

    public String getHeartRateNum() {
        return heartRateNum;
    }

    public void setHeartRateNum(String heartRateNum) {
        this.heartRateNum = heartRateNum;
    }


    public String getBigHeartRate() {
        return bigHeartRate;
    }

    public void setBigHeartRate(String bigHeartRate) {
        this.bigHeartRate = bigHeartRate;
    }

    public String getTotalStep() {
        return totalStep;
    }

    public void setTotalStep(String totalStep) {
        this.totalStep = totalStep;
    }

    public String getSportStartHeartRate() {
        return sportStartHeartRate;
    }

    public void setSportStartHeartRate(String sportStartHeartRate) {
        this.sportStartHeartRate = sportStartHeartRate;
    }

    public String getHeartRateInEnd() {
        return heartRateInEnd;
    }

    public void setHeartRateInEnd(String heartRateInEnd) {
        this.heartRateInEnd = heartRateInEnd;
    }

    public String getTotalEnergy() {
        return totalEnergy;
    }

    public void setTotalEnergy(String totalEnergy) {
        this.totalEnergy = totalEnergy;
    }

    public String getExerciseIntensity() {
        return exerciseIntensity;
    }

    public void setExerciseIntensity(String exerciseIntensity) {
        this.exerciseIntensity = exerciseIntensity;
    }

    public String getExerciseDensityValue() {
        return exerciseDensityValue;
    }

    public void setExerciseDensityValue(String exerciseDensityValue) {
        this.exerciseDensityValue = exerciseDensityValue;
    }

    public String getAvgHeartRateValue() {
        return avgHeartRateValue;
    }

    public void setAvgHeartRateValue(String avgHeartRateValue) {
        this.avgHeartRateValue = avgHeartRateValue;
    }

    public String getBasicHeartRateValue() {
        return basicHeartRateValue;
    }

    public void setBasicHeartRateValue(String basicHeartRateValue) {
        this.basicHeartRateValue = basicHeartRateValue;
    }

    public String getMaxHeartRateValue() {
        return maxHeartRateValue;
    }

    public void setMaxHeartRateValue(String maxHeartRateValue) {
        this.maxHeartRateValue = maxHeartRateValue;
    }

    public String getHeartRateIndexValue() {
        return heartRateIndexValue;
    }

    public void setHeartRateIndexValue(String heartRateIndexValue) {
        this.heartRateIndexValue = heartRateIndexValue;
    }

    public String getRateValue() {
        return rateValue;
    }

    public void setRateValue(String rateValue) {
        this.rateValue = rateValue;
    }

    public String getOne() {
        return one;
    }

    public void setOne(String one) {
        this.one = one;
    }

    public String getTwo() {
        return two;
    }

    public void setTwo(String two) {
        this.two = two;
    }

    public String getThree() {
        return three;
    }

    public void setThree(String three) {
        this.three = three;
    }

    public String getFoure() {
        return foure;
    }

    public void setFoure(String foure) {
        this.foure = foure;
    }

    public String getFive() {
        return five;
    }

    public void setFive(String five) {
        this.five = five;
    }

    public float getPracticeDensityValue() {
        return practiceDensityValue;
    }

    public void setPracticeDensityValue(float practiceDensityValue) {
        this.practiceDensityValue = practiceDensityValue;
    }

    public float getEffectiveExerciseDensityValue() {
        return effectiveExerciseDensityValue;
    }

    public void setEffectiveExerciseDensityValue(float effectiveExerciseDensityValue) {
        this.effectiveExerciseDensityValue = effectiveExerciseDensityValue;
    }

    public List<EachStageHeartList> getEachStageHeartList() {
        return eachStageHeartList;
    }

    public void setEachStageHeartList(List<EachStageHeartList> eachStageHeartList) {
        this.eachStageHeartList = eachStageHeartList;
    }

    public List<ClassRateData> getHeartList() {
        return heartList;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list are visible through
     * getHeartList.
     */
    public void setHeartList(List<ClassRateData> heartList) {
        this.heartList = heartList;
    }

    public List<StudentAvgHeartRate> getStudentAvgHeartRate() {
        return studentAvgHeartRate;
    }

    public void setStudentAvgHeartRate(List<StudentAvgHeartRate> studentAvgHeartRate) {
        this.studentAvgHeartRate = studentAvgHeartRate;
    }

    public List<StudentHeartList> getStudentHeartList() {
        return studentHeartList;
    }

    public void setStudentHeartList(List<StudentHeartList> studentHeartList) {
        this.studentHeartList = studentHeartList;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

}
