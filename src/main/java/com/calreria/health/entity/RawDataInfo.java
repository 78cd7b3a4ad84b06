/*
 * Pairs a bracelet's device id with its latest raw packet bytes, a data type code and the
 * StudentInfo it belongs to.
 */
package com.calreria.health.entity;

import com.calreria.health.dao.entity.StudentInfo;

/**
 * The last advertisement packet seen from one student's bracelet.
 */
public class RawDataInfo {
    private String deviceId;
    /**
     * The setter stores the array by reference, so a caller that reuses its buffer changes the
     * packet held here.
     */
    private byte[] rawData;
    private int dataType;
    private StudentInfo studentInfo;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public byte[] getRawData() {
        return rawData;
    }

    public void setRawData(byte[] rawData) {
        this.rawData = rawData;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public StudentInfo getStudentInfo() {
        return studentInfo;
    }

    public void setStudentInfo(StudentInfo studentInfo) {
        this.studentInfo = studentInfo;
    }
}
