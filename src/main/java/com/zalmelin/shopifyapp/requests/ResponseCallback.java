/*
 * Callbacks run on the UI thread, as RequestExecutor delivers them.
 */
package com.zalmelin.shopifyapp.requests;

/**
 * Receives a request's outcome: the response with true, or the error text with false.
 */
public interface ResponseCallback {
    void onResponse(Object response, boolean status);
}
