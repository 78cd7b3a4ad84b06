/*
 * Outgoing envelope: callers set a token and any params object on the nested Request.
 */
package com.calreria.health.manager.httpProtocol;

/**
 * Request envelope posted as JSON: {"request":{"token":..,"params":{..}}}.
 */
public class HttpRequest {
    /**
     * Built at construction, so getRequest never returns null and callers fill the same Request in
     * place.
     */
    private Request request = new Request();

    public Request getRequest() {
        return request;
    }

    public static class Request {
        private String token;
        private Object params;

        public void setToken(String token) {
            this.token = token;
        }

        public void setParams(Object params) {
            this.params = params;
        }
    }
}
