/*
 * Innermost level of the raw-information reply, holding the StudentHeartList list; it has no
 * setter.
 */
package com.calreria.health.manager.entity.getStudentRawInformation.response;

import com.calreria.health.entity.StudentHeartList;

import java.util.List;

public class MainData {
    private List<StudentHeartList> data;

    public List<StudentHeartList> getData() {
        return data;
    }
}
