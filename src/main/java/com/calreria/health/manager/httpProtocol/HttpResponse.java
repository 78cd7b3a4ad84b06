package com.calreria.health.manager.httpProtocol;

/**
 * Reply envelope: {"response":{..}}, T being Response or an action's ResponseBody.
 */
public class HttpResponse<T> {
    private T response;

    public T getResponse() {
        return response;
    }
}
