/*
 * Request body for one page of the grade list: school and grade ids plus page number and page
 * size. All four are write-only ints that stay 0 when not set.
 */
package com.calreria.health.manager.entity.getGradeList.request;

public class RequestBody {
    private int schoolId;
    private int gradeId;
    private int pageNumb;
    private int pageSize;

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public void setPageNumb(int pageNumb) {
        this.pageNumb = pageNumb;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
