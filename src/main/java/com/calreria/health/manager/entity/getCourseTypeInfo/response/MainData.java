/*
 * Wraps the reply's course type entries as a list in its data field.
 */
package com.calreria.health.manager.entity.getCourseTypeInfo.response;

import java.util.List;

public class MainData {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }
}
