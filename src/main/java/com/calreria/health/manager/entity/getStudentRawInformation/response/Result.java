/*
 * Middle level of the raw-information reply, wrapping its MainData.
 */
package com.calreria.health.manager.entity.getStudentRawInformation.response;

public class Result {
    private MainData mainData;

    public MainData getMainData() {
        return mainData;
    }
}
