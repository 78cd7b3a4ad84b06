/*
 * Holds one past lesson for display: lesson and class ids, grade and class names, lesson name and
 * creation date. All fields are read-only here.
 */
package com.calreria.health.entity;

/**
 * One past lesson in the history list.
 */
public class HistoryCourseInfo {
    private int inClassId;
    private int classId;
    private String gradeName;
    private String className;
    private String inClassName;
    /**
     * createDate stays a string exactly as received; nothing in this class parses it.
     */
    private String createDate;

    public int getInClassId() {
        return inClassId;
    }

    public int getClassId() {
        return classId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getClassName() {
        return className;
    }

    public String getInClassName() {
        return inClassName;
    }

    public String getCreateDate() {
        return createDate;
    }
}
