/*
 * Middle level of a group-list reply, wrapping its MainData.
 */
package com.calreria.health.manager.entity.getGroupList.response;

public class Result {
    private MainData mainData;

    public MainData getMainData() {
        return mainData;
    }
}
