package com.talvario.sdk.types;

import java.util.List;

/**
 * One trip's map as the trip details screen (TripDetailActivity) reads it: the trip, the box around
 * its route (null without a route), the route's points and the events scored on it (null while the
 * trip's results are not here). v1 is true when the route and events came through the V1 drives API.
 */
public class MapTrip {
    public final ProcessedTripSummary summary;
    public final BoundingBox boundingBox;
    public final List<LatLng> points;
    public final MapEvent[] events;
    public final boolean v1;

    public MapTrip(ProcessedTripSummary summary, BoundingBox boundingBox, List<LatLng> points, MapEvent[] events, boolean v1) {
        this.summary = summary;
        this.boundingBox = boundingBox;
        this.points = points;
        this.events = events;
        this.v1 = v1;
    }
}
