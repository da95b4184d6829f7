package com.talvario.sdk.types;

import java.util.List;

/**
 * A scored drive ready for the map: its box, its events, its waypoints and their coordinates.
 */
public class MapScoredTrip {
    public final BoundingBox boundingBox;
    public final MapEvent[] events;
    public final List<MapWaypoint> waypoints;
    public final List<LatLng> points;

    public MapScoredTrip(BoundingBox boundingBox, MapEvent[] events, List<MapWaypoint> waypoints, List<LatLng> points) {
        this.boundingBox = boundingBox;
        this.events = events;
        this.waypoints = waypoints;
        this.points = points;
    }
}
