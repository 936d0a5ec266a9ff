package com.dramelia.xinhuagolden;

import android.content.Context;

import org.json.JSONArray;

/**
 * Adds events to the cached ones and uploads them, off the caller's thread.
 */
final class UploadTask implements Runnable {
    private final Context context;
    /**
     * Held as given, so changes to the array before run change what is uploaded.
     */
    private final JSONArray events;
    private final String source;

    UploadTask(Context context, JSONArray events, String source) {
        this.context = context;
        this.events = events;
        this.source = source;
    }

    @Override
    public void run() {
        DataCache.uploadCachedEvents(context, events, source);
    }
}
