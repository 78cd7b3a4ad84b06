/*
 * Pairs a numeric course type key with its display name, the same two fields that
 * getCourseTypeInfo's response Data carries.
 */
package com.calreria.health.entity;

public class CourseInfoType {
    private int typeKey;
    private String typeName;

    public int getTypeKey() {
        return typeKey;
    }

    public void setTypeKey(int typeKey) {
        this.typeKey = typeKey;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
