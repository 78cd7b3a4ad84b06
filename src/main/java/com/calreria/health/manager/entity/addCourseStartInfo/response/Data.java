/*
 * Wraps the single int per-lesson id returned in a response. It reads as 0 until setInClassId is
 * called.
 */
package com.calreria.health.manager.entity.addCourseStartInfo.response;

/**
 * @ClassName: Data
 * @PackAge: com.calreria.health.manager.entity.addCourseStartInfo.response
 * @Description: 返回的数据
 */
public class Data {
    private int inClassId; //inclass中生成的每节课程的唯一编号

    public int getInClassId() {
        return inClassId;
    }

    public void setInClassId(int inClassId) {
        this.inClassId = inClassId;
    }
}
