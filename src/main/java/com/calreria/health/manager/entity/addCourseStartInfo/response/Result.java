/*
 * Middle layer of the reply, holding the single mainData object.
 */
package com.calreria.health.manager.entity.addCourseStartInfo.response;

public class Result {
    private MainData mainData;

    public MainData getMainData() {
        return mainData;
    }
}
