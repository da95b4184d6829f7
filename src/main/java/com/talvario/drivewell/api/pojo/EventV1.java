/*
 * Holds one driving event as Gson maps it from JSON, plus a derived MapEventType and, on copies,
 * the owning drive id and the event's list index. A field-by-field constructor and a copy
 * constructor both derive the map type through TripUtils, and the no-arg constructor does not.
 */
package com.talvario.drivewell.api.pojo;

import com.talvario.drivewell.util.TripUtils;
import com.talvario.sdk.types.MapEventType;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class EventV1 {
    public Integer event_type;
    public Date ts;
    public Float lat;
    public Float lon;
    public Double value;
    @SerializedName("severe")
    public Boolean isSevere;
    @SerializedName("minor")
    public Boolean minor;
    @SerializedName("speed_kmh")
    public Double speedKmh;
    /**
     * Primitive float, so a missing duration reads as 0 rather than null, unlike the other numeric
     * fields.
     */
    @SerializedName("duration_sec")
    public float durationSec;
    @SerializedName("speed_delta_kmh")
    public Float speedDeltaKmh;
    @SerializedName("duration_for_speed_delta_sec")
    public Float durationForSpeedDeltaSec;
    @SerializedName("turn_dps")
    public Float turnDps;
    @SerializedName("speed_limit_kmh")
    public Double speedLimitKmh;
    @SerializedName("sub_type")
    public String subType;

    /**
     * The constructors derive mapEventType from event_type; eventIndex and id are set only by the
     * copy constructor.
     */
    public MapEventType mapEventType;
    public Integer eventIndex;
    public String id;

    /**
     * Leaves mapEventType, eventIndex and id unset, so getMapEventType returns null for such an
     * object unless it is copied.
     */
    public EventV1() {
    }

    /**
     * Primitive arguments are boxed into the wrapper fields, so none of them end up null.
     */
    public EventV1(int event_type, Date ts, float lat, float lon, double value, boolean isSevere, boolean minor,
                   double speed_kmh, float duration_sec, float speed_delta_kmh, float duration_for_speed_delta_sec, float turn_dps, double speedLimit, String subType) {
        this.event_type = event_type;
        this.ts = ts;
        this.lat = lat;
        this.lon = lon;
        this.value = value;
        this.isSevere = isSevere;
        this.minor = minor;
        this.speedKmh = speed_kmh;
        this.durationSec = duration_sec;
        this.speedDeltaKmh = speed_delta_kmh;
        this.durationForSpeedDeltaSec = duration_for_speed_delta_sec;
        this.turnDps = turn_dps;
        this.speedLimitKmh = speedLimit;
        this.subType = subType;

        mapEventType = TripUtils.getEventType(event_type);
    }

    /**
     * Copies field references, so the ts Date object is shared with the source event; mapEventType
     * is recomputed from event_type rather than copied.
     */
    public EventV1(EventV1 event, int evtIndex, String tripId) {
        this.id = tripId;
        this.eventIndex = evtIndex;

        this.event_type = event.event_type;
        this.mapEventType = TripUtils.getEventType(this.event_type);

        this.ts = event.ts;
        this.lat = event.lat;
        this.lon = event.lon;
        this.value = event.value;

        this.isSevere = event.isSevere;

        this.minor = event.minor;
        this.speedKmh = event.speedKmh;
        this.durationSec = event.durationSec;
        this.speedDeltaKmh = event.speedDeltaKmh;
        this.durationForSpeedDeltaSec = event.durationForSpeedDeltaSec;
        this.turnDps = event.turnDps;
        this.speedLimitKmh = event.speedLimitKmh;
        this.subType = event.subType;
    }// combo event

    /**
     * Null when the event came from the no-arg constructor.
     */
    public MapEventType getMapEventType() {
        return mapEventType;
    }

    @Override
    public String toString() {
        // Covers only a subset of fields; duration, speed delta, turn rate, speed limit, index and
        // id are left out.
        return "Event [event_type=" + event_type +
                ", ts=" + ts +
                ", lat=" + lat +
                ", lon=" + lon +
                ", value=" + value +
                ", severe=" + isSevere +
                ", minor=" + minor +
                ", speed_kmh=" + speedKmh +
                ", subtype=" + subType +
                "]";
    }
}
