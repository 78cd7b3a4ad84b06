/*
 * Middle level of the login reply, wrapping its MainData.
 */
package com.calreria.health.manager.entity.userLogin.response;

public class Result {
    private MainData mainData;

    public MainData getMainData() {
        return mainData;
    }
}
