/*
 * Login parameters, fixed when the object is built; with no getters or setters, only serialization
 * reads them.
 */
package com.calreria.health.manager.entity.userLogin.request;

public class RequestBody {
    private String operName;
    private String password;

    public RequestBody(String operName, String password) {
        this.operName = operName;
        this.password = password;
    }
}
