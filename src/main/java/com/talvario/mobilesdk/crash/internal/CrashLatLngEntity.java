/*
 * Immutable latitude/longitude pair with value semantics. `component1` and `component2` mirror the
 * getters, `copy` builds a new entity, and equality compares both doubles.
 */
package com.talvario.mobilesdk.crash.internal;

public final class CrashLatLngEntity {

    private final double latitude;

    private final double longitude;

    public CrashLatLngEntity(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public double component1() {
        return this.latitude;
    }

    public double component2() {
        return this.longitude;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CrashLatLngEntity)) {
            return false;
        }
        CrashLatLngEntity latLngEntity = (CrashLatLngEntity) obj;
        // `Double.compare` makes NaN equal to NaN and 0.0 differ from -0.0, unlike `==`.
        // `hashCode` uses `Double.hashCode`, so the two stay consistent.
        if (Double.compare(this.latitude, latLngEntity.latitude) != 0) {
            return false;
        }
        return Double.compare(this.longitude, latLngEntity.longitude) == 0;
    }

    public int hashCode() {
        int hashLatitude = Double.hashCode(latitude);
        // Computes 31 * hash(latitude) + hash(longitude) in int arithmetic, where overflow simply
        // wraps.
        return Double.hashCode(longitude) + (hashLatitude * 31);
    }

    public String toString() {
        return "LatLngEntity(latitude=" + latitude + ", longitude=" + longitude + ')';
    }

    public CrashLatLngEntity copy(double latitude, double longitude) {
        return new CrashLatLngEntity(latitude, longitude);
    }

    /**
     * Each set mask bit keeps the entity's own value instead of the argument: bit 1 for latitude,
     * bit 2 for longitude; `obj` is ignored. With mask 1 and arguments 5.0, 7.0, the copy takes
     * the entity's latitude and longitude 7.0.
     */
    public static CrashLatLngEntity copy(CrashLatLngEntity latLngEntity, double latitude, double longitude, int mask, Object obj) {
        if ((mask & 1) != 0) {
            latitude = latLngEntity.latitude;
        }
        if ((mask & 2) != 0) {
            longitude = latLngEntity.longitude;
        }
        return latLngEntity.copy(latitude, longitude);
    }
}
