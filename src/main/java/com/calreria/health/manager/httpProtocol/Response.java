package com.calreria.health.manager.httpProtocol;

/**
 * status "01" success, "02" failure; message is the server's text.
 */
public class Response {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
