/*
 * One course type from the reply: its integer key and display name, both read-only.
 */
package com.calreria.health.manager.entity.getCourseTypeInfo.response;

public class Data {
    private int typeKey;
    private String typeName;

    public int getTypeKey() {
        return typeKey;
    }

    public String getTypeName() {
        return typeName;
    }
}
