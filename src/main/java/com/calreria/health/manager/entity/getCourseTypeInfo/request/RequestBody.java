/*
 * Request body carrying one integer type, with a setter only.
 */
package com.calreria.health.manager.entity.getCourseTypeInfo.request;

public class RequestBody {
    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
