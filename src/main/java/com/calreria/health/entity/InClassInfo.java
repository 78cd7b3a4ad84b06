/*
 * Pairs an integer in-class session id with its display name using plain accessors; the id stays 0
 * and the name null until they are set.
 */
package com.calreria.health.entity;

public class InClassInfo {

    private int inClassId;
    private String inClassName;

    public int getInClassId() {
        return inClassId;
    }

    public void setInClassId(int inClassId) {
        this.inClassId = inClassId;
    }

    public String getInClassName() {
        return inClassName;
    }

    public void setInClassName(String inClassName) {
        this.inClassName = inClassName;
    }
}
