/*
 * Carries the summary of one lesson as a plain data holder: fields that identify the school,
 * course, class, teacher and grade, a large set of heart-rate and density figures, and four lists
 * that attach per-stage, class-average, rate and per-student rows (the last of them
 * StudentInfoData). It has no logic and declares no constructor, so every value starts at its Java
 * default and is filled by setters in any order. Each getter hands back whatever was last stored.
 * Most measures are kept as strings, while the practice and effective exercise density groups use
 * float and int, so callers must convert between the two forms themselves.
 */
package com.calreria.health.entity;

import java.util.List;

/**
 * 单节课详情实体类
 *
 */
public class OverCourseClassInfo {

    /**
     * A primitive, so an instance that was never given a school reads 0 here rather than null; a
     * caller cannot tell an unset id from a real id of 0.
     */
    private int schoolId;//学校ID
    /**
     * Same as schoolId: it stays 0 until setCourseId is called, and no value is checked.
     */
    private int courseId;//课程ID
    /**
     * From here on, counts and measures are held as text; nothing in this class checks that they
     * parse as numbers, and an unset one is null, not "0".
     */
    private String classNum;
    private String actualClassNum;
    private String avgHeartRateNum;
    /**
     * maxHeartRate, maxHeartRateValue, maxHeartRateNumb and maxHeartRatePercent are four unlinked
     * fields; no accessor derives one from another, so whoever fills this object must keep them
     * consistent.
     */
    private String maxHeartRate;
    private String totalLength;
    private String avgCalorie;
    private String className;
    private String schoolName;
    private String teacherName;
    private String gradeId;
    private String gradeName;
    private String classType;
    private String avgHeartRateBig;
    private String startDate;
    private String courseName;
    /**
     * one, two, three, foure and five are five independent string slots with matching accessors;
     * nothing here links them to each other or to eachStageHeartList.
     */
    private String one;
    private String two;
    private String three;
    private String foure;
    private String five;
    private String rateValue;
    private String avgHeartRateValue;
    private String basicHeartRatePercent;
    private String maxHeartRatePercent;
    private String heartRateIndexValue;
    private String ratePercent;
    /**
     * The practice and effective density groups are the only numeric measures besides the ids:
     * each value and percent is a float and each count is an int. An unset group therefore reads
     * 0.0, 0 and 0.0 instead of null, unlike the string-typed exercise density group below.
     */
    private float practiceDensityValue;//实践密度值
    private int practiceDensityNumb; //实践密度次数
    private float practiceDensityPercent; //实践密度百分比
    private float effectiveExerciseDensityValue;//有效运动密度值
    private int effectiveExerciseDensityNumb; //有效运动密度次数
    private float effectiveExerciseDensityPercent; //有效运动密度百分比
    /**
     * type and classType are distinct fields with their own accessors; this class attaches no
     * fixed set of values to either.
     */
    private String type;

    private String basicHeartRateValue;

    /**
     * Has the same value, count and percent shape as the practice density group above, but typed
     * as String, so moving a figure between the two groups needs an explicit parse or format.
     */
    private String exerciseDensityValue; //运动密度值
    private String exerciseDensityNumb; //运动密度次数
    /**
     * The accessor pair uses this exact spelling, getExerciseDensityPerscent and
     * setExerciseDensityPerscent, so any code or mapping that refers to the property by name must
     * spell it the same way.
     */
    private String exerciseDensityPerscent; //运动密度百分比
    /**
     * Separate from avgHeartRateNum above despite the close name; the two are stored and read
     * independently, so setting one leaves the other unchanged.
     */
    private String avgHeartRateNumb; //平均心率次数
    private String maxHeartRateValue; //最大心率值
    private String heartRateIndexNumb; //心率指数次数
    private String avgHeartRatePercent; //平均心率百分比

    private String basicHeartRateNumb; //基础心率次数
    private String maxHeartRateNumb; //最大心率次数
    private String rateNumb;
    private String classroomLoadRate;//课堂负荷率
    /**
     * The four lists are stored by reference: each setter keeps the caller's list and each getter
     * returns that same object, so changes made through either side show up in this instance. All
     * four are null until set.
     */
    private List<EachStageHeartList> eachStageHeartList;
    private List<ClassAvgHeartRate> classAvgHeartRate;
    private List<ClassRateData> classRateData;
    private List<StudentInfoData> studentInfoData;//学生集合

