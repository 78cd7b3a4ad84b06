/*
 * Innermost level of a group-list reply, holding the GroupInfo list with no setter.
 */
package com.calreria.health.manager.entity.getGroupList.response;

import com.calreria.health.entity.GroupInfo;

import java.util.List;

public class MainData {
    private List<GroupInfo> data;

    public List<GroupInfo> getData() {
        return data;
    }
}
