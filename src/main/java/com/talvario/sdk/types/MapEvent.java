package com.talvario.sdk.types;

import com.google.gson.JsonObject;
import com.talvario.drivewell.util.TripUtils;

import java.util.Date;

/**
 * One scored event on a trip map, as MapEventDeserializer reads it. Numeric fields the server
 * leaves out hold -1; raw keeps the event's JSON as received.
 */
public class MapEvent {
    public final Date ts;
    public final double lat;
    public final double lon;
    public final double value;
    public final double speedKmh;
    public final double speedLimitKmh;
    public final boolean isSevere;
    public final boolean isMinor;
    public final float durationSec;
    public final float speedDeltaKmh;
    public final float durationForSpeedDeltaSec;
    public final float turnDps;
    /** The server's event_type code. */
    public final int rawEventId;
    /** The kind of event the code stands for; codes without a kind are UNKNOWN. */
    public final MapEventType eventType;
    public final transient JsonObject raw;

    public MapEvent(Date ts, double lat, double lon, double value, double speedKmh, double speedLimitKmh,
                    boolean isSevere, boolean isMinor, float durationSec, float speedDeltaKmh,
                    float durationForSpeedDeltaSec, float turnDps, int rawEventId, JsonObject raw) {
        this.ts = ts;
        this.lat = lat;
        this.lon = lon;
        this.value = value;
        this.speedKmh = speedKmh;
        this.speedLimitKmh = speedLimitKmh;
        this.isSevere = isSevere;
        this.isMinor = isMinor;
        this.durationSec = durationSec;
        this.speedDeltaKmh = speedDeltaKmh;
        this.durationForSpeedDeltaSec = durationForSpeedDeltaSec;
        this.turnDps = turnDps;
        this.rawEventId = rawEventId;
        this.eventType = TripUtils.getEventType(rawEventId);
        this.raw = raw;
    }

    @Override
    public String toString() {
        return "MapEvent{ts=" + ts + ", type=" + eventType + " (" + rawEventId + "), lat=" + lat + ", lon=" + lon
                + ", speedKmh=" + speedKmh + ", durationSec=" + durationSec + "}";
    }
}