    public int getSchoolId() {
        return schoolId;
    }

    /**
     * No range check is made: a negative or zero id is stored as given.
     */
    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(String totalLength) {
        this.totalLength = totalLength;
    }

    public String getAvgHeartRateBig() {
        return avgHeartRateBig;
    }

    public void setAvgHeartRateBig(String avgHeartRateBig) {
        this.avgHeartRateBig = avgHeartRateBig;
    }

    public String getAvgHeartRate() {
        return avgHeartRate;
    }

    public void setAvgHeartRate(String avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public String getAvgHeartRateNum() {
        return avgHeartRateNum;
    }

    public void setAvgHeartRateNum(String avgHeartRateNum) {
        this.avgHeartRateNum = avgHeartRateNum;
    }

    public String getMaxHeartRate() {
        return maxHeartRate;
    }

    public void setMaxHeartRate(String maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public String getAvgCalorie() {
        return avgCalorie;
    }

    public void setAvgCalorie(String avgCalorie) {
        this.avgCalorie = avgCalorie;
    }

    /**
     * Declared below the accessors that use it; Java resolves fields anywhere in the class body,
     * so this placement has no effect at run time, and the same holds for meanIntensity and
     * heartRateIndexPercent.
     */
    private String avgHeartRate;
    private String meanIntensity;

    public String getMeanIntensity() {
        return meanIntensity;
    }

    public void setMeanIntensity(String meanIntensity) {
        this.meanIntensity = meanIntensity;
    }

    public String getClassNum() {
        return classNum;
    }

    public void setClassNum(String classNum) {
        this.classNum = classNum;
    }

    public String getActualClassNum() {
        return actualClassNum;
    }

    public void setActualClassNum(String actualClassNum) {
        this.actualClassNum = actualClassNum;
    }

    public String getClassroomLoadRate() {
        return classroomLoadRate;
    }

    public void setClassroomLoadRate(String classroomLoadRate) {
        this.classroomLoadRate = classroomLoadRate;
    }

    public String getExerciseDensityValue() {
        return exerciseDensityValue;
    }

    public void setExerciseDensityValue(String exerciseDensityValue) {
        this.exerciseDensityValue = exerciseDensityValue;
    }

    public String getExerciseDensityNumb() {
        return exerciseDensityNumb;
    }

    public void setExerciseDensityNumb(String exerciseDensityNumb) {
        this.exerciseDensityNumb = exerciseDensityNumb;
    }

    public String getExerciseDensityPerscent() {
        return exerciseDensityPerscent;
    }

    public void setExerciseDensityPerscent(String exerciseDensityPerscent) {
        this.exerciseDensityPerscent = exerciseDensityPerscent;
    }

    public String getAvgHeartRateValue() {
        return avgHeartRateValue;
    }

    public void setAvgHeartRateValue(String avgHeartRateValue) {
        this.avgHeartRateValue = avgHeartRateValue;
    }

    public String getAvgHeartRateNumb() {
        return avgHeartRateNumb;
    }

    public void setAvgHeartRateNumb(String avgHeartRateNumb) {
        this.avgHeartRateNumb = avgHeartRateNumb;
    }

    public String getAvgHeartRatePercent() {
        return avgHeartRatePercent;
    }

    public void setAvgHeartRatePercent(String avgHeartRatePercent) {
        this.avgHeartRatePercent = avgHeartRatePercent;
    }

    public String getBasicHeartRateValue() {
        return basicHeartRateValue;
    }

    public void setBasicHeartRateValue(String basicHeartRateValue) {
        this.basicHeartRateValue = basicHeartRateValue;
    }

    public String getBasicHeartRateNumb() {
        return basicHeartRateNumb;
    }

    public void setBasicHeartRateNumb(String basicHeartRateNumb) {
        this.basicHeartRateNumb = basicHeartRateNumb;
    }

    public String getBasicHeartRatePercent() {
        return basicHeartRatePercent;
    }

    public void setBasicHeartRatePercent(String basicHeartRatePercent) {
        this.basicHeartRatePercent = basicHeartRatePercent;
    }

    public String getMaxHeartRateValue() {
        return maxHeartRateValue;
    }

    public void setMaxHeartRateValue(String maxHeartRateValue) {
        this.maxHeartRateValue = maxHeartRateValue;
    }

    public String getMaxHeartRateNumb() {
        return maxHeartRateNumb;
    }

    public void setMaxHeartRateNumb(String maxHeartRateNumb) {
        this.maxHeartRateNumb = maxHeartRateNumb;
    }

    public String getMaxHeartRatePercent() {
        return maxHeartRatePercent;
    }

    public void setMaxHeartRatePercent(String maxHeartRatePercent) {
        this.maxHeartRatePercent = maxHeartRatePercent;
    }

    public String getHeartRateIndexValue() {
        return heartRateIndexValue;
    }

    public void setHeartRateIndexValue(String heartRateIndexValue) {
        this.heartRateIndexValue = heartRateIndexValue;
    }

    public String getHeartRateIndexNumb() {
        return heartRateIndexNumb;
    }

    public void setHeartRateIndexNumb(String heartRateIndexNumb) {
        this.heartRateIndexNumb = heartRateIndexNumb;
    }

    public String getHeartRateIndexPercent() {
        return heartRateIndexPercent;
    }

    public void setHeartRateIndexPercent(String heartRateIndexPercent) {
        this.heartRateIndexPercent = heartRateIndexPercent;
    }

    public String getRateValue() {
        return rateValue;
    }

    public void setRateValue(String rateValue) {
        this.rateValue = rateValue;
    }

    public String getRateNumb() {
        return rateNumb;
    }

    public void setRateNumb(String rateNumb) {
        this.rateNumb = rateNumb;
    }

    public String getRatePercent() {
        return ratePercent;
    }

    public void setRatePercent(String ratePercent) {
        this.ratePercent = ratePercent;
    }

    /**
     * Completes the heartRateIndexValue, heartRateIndexNumb and heartRateIndexPercent trio; like
     * the other two, it is plain text that no method computes.
     */
    private String heartRateIndexPercent;

    public List<EachStageHeartList> getEachStageHeartList() {
        return eachStageHeartList;
    }

    public void setEachStageHeartList(List<EachStageHeartList> eachStageHeartList) {
        this.eachStageHeartList = eachStageHeartList;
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

    public List<ClassRateData> getClassRateData() {
        return classRateData;
    }

    public void setClassRateData(List<ClassRateData> classRateData) {
        this.classRateData = classRateData;
    }

    public List<StudentInfoData> getStudentInfoData() {
        return studentInfoData;
    }

    /**
     * Replaces the whole list at once; passing null clears it, and no method adds or removes a
     * single student row.
     */
    public void setStudentInfoData(List<StudentInfoData> studentInfoData) {
        this.studentInfoData = studentInfoData;
    }

    public List<ClassAvgHeartRate> getClassAvgHeartRate() {
        return classAvgHeartRate;
    }

    public void setClassAvgHeartRate(List<ClassAvgHeartRate> classAvgHeartRate) {
        this.classAvgHeartRate = classAvgHeartRate;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    /**
     * Returns 0.0 when never set, which reads the same as a measured density of zero.
     */
    public float getPracticeDensityValue() {
        return practiceDensityValue;
    }

    public void setPracticeDensityValue(float practiceDensityValue) {
        this.practiceDensityValue = practiceDensityValue;
    }

    public int getPracticeDensityNumb() {
        return practiceDensityNumb;
    }

    public void setPracticeDensityNumb(int practiceDensityNumb) {
        this.practiceDensityNumb = practiceDensityNumb;
    }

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

    public int getEffectiveExerciseDensityNumb() {
        return effectiveExerciseDensityNumb;
    }

    public void setEffectiveExerciseDensityNumb(int effectiveExerciseDensityNumb) {
        this.effectiveExerciseDensityNumb = effectiveExerciseDensityNumb;
    }

    public float getEffectiveExerciseDensityPercent() {
        return effectiveExerciseDensityPercent;
    }

    public void setEffectiveExerciseDensityPercent(float effectiveExerciseDensityPercent) {
        this.effectiveExerciseDensityPercent = effectiveExerciseDensityPercent;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }
}
