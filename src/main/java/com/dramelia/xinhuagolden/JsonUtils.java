/*
 * Serializes any object to JSON with a Gson kept per instance.
 */
package com.dramelia.xinhuagolden;

import com.google.gson.Gson;

public class JsonUtils {

    private final Gson gson = new Gson();

    public String toJson(Object object) {
        return gson.toJson(object);
    }

}
