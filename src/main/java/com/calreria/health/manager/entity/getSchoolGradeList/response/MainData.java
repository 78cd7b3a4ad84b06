/*
 * Innermost level of the grade-list reply, holding the GradeInfo list; it has no setter.
 */
package com.calreria.health.manager.entity.getSchoolGradeList.response;

import com.calreria.health.entity.GradeInfo;

import java.util.List;

public class MainData {
    private List<GradeInfo> data;

    public List<GradeInfo> getData() {
        return data;
    }
}
