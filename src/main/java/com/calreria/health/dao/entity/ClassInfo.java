/*
 * Stores one selected class as an xUtils table row: school, grade, class, student count, type and
 * operator id, on top of the row id from EntityBase.
 */
package com.calreria.health.dao.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A class chosen by the teacher (at most 6 kept, see ClassInfoDao).
 */
@Table(name = "ClassInfo")
public class ClassInfo extends EntityBase {
    /**
     * schoolId has no setter, so callers can read it but cannot assign it through this class.
     */
    @Column(name = "schoolId")
    private int schoolId;
    @Column(name = "gradeId")
    private int gradeId;
    @Column(name = "gradeName")
    private String gradeName;
    @Column(name = "classId")
    private int classId;
    @Column(name = "className")
    private String className;
    /**
     * studentNumb and type have setters but no getters here, so they are only written, for
     * storage.
     */
    @Column(name = "studentNumb")
    private int studentNumb;
    @Column(name = "type")
    private String type;
    @Column(name = "operId")
    private int operId;

    public int getSchoolId() {
        return schoolId;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setStudentNumb(int studentNumb) {
        this.studentNumb = studentNumb;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getOperId() {
        return operId;
    }

    public void setOperId(int operId) {
        this.operId = operId;
    }
}
