package com.dramelia.xinhuagolden;

import java.util.HashMap;
import java.util.Map;

/**
 * What HttpHelper got back from an address: the HTTP status (or its own error code), the body and
 * the headers it keeps.
 */
final class HttpResponse {
    private final String url;
    private final Map<String, String> headers = new HashMap<>();
    /**
     * Stays 0 until setCode is called.
     */
    private int code;
    private String result;

    HttpResponse(String url) {
        this.url = url;
    }

    void setCode(int code) {
        this.code = code;
    }

    int getCode() {
        return code;
    }

    void setResult(String result) {
        this.result = result;
    }

    void putHeader(String name, String value) {
        // A second header with the same name replaces the first.
        headers.put(name, value);
    }

    @Override
    public String toString() {
        // For logging: address, code, headers and body, separated by spaces.
        return url + " " + code + " " + headers + " " + result;
    }
}
