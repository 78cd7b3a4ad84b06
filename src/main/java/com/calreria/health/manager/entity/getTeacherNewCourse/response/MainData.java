/*
 * Innermost level of this reply, holding the InClassInfo list; it has no setter.
 */
package com.calreria.health.manager.entity.getTeacherNewCourse.response;

import com.calreria.health.entity.InClassInfo;

import java.util.List;

public class MainData {
    private List<InClassInfo> data;

    public List<InClassInfo> getData() {
        return data;
    }
}
