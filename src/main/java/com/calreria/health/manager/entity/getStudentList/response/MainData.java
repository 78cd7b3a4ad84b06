/*
 * Innermost level of the student-list reply, holding the StudentInfo list; it has no setter.
 */
package com.calreria.health.manager.entity.getStudentList.response;

import com.calreria.health.dao.entity.StudentInfo;

import java.util.List;

public class MainData {
    private List<StudentInfo> data;

    public List<StudentInfo> getData() {
        return data;
    }
}
