/*
 * Holds the logged-in user's ids, names, teacher type, session token and type as plain fields,
 * each with a setter.
 */
package com.calreria.health.manager.entity;

/**
 * Logged-in user, rebuilt from the stored settings by UserInfoManager.getLoginUser.
 */
public class LoginUser {
    /**
     * Only operId, schoolId, teacherId, token and type have getters. schoolName, teacherName,
     * teacherType and teacherTypeName can be set but not read back through this class.
     */
    private int operId;
    private int schoolId;
    private String schoolName;
    private int teacherId;
    private String teacherName;
    private int teacherType;
    private String teacherTypeName;
    /**
     * token is the session string carried with the user; it stays null until setToken is called.
     */
    private String token;
    /**
     * type is a separate int from teacherType.
     */
    private int type;

    public int getOperId() {
        return operId;
    }

    public void setOperId(int operId) {
        this.operId = operId;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTeacherType(int teacherType) {
        this.teacherType = teacherType;
    }

    public void setTeacherTypeName(String teacherTypeName) {
        this.teacherTypeName = teacherTypeName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
