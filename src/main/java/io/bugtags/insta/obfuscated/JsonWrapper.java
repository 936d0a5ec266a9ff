/*
 * Wraps a JSONObject or JSONArray behind one lenient API that never throws on a kind mismatch.
 * Object reads fall back to a shared empty object, put calls that don't match the data's kind are
 * ignored, and toString gives an empty string when nothing is wrapped.
 */
package io.bugtags.insta.obfuscated;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class JsonWrapper {
    private static final JSONObject EMPTY_OBJECT = new JSONObject();
    private static final JSONArray EMPTY_ARRAY = new JSONArray();
    /**
     * A JSONObject, a JSONArray or null; wrap never stores anything else.
     */
    private Object data;

    public static JsonWrapper newObject() {
        return JsonWrapper.wrap(new HashMap<String, Object>());
    }

    public static JsonWrapper newArray() {
        return JsonWrapper.wrap(new ArrayList<String>());
    }

    public static JsonWrapper parse(String content) {
        Object data = null;

        if (content != null && content.length() >= 0) {
            try {
                // nextValue may return a scalar: for content "42" it yields a number, which wrap
                // discards, so the result wraps null. Parse errors are printed and also leave data
                // null.
                data = new JSONTokener(content).nextValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return wrap(data);
    }

    public static JsonWrapper wrap(Object object) {
        JsonWrapper jsonWrapper = new JsonWrapper();

        // An existing JSONObject or JSONArray is stored as is, so the wrapper and the caller share
        // it.
        if (object instanceof JSONArray || object instanceof JSONObject) {
            jsonWrapper.data = object;
        }

        if (object instanceof Map<?, ?>) {
            jsonWrapper.data = new JSONObject((Map<?, ?>) object);
        }

        if (object instanceof Collection<?>) {
            jsonWrapper.data = new JSONArray((Collection<?>) object);
        }

        return jsonWrapper;
    }

    public Object getData() {
        return data;
    }

    public String optString(String key) {
        return getJsonObject().optString(key);
    }

    public boolean has(String key) {
        return getJsonObject().has(key);
    }

    public JSONObject getJsonObject() {
        // Non-object data, including null, maps to the shared empty object, so optString returns
        // an empty string and has and keys report nothing.
        return (data instanceof JSONObject ? (JSONObject) data : EMPTY_OBJECT);
    }

    private Object unwrap(Object object) {
        return (object instanceof JsonWrapper) ? ((JsonWrapper) object).getData() : object;
    }

    public void put(String key, Object value) {
        if (data instanceof JSONObject) {
            try {
                ((JSONObject) data).put(key, unwrap(value));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void put(Object value) {
        if (data instanceof JSONArray) {
            ((JSONArray) data).put(unwrap(value));
        }
    }

    public Iterator<String> keys() {
        return getJsonObject().keys();
    }

    @Override
    public String toString() {
        if (data instanceof JSONArray) {
            return ((JSONArray) data).toString();

        } else if (data instanceof JSONObject) {
            return ((JSONObject) data).toString();
        }
        return "";
    }
}
