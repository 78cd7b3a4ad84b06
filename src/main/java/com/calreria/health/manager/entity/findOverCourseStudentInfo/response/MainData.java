/*
 * Wraps the reply's OverCourseStudentInfo entries as a list in its data field.
 */
package com.calreria.health.manager.entity.findOverCourseStudentInfo.response;

import com.calreria.health.entity.OverCourseStudentInfo;

import java.util.List;

public class MainData {
    private List<OverCourseStudentInfo> data;

    public List<OverCourseStudentInfo> getData() {
        return data;
    }
}
