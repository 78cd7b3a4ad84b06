/*
 * Innermost level of this reply, holding the OverCourseClassInfo list; it has no setter, so only
 * deserialization fills it.
 */
package com.calreria.health.manager.entity.getOverCourseClassInfo.response;

import com.calreria.health.entity.OverCourseClassInfo;

import java.util.List;

public class MainData {
    private List<OverCourseClassInfo> data;

    public List<OverCourseClassInfo> getData() {
        return data;
    }
}
