package com.calreria.health.entity;

/**
 * A device group (a set of bracelets).
 */
public class GroupInfo {
    private int groupId;
    private String groupName;

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
