/*
 * Reply to addCourseStartInfo: the base Response fields plus a Result that wraps MainData and its
 * data list.
 */
package com.calreria.health.manager.entity.addCourseStartInfo;

import com.calreria.health.manager.entity.addCourseStartInfo.response.Result;
import com.calreria.health.manager.httpProtocol.Response;

public class ResponseBody extends Response {
    private Result result;

    public Result getResult() {
        return result;
    }
}
