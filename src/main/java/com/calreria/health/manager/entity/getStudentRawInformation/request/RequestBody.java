/*
 * Write-only parameters for a raw-information call: school, in-class, student and operator ids, a
 * student number, and paging. There are no getters, so nothing in the app reads these values back.
 */
package com.calreria.health.manager.entity.getStudentRawInformation.request;

public class RequestBody {
    private int schoolId;
    private int inClassId;
    private int studentId;
    /**
     * studentNo is the only reference field, and it stays null until set, while the int fields
     * start at 0.
     */
    private String studentNo;
    private int operId;
    private int pageNumb;
    private int pageSize;

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public void setInClassId(int inClassId) {
        this.inClassId = inClassId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public void setOperId(int operId) {
        this.operId = operId;
    }

    public void setPageNumb(int pageNumb) {
        this.pageNumb = pageNumb;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
