package com.calreria.health.dao.entity;

import org.xutils.db.annotation.Column;

/**
 * Base of the stored entities: the auto-generated row id, column "id".
 */
public abstract class EntityBase {
    @Column(name = "id", isId = true)
    private int id;

    public void setId(int id) {
        this.id = id;
    }
}
