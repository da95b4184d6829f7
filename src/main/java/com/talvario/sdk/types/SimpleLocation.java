package com.talvario.sdk.types;

import com.talvario.sdk.internal.types.LocationSource;

/**
 * One location fix of the current drive, written one JSON line per fix by CurrentTripRecorder
 * and read back by MapDataReader.
 */
public class SimpleLocation {
    public long ts;
    public double lat;
    public double lon;
    public double altitude;
    public LocationSource source;

    public SimpleLocation(long ts, double lat, double lon, double altitude, LocationSource source) {
        this.ts = ts;
        this.lat = lat;
        this.lon = lon;
        this.altitude = altitude;
        this.source = source;
    }

    public double getLatitude() {
        return lat;
    }

    public double getLongitude() {
        return lon;
    }

    /**
     * True when the fix has a timestamp and a latitude and longitude on the globe (a line read
     * back without them holds 0 or out-of-range values).
     */
    public boolean checkIntegrity() {
        return ts > 0
                && !Double.isNaN(lat) && lat >= -90.0 && lat <= 90.0
                && !Double.isNaN(lon) && lon >= -180.0 && lon <= 180.0;
    }

    @Override
    public String toString() {
        return "SimpleLocation{ts=" + ts + ", lat=" + lat + ", lon=" + lon + ", altitude=" + altitude
                + ", source=" + source + "}";
    }
}
