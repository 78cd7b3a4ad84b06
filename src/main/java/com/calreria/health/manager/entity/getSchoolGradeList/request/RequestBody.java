/*
 * Write-only parameters for a grade-list call: a school id and a page chosen by pageNumb and
 * pageSize, each 0 until its setter runs.
 */
package com.calreria.health.manager.entity.getSchoolGradeList.request;

public class RequestBody {
    private int schoolId;
    private int pageNumb;
    private int pageSize;

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public void setPageNumb(int pageNumb) {
        this.pageNumb = pageNumb;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
