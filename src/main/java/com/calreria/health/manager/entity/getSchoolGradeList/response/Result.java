/*
 * Middle level of the grade-list reply, wrapping its MainData.
 */
package com.calreria.health.manager.entity.getSchoolGradeList.response;

public class Result {
    private MainData mainData;

    public MainData getMainData() {
        return mainData;
    }
}
