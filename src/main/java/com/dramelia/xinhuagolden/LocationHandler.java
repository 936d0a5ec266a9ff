/*
 * Message 1002 asks the tracker's provider for one update, delivered on this handler's looper;
 * without location permission, the error is stored and the tracker is stopped.
 */
package com.dramelia.xinhuagolden;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * On its tracker's thread, asks the tracker's provider for one fresh fix (message 1002).
 */
final class LocationHandler extends Handler {
    private final LocationTracker tracker;

    LocationHandler(LocationTracker tracker, Looper looper) {
        super(looper);
        this.tracker = tracker;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1002) {
            try {
                // Passing getLooper() makes the listener run on this same thread; other message
                // codes are ignored.
                tracker.locationManager.requestSingleUpdate(tracker.provider, tracker.locationListener, getLooper());
            } catch (SecurityException e) {
                tracker.setErrorMessage(e.getMessage());
                tracker.stop();
            }
        }
    }
}
