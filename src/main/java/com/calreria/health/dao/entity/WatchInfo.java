/*
 * Stores one bracelet as a table row: device id, type, MAC address, heartSid, sortId, online flag
 * and update time. studentId and name are carried alongside without columns.
 */
package com.calreria.health.dao.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A bracelet of the current group; studentId and name come from the join in WatchInfoDao.
 */
@Table(name = "WatchInfo")
public class WatchInfo extends EntityBase {
    /**
     * Only deviceId and sortId can be read back here; every other field is write-only in this
     * class.
     */
    @Column(name = "deviceId")
    private String deviceId;
    @Column(name = "deviceType")
    private String deviceType;
    @Column(name = "macAddress")
    private String macAddress;
    @Column(name = "heartSid")
    private int heartSid;
    @Column(name = "sortId")
    private int sortId;
    @Column(name = "online")
    private int online;
    @Column(name = "updateTime")
    private long updateTime;
    private int studentId;
    private String name;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setHeartSid(int heartSid) {
        this.heartSid = heartSid;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
