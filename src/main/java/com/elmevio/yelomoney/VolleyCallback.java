/*
 * Receives a request's reply from Webservices: the response body, or "failed" plus the error
 * message.
 */
package com.elmevio.yelomoney;

public interface VolleyCallback {
    void onSuccessResponse(String result);
}
