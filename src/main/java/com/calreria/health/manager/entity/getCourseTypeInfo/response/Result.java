/*
 * Holds the mainData object between the reply body and its list.
 */
package com.calreria.health.manager.entity.getCourseTypeInfo.response;

public class Result {
    private MainData mainData;

    public MainData getMainData() {
        return mainData;
    }
}
