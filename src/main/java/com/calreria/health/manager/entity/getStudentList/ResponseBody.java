/*
 * Reply body: Response's status and message, plus a Result that leads through MainData to the
 * StudentInfo list.
 */
package com.calreria.health.manager.entity.getStudentList;

import com.calreria.health.manager.entity.getStudentList.response.Result;
import com.calreria.health.manager.httpProtocol.Response;

public class ResponseBody extends Response {
    private Result result;

    public Result getResult() {
        return result;
    }
}
