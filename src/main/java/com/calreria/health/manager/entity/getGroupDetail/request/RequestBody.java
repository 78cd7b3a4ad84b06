/*
 * Holds three int ids (operator, school, group) for one request. Each is passed through its getter
 * and setter unchanged and reads as 0 when not set.
 */
package com.calreria.health.manager.entity.getGroupDetail.request;

public class RequestBody {

    private int operId;//注册Id
    private int schoolId;//关联schoolInfo 学校Id
    private int groupId;//ClassInfo 用户设备分找信息 Id

    public int getOperId() {
        return operId;
    }

    public void setOperId(int operId) {
        this.operId = operId;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
