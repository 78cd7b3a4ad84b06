/*
 * Reply to getGroupDetail: the base Response fields plus one Result object returned by getResult.
 */
package com.calreria.health.manager.entity.getGroupDetail;

import com.calreria.health.manager.entity.getGroupDetail.response.Result;
import com.calreria.health.manager.httpProtocol.Response;

public class ResponseBody extends Response {
    private Result result;

    public Result getResult() {
        return result;
    }
}
