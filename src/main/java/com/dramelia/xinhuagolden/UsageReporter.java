package com.dramelia.xinhuagolden;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

final class UsageReporter {

    private UsageReporter() {
    }

    /**
     * Queues an analytics event for one push request: its result code, how long it took and
     * whether it failed.
     */
    static void report(Context context, int code, long elapsedMillis, int failed) {
        try {
            // JSONObject.put throws only for a null name or a non-finite number, and neither can
            // occur here.
            DataCache.cacheEvent(context, new JSONObject().put("type", "push_request").put("code", code)
                    .put("elapsed", elapsedMillis).put("failed", failed));
        } catch (JSONException e) {
            Logger.logError("UsageReporter", e.toString());
        }
    }
}
