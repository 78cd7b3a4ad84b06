/*
 * Write-only parameters for a new-course lookup: school and teacher ids, plus a keyword that stays
 * null until set.
 */
package com.calreria.health.manager.entity.getTeacherNewCourse.request;

public class RequestBody {
    private int schoolId;
    private int teacherId;
    private String keyword;

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
