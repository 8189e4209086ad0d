package com.clevertap.android.signedcall.network;

public class HttpResponse {
    private final int code;
    private final Object body;

    public HttpResponse(int code, Object body) {
        this.code = code;
        this.body = body;
    }

    public int code() {
        return code;
    }

    /** A JSONObject when the body parses as one, else the text (or null). */
    public Object body() {
        return body;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
