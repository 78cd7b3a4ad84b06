package com.calreria.health.manager.entity.addCourseEnd;

import com.calreria.health.manager.httpProtocol.Response;

/**
 * Only status and message are read from this reply.
 */
public class ResponseBody extends Response {
}
