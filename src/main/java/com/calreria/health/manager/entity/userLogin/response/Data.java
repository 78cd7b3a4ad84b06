/*
 * Read-only record of one operator from a login reply. It carries operator, school and teacher ids
 * with their display names, a teacher type as both a number and a name, a session token and a type
 * string. No setters exist, so values come only from deserialization. Unset int fields read 0 and
 * unset strings read null.
 */
package com.calreria.health.manager.entity.userLogin.response;

/**
 * One login record; type is text holding a decimal number (see Constans.USER_TYPE_*).
 */
public class Data {
    private int operId;
    private int schoolId;
    private String schoolName;
    private int teacherId;
    private String teacherName;
    private int teacherType;
    private String teacherTypeName;
    private String token;
    private String type;

    public int getOperId() {
        return operId;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public int getTeacherType() {
        return teacherType;
    }

    public String getTeacherTypeName() {
        return teacherTypeName;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }
}
