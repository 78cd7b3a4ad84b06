/*
 * Stores one student as a table row: id, number, name, gender, birth date, weight and
 * whishtHearRate, plus deviceId, sortId and online. Only deviceId, sortId and online have setters.
 */
package com.calreria.health.dao.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A student of the current class; deviceId, sortId and online are set on the tablet.
 */
@Table(name = "StudentInfo")
public class StudentInfo extends EntityBase {
    /**
     * studentId is the student's own id, separate from the row id in EntityBase. The class report
     * passes it on as the studentId extra.
     */
    @Column(name = "studentId")
    private int studentId;
    /**
     * studentNo is text, so numbers with leading zeros keep them.
     */
    @Column(name = "studentNo")
    private String studentNo;
    @Column(name = "name")
    private String name;
    @Column(name = "gender")
    private String gender;//0 男, 1 女
    @Column(name = "birthDate")
    private String birthDate;//yyyy-MM-dd
    @Column(name = "weight")
    private float weight;
    @Column(name = "whishtHearRate")
    private int whishtHearRate;
    @Column(name = "deviceId")
    private String deviceId;
    /**
     * sortId and online are plain ints that read 0 until they are set.
     */
    @Column(name = "sortId")
    private int sortId;
    @Column(name = "online")
    private int online;//1：手环在线

    public int getStudentId() {
        return studentId;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public float getWeight() {
        return weight;
    }

    public int getWhishtHearRate() {
        return whishtHearRate;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }
}
