/*
 * Callback with success, failure and error outcomes, each carrying an untyped Object payload.
 */
package com.calreria.health.interfaces;

public interface CommonCallback {
    void onSuccess(Object object);
    void onFailure(Object object);
    void onError(Object object);
}
