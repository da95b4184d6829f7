package com.talvario.sdk.internal.types;

import com.talvario.sdk.tuple.Location;

/**
 * The position sent in a live-tracking post: latitude, longitude and its time in seconds. The
 * coordinates appear in log output only when location logging is enabled.
 */
public class LiveTrackingLocation {
    public final double lat;
    public final double lon;
    public final long ts;
    private final transient boolean loggable;

    public LiveTrackingLocation(Location location, boolean loggable) {
        this.lat = location.getLat();
        this.lon = location.getLon();
        this.ts = location.getEpoch() / 1000L;
        this.loggable = loggable;
    }

    public LiveTrackingLocation(float lat, float lon, long ts, boolean loggable) {
        this.lat = lat;
        this.lon = lon;
        this.ts = ts;
        this.loggable = loggable;
    }

    @Override
    public String toString() {
        if (loggable) {
            return "LiveTrackingLocation{lat=" + lat + ", lon=" + lon + ", ts=" + ts + "}";
        }
        return "LiveTrackingLocation{ts=" + ts + "}";
    }
}
