/*
 * Middle level of this reply, wrapping its MainData.
 */
package com.calreria.health.manager.entity.getOverCourseClassInfo.response;

public class Result {
    private MainData mainData;

    public MainData getMainData() {
        return mainData;
    }
}
