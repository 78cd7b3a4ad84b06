/*
 * Read-only fields that line up with the ClassInfo columns classId, gradeId, gradeName,
 * studentNumb and type.
 */
package com.calreria.health.manager.entity.getGradeList.response;

/**
 * One class of a grade; name is the class name.
 */
public class Data {
    private int classId;
    private String name;
    private int gradeId;
    private int studentNumb;
    private String type;
    private String gradeName;

    public int getClassId() {
        return classId;
    }

    public String getName() {
        return name;
    }

    public int getGradeId() {
        return gradeId;
    }

    public int getStudentNumb() {
        return studentNumb;
    }

    public String getType() {
        return type;
    }

    public String getGradeName() {
        return gradeName;
    }
}
