/*
 * Request body for one page of device groups: operator and school ids plus page number and page
 * size. All four are write-only ints that stay 0 when not set.
 */
package com.calreria.health.manager.entity.getGroupList.request;

public class RequestBody {
    private int operId;
    private int schoolId;
    private int pageNumb;
    private int pageSize;

    public void setOperId(int operId) {
        this.operId = operId;
    }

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
