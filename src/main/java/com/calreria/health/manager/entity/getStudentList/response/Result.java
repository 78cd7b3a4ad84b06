/*
 * Middle level of the student-list reply, wrapping its MainData.
 */
package com.calreria.health.manager.entity.getStudentList.response;

public class Result {
    private MainData mainData;

    public MainData getMainData() {
        return mainData;
    }
}
