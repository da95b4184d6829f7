/*
 * Maps the column types of TripsDb to and from what SQLite stores. Each pair of methods is
 * inverse, and every converter shown passes null through as null. JSON is written and read with
 * the shared Gson from GsonHelper. The two event-type methods are instance methods, while the
 * others are static and can be called directly, as WayPointsDAO_Impl does with dateToTimestamp.
 */
package com.talvario.drivewell.api.database;

import androidx.room.TypeConverter;

import com.google.gson.reflect.TypeToken;
import com.talvario.drivewell.api.pojo.EventV1;
import com.talvario.drivewell.api.pojo.WaypointV1;
import com.talvario.drivewell.util.TripUtils;
import com.talvario.sdk.types.DateTimePosition;
import com.talvario.sdk.types.MapEventType;
import com.talvario.sdk.util.GsonHelper;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

/**
 * Column conversions of TripsDb: times are stored as epoch milliseconds, map event types as their
 * raw event ids, and a drive's start, end, way points and events as JSON text.
 */
public class RoomConverters {
    /**
     * The TypeToken keeps the generic list type that erasure would lose, so Gson builds WaypointV1
     * elements on read rather than generic maps.
     */
    private static final Type WAY_POINTS_TYPE = new TypeToken<List<WaypointV1>>() {
    }.getType();
    private static final Type EVENTS_TYPE = new TypeToken<List<EventV1>>() {
    }.getType();

    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        // For example, a Date one second after the epoch is stored as 1000.
        return date == null ? null : date.getTime();
    }

    @TypeConverter
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public int getRawEventIdFromWayPoint(MapEventType mapEventType) {
        // Delegates to TripUtils in both directions, so the stored integer is whatever TripUtils
        // maps the type to.
        return TripUtils.getRawEventType(mapEventType);
    }

    @TypeConverter
    public MapEventType getMapEventTypeFromRawEventId(int rawEventId) {
        return TripUtils.getEventType(rawEventId);
    }

    @TypeConverter
    public static String fromDateTimePosition(DateTimePosition position) {
        return position == null ? null : GsonHelper.getGson().toJson(position);
    }

    @TypeConverter
    public static DateTimePosition toDateTimePosition(String json) {
        // A NULL column gives null instead of being handed to Gson.
        return json == null ? null : GsonHelper.getGson().fromJson(json, DateTimePosition.class);
    }

    @TypeConverter
    public static String fromWayPointList(List<WaypointV1> wayPoints) {
        return wayPoints == null ? null : GsonHelper.getGson().toJson(wayPoints, WAY_POINTS_TYPE);
    }

    @TypeConverter
    public static List<WaypointV1> toWayPointList(String json) {
        // Reading uses the same Type as writing, so text written by fromWayPointList comes back as
        // a list of WaypointV1.
        return json == null ? null : GsonHelper.getGson().fromJson(json, WAY_POINTS_TYPE);
    }

    @TypeConverter
    public static String fromEventList(List<EventV1> events) {
        return events == null ? null : GsonHelper.getGson().toJson(events, EVENTS_TYPE);
    }

    @TypeConverter
    public static List<EventV1> toEventList(String json) {
        return json == null ? null : GsonHelper.getGson().fromJson(json, EVENTS_TYPE);
    }
}
