/*
 * Carries one request's settings to HttpHelper. Everything is fixed at construction except the
 * URL, which can be replaced, and the header map, which callers fill in place.
 */
package com.dramelia.xinhuagolden;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request for HttpHelper: its address, headers and body, and whether its answer is read.
 */
final class HttpRequest {
    /**
     * The same 30-second limit serves both connect and read.
     */
    private static final int TIMEOUT_MILLIS = 30000;
    /**
     * Keeps headers in the order callers put them.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final byte[] data;
    private final boolean responseNeeded;
    private String url;

    HttpRequest(String url, byte[] data, boolean responseNeeded) {
        this.url = url;
        this.data = data;
        this.responseNeeded = responseNeeded;
    }

    String getUrl() {
        return url;
    }

    void setUrl(String url) {
        this.url = url;
    }

    boolean isResponseNeeded() {
        return responseNeeded;
    }

    Map<String, String> getHeaders() {
        return headers;
    }

    int getConnectTimeout() {
        return TIMEOUT_MILLIS;
    }

    int getReadTimeout() {
        return TIMEOUT_MILLIS;
    }

    byte[] getData() {
        return data;
    }
}
