/*
 * Innermost level of this reply, holding the HistoryCourseInfo list; it has no setter.
 */
package com.calreria.health.manager.entity.getTeacherCourseInfo.response;

import com.calreria.health.entity.HistoryCourseInfo;

import java.util.List;

public class MainData {
    private List<HistoryCourseInfo> data;

    public List<HistoryCourseInfo> getData() {
        return data;
    }
}
