package com.talvario.sdk.types;

import com.google.gson.JsonObject;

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
        this.eventType = toEventType(rawEventId);
        this.raw = raw;
    }

    /**
     * The server's codes: 1 and 6 phone moved, 2 hard brake, 3 hard turn, 4 hard acceleration,
     * 5 speeding, 7 calling, 8 tapping.
     */
    private static MapEventType toEventType(int code) {
        switch (code) {
            case 1:
            case 6:
                return MapEventType.PHONE_MOVED;
            case 2:
                return MapEventType.HARD_BRAKE;
            case 3:
                return MapEventType.HARD_TURN;
            case 4:
                return MapEventType.HARD_ACCEL;
            case 5:
                return MapEventType.SPEEDING;
            case 7:
                return MapEventType.CALLING;
            case 8:
                return MapEventType.TAPPING;
            default:
                return MapEventType.UNKNOWN;
        }
    }

    @Override
    public String toString() {
        return "MapEvent{ts=" + ts + ", type=" + eventType + " (" + rawEventId + "), lat=" + lat + ", lon=" + lon
                + ", speedKmh=" + speedKmh + ", durationSec=" + durationSec + "}";
    }
}
