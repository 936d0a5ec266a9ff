package com.dramelia.xinhuagolden;

/**
 * A location fix, or the error that stood in for one.
 */
public final class Fix {
    /**
     * Check error first, because an error fix has zero coordinates, a null provider and time 0.
     */
    public final double latitude;
    public final double longitude;
    public final double altitude;
    public final float bearing;
    public final float accuracy;
    public final String provider;
    /** Time of the fix, in seconds since the epoch. */
    public final long time;
    /** True when the fix is the last known one rather than a fresh one. */
    public final boolean cached;
    /**
     * Non-null only for a fix built from an error.
     */
    public final String error;

    Fix(double latitude, double longitude, double altitude, float bearing, float accuracy, String provider,
        long time, boolean cached) {
        this(latitude, longitude, altitude, bearing, accuracy, provider, time, cached, null);
    }

    /**
     * error should be non-null, or this cannot be told apart from a real fix.
     */
    Fix(String error) {
        this(0, 0, 0, 0, 0, null, 0, false, error);
    }

    private Fix(double latitude, double longitude, double altitude, float bearing, float accuracy, String provider,
                long time, boolean cached, String error) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.bearing = bearing;
        this.accuracy = accuracy;
        this.provider = provider;
        this.time = time;
        this.cached = cached;
        this.error = error;
    }
}
