/*
 * Immutable point in double precision with value equality.
 */
package com.talvario.sdk.types;

/**
 * A point in degrees.
 */
public class LatLng {
    public final double lat;
    public final double lng;

    public LatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LatLng)) return false;
        LatLng other = (LatLng) o;
        // Double.compare makes NaN equal to NaN and tells 0.0 from -0.0, matching Double.hashCode,
        // so equal points always hash alike.
        return Double.compare(lat, other.lat) == 0 && Double.compare(lng, other.lng) == 0;
    }

    @Override
    public int hashCode() {
        // Weighting lat by 31 usually gives swapped pairs such as (1, 2) and (2, 1) different
        // hashes.
        return 31 * Double.hashCode(lat) + Double.hashCode(lng);
    }

    @Override
    public String toString() {
        return "LatLng{" + lat + ", " + lng + "}";
    }
}
