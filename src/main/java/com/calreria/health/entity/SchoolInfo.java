/*
 * Stores a school as a table row with its server id sid and its name; both have getters only.
 */
package com.calreria.health.entity;

import com.calreria.health.dao.entity.EntityBase;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "SchoolInfo")
public class SchoolInfo extends EntityBase {
    @Column(name = "sid")
    private int sid;
    @Column(name = "schoolName")
    private String schoolName;

    public int getSid() {
        return sid;
    }

    public String getSchoolName() {
        return schoolName;
    }
}
