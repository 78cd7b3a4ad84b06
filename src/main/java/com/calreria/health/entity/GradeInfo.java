/*
 * Stores a grade as a table row holding its server gradeId and name. It also carries the grade's
 * classes as a list of ClassInfo rows.
 */
package com.calreria.health.entity;

import com.calreria.health.dao.entity.ClassInfo;
import com.calreria.health.dao.entity.EntityBase;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.util.List;

/**
 * A grade of the school; classInfoList holds its classes and is not stored.
 */
@Table(name = "GradeInfo")
public class GradeInfo extends EntityBase {
    @Column(name = "gradeId")
    private int gradeId;
    @Column(name = "name")
    private String name;
    private List<ClassInfo> classInfoList;

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ClassInfo> getClassInfoList() {
        return classInfoList;
    }

    public void setClassInfoList(List<ClassInfo> classInfoList) {
        this.classInfoList = classInfoList;
    }
}
