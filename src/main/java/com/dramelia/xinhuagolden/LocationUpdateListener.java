package com.dramelia.xinhuagolden;

import android.location.Location;
import android.location.LocationListener;

/**
 * Takes the fresh fix that a tracker asked for and ends its request.
 */
final class LocationUpdateListener implements LocationListener {
    private final LocationTracker tracker;

    LocationUpdateListener(LocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Marked as not cached because it is fresh. The tracker is stopped after this one fix.
        LocationTracker.handleFreshLocation(tracker, location, location.getProvider(), false);
        tracker.stop();
    }
}
