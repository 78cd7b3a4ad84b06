/*
 * Holds the fields of one request as a mutable bean with no logic of its own: private fields, each
 * read and written through a getter and setter pair that stores and returns values unchanged. It
 * mixes int ids (school, teacher, grade, class, group, operator, template), text that describes
 * the course and class, flags coded as strings, and a list of TimeInfo time points. Nothing is
 * validated or defaulted beyond Java's own defaults. An unset int reads as 0, and an unset String
 * or list reads as null.
 */
package com.calreria.health.manager.entity.addCourseEnd.request;

import com.calreria.health.entity.TimeInfo;

import java.util.List;

public class RequestBody {

    /**
     * The int id fields cannot signal that a value is absent: a missing id and an id of 0 both
     * read as 0. Callers that look up schoolInfo, teacherInfo and the like have to treat 0 with
     * that in mind.
     */
    private int schoolId;//关联schoolInfo 学校Id
    private int teacherId;//关联teacherInfo 上课教师Id
    private String classDateTime;//是否上课换件切换或手表切换或时间切换
    private int gradeId;//关联class 关联gradeInfo 班级关联年级Id
    /**
     * Counts and names such as the class size are kept as text. A value like "4" must be parsed
     * before any arithmetic, and it may be null or not numeric at all.
     */
    private String classSize;//班级人数
    private String classNum;//班级名
    private int classId;//ClassInfo 班级Id
    private int groupId;//ClassInfo 设备所属组名 id
    private int operId;//手机操作人id
    private String courseType;//central-----本中心
    private String courseName;//课程名
    private String courseLength;//课程模板名称
    private int targetHeartRate;//班级目标心率
    /**
     * This flag and the later isMtTime and isClassCollect are Strings rather than booleans. Checks
     * must compare text, and must handle null when the flag was never set.
     */
    private String ifClassBreak;//是否课间切换件
    private String startDate;//实时计时开始上课时间时间
    /**
     * getDataArray and setDataArray pass the same list reference through without copying it. A
     * change a caller makes to the list is therefore seen by this object, and the reverse.
     */
    private List<TimeInfo> dataArray;//时间点集合。 String format为yyyyMMddHHmmss
    private String isMtTime;//是否新上传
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
