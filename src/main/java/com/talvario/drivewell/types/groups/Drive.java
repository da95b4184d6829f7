/*
 * Models one recorded drive as the server sends it in JSON: start and end time and place,
 * distance, several star ratings and scores, string labels, and nested waypoint and event lists.
 * Gson fills the annotated fields. toJSONString writes the object back through the shared Gson
 * instance, and the two Type constants let callers parse a single drive or a ResultSegment of
 * drives generically. Helper methods turn the string labels into UserTransportationMode values,
 * compute duration from the start and end timestamps, and reduce waypoints to plain coordinates.
 * Waypoint.toLegacy converts a waypoint into the SDK's MapWaypoint form.
 */
package com.talvario.drivewell.types.groups;

import android.text.TextUtils;

import com.talvario.drivewell.types.ResultSegment;
import com.talvario.sdk.types.DateTimePosition;
import com.talvario.sdk.types.LatLng;
import com.talvario.sdk.types.MapWaypoint;
import com.talvario.sdk.types.UserTransportationMode;
import com.talvario.sdk.util.GsonHelper;
import com.google.gson.reflect.TypeToken;

import io.reactivex.subjects.BehaviorSubject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class Drive implements SerializableToJSON {
    public static final String TAG = "Drive";

    /**
     * Anonymous TypeToken subclasses keep the generic type past erasure; getSerializableType and
     * getResultSegmentType return these two values.
     */
    public static Type SERIALIZABLE_TYPE = new TypeToken<Drive>(){}.getType();
    public static Type RESULTSEGMENT_TYPE = new TypeToken<ResultSegment<Drive>>(){}.getType();

    /**
     * One driving event at a point on the route. When Gson builds an Event through its no-arg
     * constructor, any speed or duration key missing from the JSON keeps its -1 starting value.
     */
    public static class Event {
        public Integer event_type;
        public Float lat;
        public Float lon;
        public Double value;
        @com.google.gson.annotations.SerializedName("severe")
        public Boolean isSevere;
        public Boolean minor;
        @com.google.gson.annotations.SerializedName("speed_kmh")
        public Double speedKmh = -1.0;
        @com.google.gson.annotations.SerializedName("duration_sec")
        public Float durationSec = -1.0f;
        @com.google.gson.annotations.SerializedName("speed_delta_kmh")
        public Float speedDeltaKmh = -1.0f;
        @com.google.gson.annotations.SerializedName("duration_for_speed_delta_sec")
        public Float durationForSpeedDeltaSec = -1.0f;
        @com.google.gson.annotations.SerializedName("turn_dps")
        public Float turnDps;
        @com.google.gson.annotations.SerializedName("speed_limit_kmh")
        public Double speedLimitKmh = -1.0;
        public Date ts;

        /**
         * Prints only the first few fields; duration, speed delta, turn rate and speed limit are
         * left out.
         */
        @Override
        public String toString() {
            return "Event [event_type=" + event_type + ", ts=" + ts + ", lat=" + lat + ", lon=" + lon + ", value=" + value
                    + ", severe=" + isSevere + ", minor=" + minor + ", speed_kmh=" + speedKmh + "]";
        }

        /**
         * Sets lat and lon to -1 rather than null; event_type, value, the severity flags, turnDps
         * and ts stay null.
         */
        public Event() {
            lat = -1.0f;
            lon = -1.0f;
        }

        /**
         * Boxes every primitive argument, so an Event built here has no null numeric or flag
         * fields; only ts can be null, if the caller passes null.
         */
        public Event(int event_type, Date ts, float lat, float lon, double value,
                     boolean severe, boolean minor, double speed_kmh,
                     float duration_sec, float speed_delta_kmh, float duration_for_speed_delta_sec,
                     float turn_dps, double speed_limit_kmh) {
            this.event_type = event_type;
            this.ts = ts;
            this.lat = lat;
            this.lon = lon;
            this.value = value;
            this.isSevere = severe;
            this.minor = minor;
            this.speedKmh = speed_kmh;
            this.durationSec = duration_sec;
            this.speedDeltaKmh = speed_delta_kmh;
            this.durationForSpeedDeltaSec = duration_for_speed_delta_sec;
            this.turnDps = turn_dps;
            this.speedLimitKmh = speed_limit_kmh;
        }
    }

    /**
     * One sampled route point with a time, speeds in km/h, a phone motion code and display codes;
     * every field is boxed, so any of them can be null after parsing.
     */
    public static class Waypoint {
        public Float lat;
        public Float lon;
        public Date ts;
        public Double avg_moving_speed_kmh;
        public Double max_speed_kmh;
        public Double speed_limit_kmh;
        public Integer phone_motion;
        public Integer[] display_code;
        public Boolean prepended;

        public Waypoint(float lat, float lon, Date ts, double avgMovingSpeed, double maxSpeed, double speedLimit, Integer phoneMotion, Integer[] displayCodes, boolean prepended) {
            this.lat = lat;
            this.lon = lon;
            this.ts = ts;
            this.avg_moving_speed_kmh = avgMovingSpeed;
            this.max_speed_kmh = maxSpeed;
            this.speed_limit_kmh = speedLimit;
            this.phone_motion = phoneMotion;
            this.display_code = displayCodes;
            this.prepended = prepended;
        }

        @Override
        public String toString() {
            return "Waypoint [lat=" + lat + ", lon=" + lon + ", ts=" + ts + ", avg_moving_speed_kmh=" + avg_moving_speed_kmh + ", max_speed_kmh=" + max_speed_kmh + ", speed_limit_kmh=" + speed_limit_kmh + ", phone_motion=" + phone_motion + ", display_code=" + Arrays.toString(display_code) + ", prepended=" + prepended + "]";
        }

        /**
         * Builds the SDK MapWaypoint, which receives a primitive int array and plain phone motion
         * and prepended values instead of the boxed fields.
         */
        public MapWaypoint toLegacy() {
            int[] to_mws_display_code = null;
            // A null code array stays null; otherwise each element is unboxed in order, so [3, 7]
            // becomes int {3, 7}, and a null element throws NullPointerException.
            if (display_code != null) {
                to_mws_display_code = new int[display_code.length];
                for (int i = 0; i < display_code.length; i++) {
                    to_mws_display_code[i] = display_code[i];
                }
            }
            // A missing phone motion becomes 0 and a missing prepended flag becomes true; lat,
            // lon, ts and the speeds are passed as they are.
            return new MapWaypoint(lat, lon, ts, avg_moving_speed_kmh, max_speed_kmh, speed_limit_kmh, phone_motion == null ? 0 : phone_motion, to_mws_display_code, prepended == null ? true : prepended);
        }

    }

    @com.google.gson.annotations.SerializedName("id")
    public String id;
    @com.google.gson.annotations.SerializedName("version")
    public Integer version;
    @com.google.gson.annotations.SerializedName("dataset_id")
    public Integer dataset_id;
    @com.google.gson.annotations.SerializedName("user_id")
    public Integer user_id;
    @com.google.gson.annotations.SerializedName("vehicle_id")
    public String vehicle_id;
    @com.google.gson.annotations.SerializedName("hide")
    public Boolean hide;
    @com.google.gson.annotations.SerializedName("utc_offset")
    public String utc_offset;
    @com.google.gson.annotations.SerializedName("start")
    public DateTimePosition start;
    @com.google.gson.annotations.SerializedName("end")
    public DateTimePosition end;
    @com.google.gson.annotations.SerializedName("distance_mapmatched_km")
    public Float distanceMapmatchedKm;
    /**
     * The overall and per-category star ratings are boxed Floats and stay null when the JSON omits
     * them.
     */
    @com.google.gson.annotations.SerializedName("star_rating")
    public Float starRating;
    @com.google.gson.annotations.SerializedName("star_rating_accel")
    public Float starRatingAccel;
    @com.google.gson.annotations.SerializedName("star_rating_brake")
    public Float starRatingBrake;
    @com.google.gson.annotations.SerializedName("star_rating_turn")
    public Float starRatingTurn;
    @com.google.gson.annotations.SerializedName("star_rating_speeding")
    public Float starRatingSpeeding;
    @com.google.gson.annotations.SerializedName("star_rating_phone_motion")
    public Float starRatingPhoneMotion;
    @com.google.gson.annotations.SerializedName("tag_only")
    public Boolean tagOnly;
    @com.google.gson.annotations.SerializedName("night")
    public String night;
    @com.google.gson.annotations.SerializedName("tag_mac_address")
    public String tag_mac_address;
    @com.google.gson.annotations.SerializedName("passenger_score")
    public Float passengerScore;
    @com.google.gson.annotations.SerializedName("passenger_star_rating")
    public Float passenger_star_rating;
    @com.google.gson.annotations.SerializedName("stop_reason")
    public String stopReason;
    @com.google.gson.annotations.SerializedName("classification_label")
    public String classificationLabel;
    @com.google.gson.annotations.SerializedName("transportation_mode")
    public String transportationMode;

    @com.google.gson.annotations.SerializedName("waypoints")
    public List<Waypoint> waypoints;
    @com.google.gson.annotations.SerializedName("events")
    public List<Event> events;
    @com.google.gson.annotations.SerializedName("star_rating_night")
    public Float starRatingNight;
    @com.google.gson.annotations.SerializedName("star_rating_roads")
    public Float starRatingRoads;
    @com.google.gson.annotations.SerializedName("star_rating_awareness")
    public Float starRatingAwareness;
    @com.google.gson.annotations.SerializedName("star_rating_smoothness")
    public Float starRatingSmoothness;
    @com.google.gson.annotations.SerializedName("score")
    public Float score;

    /**
     * A BehaviorSubject is created with each Drive; it hands its latest item to each new
     * subscriber.
     */
    BehaviorSubject mGeocodeStatus = BehaviorSubject.create();

    /**
     * Compares the label with each UserTransportationMode constant name, ignoring letter case, and
     * returns the matching constant. A null, empty or unmatched label gives null rather than an
     * exception.
     */
    private UserTransportationMode getLabel(String label) {
        if (label == null || TextUtils.isEmpty(label)) {
            return null;
        }
        UserTransportationMode[] values = UserTransportationMode.values();
        // Scans every constant in declaration order, and the first case-insensitive match wins.
        for (UserTransportationMode value : values) {
            if (value.name().equalsIgnoreCase(label)) {
                return value;

            }
        }
        return null;

    }

    //return the classfication label in the form of UserTransportationMode
    public UserTransportationMode getClassificationLabel() {
        return getLabel(classificationLabel);
    }

    /**
     * Returns end minus start in milliseconds, or null if either endpoint is missing. For example,
     * a start ts of 1,000 ms and an end ts of 1,531,000 ms give 1,530,000. Both ts values must be
     * non-null, and the result is negative if end comes before start.
     */
    public Long getDurationMillis() {
        if (end != null && start != null) {
            // Date.getTime is epoch milliseconds, so the difference does not depend on time zone
            // or on utc_offset.
            return end.ts.getTime() - start.ts.getTime();
        }

        return null;
    }

    @Override
    public Type getSerializableType() {
        return SERIALIZABLE_TYPE;
    }

    @Override
    public Type getResultSegmentType() {
        return RESULTSEGMENT_TYPE;

    }

    @Override
    public String toJSONString() {
        // Passes the runtime class as the type, so a subclass's own fields are included, and uses
        // the app-wide Gson from GsonHelper.
        return GsonHelper.getGson().toJson(this, getClass());
    }

    //return the transportation mode label in the form of UserTransportationMode
    public UserTransportationMode getUserTransportationMode() {
        return getLabel(transportationMode);
    }

    /**
     * Returns only coordinates, one LatLng per waypoint in the same order; a null waypoint list
     * gives an empty list, never null.
     */
    public List<LatLng> getWaypoints() {
        ArrayList<LatLng> result = new ArrayList<>();

        if (waypoints != null) {
            for (Waypoint waypoint : waypoints) {
                result.add(new LatLng(waypoint.lat, waypoint.lon));
            }
        }
        return result;

    }

    @Override
    public String toString() {
        // Waypoints print only as a count, so 120 points show as {+120}, while events print in
        // full. Score, passenger score, the tag-only flag, transportation mode and the night,
        // roads, awareness and smoothness ratings are not included.
        return String.format("{id = %s, version = %s, dataset_id = %s, user_id = %s, vehicle_id = '%s', " +
                        "hide = '%s', utc_offset = '%s', start = %s, end = %s, " +
                        "distance_mapmatched_km = %s, star_rating = %s, " +
                        "star_rating_accel = %s, star_rating_brake = %s, star_rating_turn = %s, star_rating_speeding = %s, star_rating_phone_motion = %s, " +
                        "night = '%s', tag_mac_address = '%s', passenger_star_rating = %s, " +
                        "stop_reason = %s, classification_label = %s, waypoints = %s, events = %s}",
                id, version, dataset_id, user_id, vehicle_id,
                hide, utc_offset, start, end,
                distanceMapmatchedKm, starRating,
                starRatingAccel, starRatingBrake, starRatingTurn, starRatingSpeeding, starRatingPhoneMotion,
                night, tag_mac_address, passenger_star_rating,
                stopReason, classificationLabel, waypoints == null ? "null" : ("{+" + waypoints.size() + "}"), events);
    }
}
