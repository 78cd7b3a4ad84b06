/*
 * Innermost level of the login reply, holding a list of Data records; it has no setter.
 */
package com.calreria.health.manager.entity.userLogin.response;

import java.util.List;

public class MainData {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }
}
