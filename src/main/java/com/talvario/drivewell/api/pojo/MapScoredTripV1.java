/*
 * Turns a stored drive into the map's point list. Each route point becomes a MapWayPointV1: a
 * missing latitude, longitude or phone motion is read as 0, and the display code is parsed into
 * line types. TripUtils then merges the stored events into that list. A null joined drive gives an
 * empty list and skips the merge. A drive with no route points still goes to the merge with an
 * empty list.
 */
package com.talvario.drivewell.api.pojo;

import com.talvario.drivewell.util.TripUtils;
import com.talvario.sdk.types.BoundingBox;

import java.util.ArrayList;
import java.util.List;

/**
 * A stored V1 drive ready for the map: its bounding box and its route points with its events
 * merged in by time (TripUtils.mergeEventsIntoWaypointsV1).
 */
public class MapScoredTripV1 {
    public final BoundingBox boundingBox;
    public final List<MapWayPointV1> mapEventsList;

    public MapScoredTripV1(BoundingBox boundingBox, DriveDetailsNew joinedDrive) {
        this.boundingBox = boundingBox;
        List<MapWayPointV1> points = new ArrayList<>();
        if (joinedDrive != null && joinedDrive.wayPoints != null) {
            for (WaypointV1 waypoint : joinedDrive.wayPoints) {
                // Points keep the stored order and none is marked estimated; phone motion is
                // passed where the constructor takes distractions.
                points.add(new MapWayPointV1(
                        waypoint.lat != null ? waypoint.lat : 0.0,
                        waypoint.lon != null ? waypoint.lon : 0.0,
                        waypoint.ts,
                        waypoint.avgMovingSpeedKmh,
                        waypoint.maxSpeedKmh,
                        waypoint.speedLimitKmh,
                        waypoint.phoneMotion != null ? waypoint.phoneMotion : 0,
                        lineTypes(waypoint.displayCode),
                        false));
            }
        }
        this.mapEventsList = joinedDrive == null ? points
                : TripUtils.mergeEventsIntoWaypointsV1(points, joinedDrive.events);
    }

    /** The display code as stored ("[1,0]" or "1,0": primary and secondary line type); null when absent or unreadable. */
    private static int[] lineTypes(String displayCode) {
        if (displayCode == null) {
            return null;
        }
        // Everything but digits, commas and minus signs is dropped first, so "[1, 0]" becomes
        // "1,0" and splits into {"1", "0"}; a single value gives fewer than two parts and so null,
        // while three or more are all kept.
        String[] parts = displayCode.replaceAll("[^0-9,-]", "").split(",");
        if (parts.length < 2) {
            return null;
        }
        // An empty or bare-minus piece, as in "1,,0", fails to parse and makes the whole code null
        // rather than a partial array.
        try {
            int[] codes = new int[parts.length];
            for (int i = 0; i < parts.length; i++) {
                codes[i] = Integer.parseInt(parts[i]);
            }
            return codes;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
