package com.talvario.drivewell.api.pojo;

import com.talvario.sdk.types.MapWaypoint;

import java.util.Date;

/**
 * A map waypoint of a drive read through the V1 API (its points and the events merged into them,
 * see TripUtils.mergeEventsIntoWaypointsV1). It carries the same values as MapWaypoint, whose
 * line types it derives the same way.
 */
public class MapWayPointV1 extends MapWaypoint {

    public MapWayPointV1(double lat, double lon, Date ts, double avgSpeedKmh, double maxSpeedKmh, double speedLimitKmh,
                         int distractions, int[] lineTypes, boolean estimated) {
        super(lat, lon, ts, avgSpeedKmh, maxSpeedKmh, speedLimitKmh, distractions, lineTypes, estimated);
    }
}
