/*
 * Result of Http.Request.execute: the final response, or the exception ending it.
 */
package com.clevertap.android.signedcall.network;

public interface HttpCallback {
    void onResponse(HttpResponse response);

    void onFailure(Exception e);
}
