/*
 * Carries the same twenty-one fields, with the same names and types, as the request bean in the
 * addCourseEnd package, declared in a different order. Like that bean it has no behaviour beyond
 * plain getters and setters. Its comments give the expected encodings: ifClassBreak as
 * "false"/"true", isMtTime as "1"/"0", startDate and each time point as yyyyMMddHHmmss text, and
 * classDateTime as a date such as 2017-01-01. None of this is checked here, so every format rule
 * rests with the code that fills or reads the object.
 */
package com.calreria.health.manager.entity.addCourseStartInfo.request;

import com.calreria.health.entity.TimeInfo;

import java.util.List;

public class RequestBody {

    /**
     * The int ids default to 0 when not set, so an id of 0 cannot be told apart from a missing
     * value.
     */
    private int classId;//ClassInfo班级Id
    private int operId;//手机操作人id
    private String courseType;//central----本中心
    private String courseName;//课程名
    private String courseLength;//课程模板名称
    private int targetHeartRate;//班级目标心率
    private String ifClassBreak;//是否课间切换件。 false 第一次上传上课时间  true 课间切换件
    /**
     * startDate is a String, so a value such as "20161128113826" stays unparsed. The fallback to
     * system time when isMtTime is "0" is not applied by this class.
     */
    private String startDate;//实时计时开始上课时间时间。(如果isMTTime为0  则采用系统当前时间)  String format为yyyyMMddHHmmss
    /**
     * The list reference is stored and returned as given, not copied. A null list and an empty
     * list are both possible, and readers must handle each.
     */
    private List<TimeInfo> dataArray;//时间点集合。 String format为yyyyMMddHHmmss 如：20161128113826
    /**
     * isMtTime is plain text. A null, or any value other than "1" and "0", is not rejected here.
     */
    private String isMtTime;//手表是否上传实时时间   1：手表实时时间     0：非手表实时时间
    private int groupId;//ClassInfo设备所属组名id
    private int schoolId;//关联schoolInfo 学校Id
    private int teacherId;//关联teacherInfo 上课教师Id
    private String classDateTime;//手表切换时间对应的系统时间  如：2017-01-01
    private int gradeId;//关联class 关联gradeInfo 班级关联年级Id
    /**
     * classSize and classNum are text. "4" must be parsed before it is used as a number, while a
     * value like "一" is a name, not a parsed number.
     */
    private String classSize;//班级人数   如：4
    private String classNum;//班级名   如：一
    private int templateId;//关联CusteTemplate 用户模板Id
    private String wifiName;
    private String isClassCollect;
    private String courseClassifiedId;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getOperId() {
        return operId;
    }

    public void setOperId(int operId) {
        this.operId = operId;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseLength() {
        return courseLength;
    }

    public void setCourseLength(String courseLength) {
        this.courseLength = courseLength;
    }

    public int getTargetHeartRate() {
        return targetHeartRate;
    }

    public void setTargetHeartRate(int targetHeartRate) {
        this.targetHeartRate = targetHeartRate;
    }

    public String getIfClassBreak() {
        return ifClassBreak;
    }

    public void setIfClassBreak(String ifClassBreak) {
        this.ifClassBreak = ifClassBreak;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public List<TimeInfo> getDataArray() {
        return dataArray;
    }

    public void setDataArray(List<TimeInfo> dataArray) {
        this.dataArray = dataArray;
    }

    public String getIsMtTime() {
        return isMtTime;
    }

    public void setIsMtTime(String isMtTime) {
        this.isMtTime = isMtTime;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getClassDateTime() {
        return classDateTime;
    }

    public void setClassDateTime(String classDateTime) {
        this.classDateTime = classDateTime;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public String getClassSize() {
        return classSize;
    }

    public void setClassSize(String classSize) {
        this.classSize = classSize;
    }

    public String getClassNum() {
        return classNum;
    }

    public void setClassNum(String classNum) {
        this.classNum = classNum;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getIsClassCollect() {
        return isClassCollect;
    }

    public void setIsClassCollect(String isClassCollect) {
        this.isClassCollect = isClassCollect;
    }

    public String getCourseClassifiedId() {
        return courseClassifiedId;
    }

    public void setCourseClassifiedId(String courseClassifiedId) {
        this.courseClassifiedId = courseClassifiedId;
    }
}
