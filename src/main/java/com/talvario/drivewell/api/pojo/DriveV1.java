/*
 * Holds one drive record as mapped by Gson from its JSON keys, and derives views from it for other
 * code. getCombinedV1Event and getCombinedV1WayPoints stamp each event or waypoint with the drive
 * id and its list position, while getWaypoints reduces waypoints to plain coordinates.
 * getGeoPosition reverse-geocodes a position and replaces start or end with a copy that carries
 * place names, until setGeoSyncSuccess turns further lookups off. Serialization goes through
 * GsonHelper, with the captured type tokens returned for callers that parse single drives or
 * ResultSegment wrappers.
 */
package com.talvario.drivewell.api.pojo;

import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import com.talvario.drivewell.types.ResultSegment;
import com.talvario.drivewell.types.groups.SerializableToJSON;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.DateTimePosition;
import com.talvario.sdk.types.LatLng;
import com.talvario.sdk.types.UserTransportationMode;
import com.talvario.sdk.util.GsonHelper;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DriveV1 implements SerializableToJSON {
    public static final String TAG = "Drive";
    /**
     * The anonymous TypeToken subclass keeps the generic type at runtime, and getSerializableType
     * returns it.
     */
    public static Type SERIALIZABLE_TYPE = new TypeToken<DriveV1>() {
    }.getType();
    /**
     * Captures the full generic type ResultSegment<DriveV1>, which a plain class literal could not
     * express; getResultSegmentType returns it.
     */
    public static Type RESULTSEGMENT_TYPE = new TypeToken<ResultSegment<DriveV1>>() {
    }.getType();

    @SerializedName("id")
    public String id;
    @SerializedName("dataset_id")
    public Integer dataset_id;
    @SerializedName("user_id")
    public Integer user_id;
    @SerializedName("vehicle_id")
    public String vehicle_id;
    @SerializedName("hide")
    public Boolean hide;
    @SerializedName("utc_offset")
    public String utc_offset;
    @SerializedName("start")
    public DateTimePosition start;
    @SerializedName("end")
    public DateTimePosition end;
    @SerializedName("distance_mapmatched_km")
    public Float distanceMapmatchedKm;
    @SerializedName("score")
    public Float score;
    @SerializedName("star_rating")
    public Float starRating;
    @SerializedName("star_rating_accel")
    public Float starRatingAccel;
    @SerializedName("star_rating_brake")
    public Float starRatingBrake;
    @SerializedName("star_rating_turn")
    public Float starRatingTurn;
    @SerializedName("star_rating_speeding")
    public Float starRatingSpeeding;
    @SerializedName("star_rating_phone_motion")
    public Float starRatingPhoneMotion;
    @SerializedName("night")
    public String night;
    @SerializedName("tag_mac_address")
    public String tag_mac_address;
    @SerializedName("passenger_star_rating")
    public Float passenger_star_rating;
    @SerializedName("stop_reason")
    public String stopReason;
    @SerializedName("classification_label")
    public String classificationLabel;
    @SerializedName("nightdriving_sec")
    public Integer nightDrivingSeconds;
    @SerializedName("speeding_sec")
    public Integer speedingSeconds;
    @SerializedName("phone_motion_sec")
    public Integer phoneMotionSeconds;
    @SerializedName("waypoints")
    public List<WaypointV1> wayPoints;
    @SerializedName("events")
    public List<EventV1> events;
    @SerializedName("tag_only")
    public Boolean tagOnly;
    @SerializedName("_links")
    public ResultSegment.Link driveLink;
    @SerializedName("transportation_mode")
    public String transportationMode;
    @SerializedName("passenger_score")
    public Float passengerScore;
    @SerializedName("star_rating_awareness")
    public Float starRatingAwareness;
    @SerializedName("star_rating_smoothness")
    public Float starRatingSmoothness;
    @SerializedName("star_rating_night")
    public Float starRatingNight;
    @SerializedName("star_rating_roads")
    public Float starRatingRoads;
    @SerializedName("idle_sec")
    public Integer idleSeconds;

    // Set once the geo data has been synced; further reverse geocoding is skipped
    private transient boolean mHasGeoDataP = false;

    /**
     * Returns new EventV1 copies, not the originals; a null events list yields an empty list
     * rather than null.
     */
    public List<EventV1> getCombinedV1Event() {

        ArrayList<EventV1> eventsLevels = new ArrayList<>();

        if (events != null) {
            for (int i = 0; i < events.size(); i++) {
                EventV1 _event = events.get(i);
                // The index is the event's position in the list, so the third event gets index 2
                // and all copies share this drive's id.
                eventsLevels.add(new EventV1(_event, i, id));
            }
        }

        return eventsLevels;
    }

    /**
     * Unlike getCombinedV1Event there is no null check, so wayPoints must be set before this is
     * called.
     */
    public List<WaypointV1> getCombinedV1WayPoints() {
        ArrayList<WaypointV1> waypoints = new ArrayList<>(wayPoints.size());
        for (int i = 0; i < wayPoints.size(); i++) {
            WaypointV1 waypoint = wayPoints.get(i);
            waypoints.add(new WaypointV1(id, i, waypoint));
        }

        return waypoints;
    }

    @Override
    public Type getSerializableType() {
        return SERIALIZABLE_TYPE;
    }

    @Override
    public String toJSONString() {
        return GsonHelper.getGson().toJson(this, getClass());
    }

    @Override
    public Type getResultSegmentType() {
        return RESULTSEGMENT_TYPE;
    }

    /**
     * Milliseconds between the two timestamps, e.g. a start at 10:00:00 and an end at 10:30:00
     * give 1800000; null when either endpoint is missing, and both ts values must be non-null.
     */
    public Long getDurationMillis() {
        return end != null && start != null ? end.ts.getTime() - start.ts.getTime() : null;
    }

    /**
     * Matches the stored string against enum constant names ignoring case; an empty string, null
     * or any unmatched name returns null.
     */
    public UserTransportationMode getUserTransportationMode() {
        if (TextUtils.isEmpty(transportationMode))
            return null;

        UserTransportationMode[] modes = UserTransportationMode.values();
        for (UserTransportationMode mode : modes) {
            if (mode.name().equalsIgnoreCase(transportationMode)) {
                return mode;
            }
        }

        return null;
    }

    public List<LatLng> getWaypoints() {
        ArrayList<LatLng> latLngs = new ArrayList<LatLng>();
        if (wayPoints != null) {
            for (WaypointV1 wayPoint : wayPoints) {
                // Coordinates are narrowed with floatValue, so every waypoint needs non-null lat
                // and lon.
                latLngs.add(new LatLng(wayPoint.lat.floatValue(), wayPoint.lon.floatValue()));
            }
        }
        return latLngs;
    }

    @Override
    public String toString() {
        // Prints only the count, so 42 waypoints appear as "{+42}" instead of the whole list.
        String waypointsSummary = (wayPoints == null) ? "null" : "{+" + wayPoints.size() + "}";
        return String.format("{id = %s, dataset_id = %s, user_id = %s, vehicle_id = '%s', hide = '%s', utc_offset = '%s', start = %s, end = %s," +
                        " distance_mapmatched_km = %s, star_rating = %s, star_rating_accel = %s, star_rating_brake = %s, star_rating_turn = %s," +
                        " star_rating_speeding = %s, star_rating_phone_motion = %s, night = '%s', tag_mac_address = '%s', passenger_star_rating = %s," +
                        " stop_reason = %s, classification_label = %s, nightdriving_sec = %s, speeding_sec = %s, phone_motion_sec = %s, idle_sec = %s," +
                        " waypoints = %s, events = %s}",
                id, dataset_id, user_id, vehicle_id, hide, utc_offset, start, end, distanceMapmatchedKm, starRating, starRatingAccel, starRatingBrake,
                starRatingTurn, starRatingSpeeding, starRatingPhoneMotion, night, tag_mac_address, passenger_star_rating, stopReason,
                classificationLabel, nightDrivingSeconds, speedingSeconds, phoneMotionSeconds, idleSeconds, waypointsSummary, events);
    }

    // Reverse-geocodes the position and stores the result as the drive's start or end
    synchronized public boolean getGeoPosition(DateTimePosition position, Geocoder geocoder, boolean isStart) {
        // Once setGeoSyncSuccess has been called, returns false without calling the geocoder.
        if (mHasGeoDataP) {
            return false;
        }
        // With no geocoder backend on the device, nothing is looked up and the method returns
        // false.
        if (Geocoder.isPresent()) {
            try {
                // Asks for at most one address; an empty or null result falls through to return
                // false.
                List<Address> addresses = geocoder.getFromLocation(position.lat, position.lon, 1);
                if (addresses != null && addresses.size() > 0) {
                    Address address = addresses.get(0);
                    // Keeps the original timestamp and coordinates, adding locality, admin area
                    // and country code; the new object replaces start or end, not the passed
                    // position.
                    DateTimePosition geoPosition = new DateTimePosition(position.ts, position.lat, position.lon,
                            address.getLocality(), address.getAdminArea(), address.getCountryCode());
                    if (isStart)
                        start = geoPosition;
                    else
                        end = geoPosition;
                    return true;
                }
            } catch (IOException e) {
                // On a lookup failure the whole drive is logged via toString and start and end
                // stay unchanged.
                CLog.e(TAG, "Errors getting geo result for: " + toString(), e);
                return false;
            }
        }
        return false;
    }

    /**
     * The flag is transient, so Gson does not write it, and a drive parsed from JSON starts with
     * lookups enabled again.
     */
    public void setGeoSyncSuccess() {
        this.mHasGeoDataP = true;
    }
}
