/*
 * Write-only parameters for a student-list call: school, grade and class ids narrow the list, and
 * pageNumb and pageSize pick a page. There are no getters, and each int stays 0 until its setter
 * runs.
 */
package com.calreria.health.manager.entity.getStudentList.request;

public class RequestBody {
    private int schoolId;
    private int gradeId;
    private int classId;
    private int pageNumb;
    private int pageSize;

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setPageNumb(int pageNumb) {
        this.pageNumb = pageNumb;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
