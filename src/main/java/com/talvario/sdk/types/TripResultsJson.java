package com.talvario.sdk.types;

import java.util.Date;

/**
 * The JSON of a scored drive's map data as stored in the results directory.
 */
public class TripResultsJson {

    public static class JsonMapData {
        public JsonWaypoint[] waypoints;
        public MapEvent[] events;
    }

    public static class JsonWaypoint {
        public float lat;
        public float lon;
        public Date ts;
        public double avg_moving_speed_kmh;
        public double max_speed_kmh;
        public double speed_limit_kmh;
        public int phone_motion;
        public int[] display_code;
        public boolean prepended;
    }
}
