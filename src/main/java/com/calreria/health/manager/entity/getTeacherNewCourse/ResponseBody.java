/*
 * Reply body: Response's status and message, plus a Result that leads through MainData to the
 * InClassInfo list.
 */
package com.calreria.health.manager.entity.getTeacherNewCourse;

import com.calreria.health.manager.entity.getTeacherNewCourse.response.Result;
import com.calreria.health.manager.httpProtocol.Response;

public class ResponseBody extends Response {
    private Result result;

    public Result getResult() {
        return result;
    }
}
