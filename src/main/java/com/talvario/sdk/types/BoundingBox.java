/*
 * Immutable holder for a box's four corner values, each a float fixed once in the constructor.
 */
package com.talvario.sdk.types;

/**
 * The smallest latitude/longitude box holding a drive's points.
 */
public class BoundingBox {
    public final float minLat;
    public final float minLon;
    public final float maxLat;
    public final float maxLon;

    public BoundingBox(float minLat, float minLon, float maxLat, float maxLon) {
        this.minLat = minLat;
        this.minLon = minLon;
        this.maxLat = maxLat;
        this.maxLon = maxLon;
    }

    /**
     * There is no equals or hashCode override, so two boxes with the same corners are still
     * different objects in sets and maps.
     */
    @Override
    public String toString() {
        return "BoundingBox{minLat=" + minLat + ", minLon=" + minLon + ", maxLat=" + maxLat + ", maxLon=" + maxLon + "}";
    }
}
