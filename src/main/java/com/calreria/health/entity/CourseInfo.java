package com.calreria.health.entity;

import com.calreria.health.manager.entity.addCourseStartInfo.request.RequestBody;

/**
 * The lesson posted by courseInfo/addCourseStartInfo: its request body, which sends the two flags
 * as text.
 */
public class CourseInfo extends RequestBody {

    public void setIsClassCollect(int isClassCollect) {
        setIsClassCollect(String.valueOf(isClassCollect));
    }

    public void setIsMtTime(int isMtTime) {
        setIsMtTime(String.valueOf(isMtTime));
    }
}
