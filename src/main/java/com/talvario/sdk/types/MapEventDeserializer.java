/*
 * Turns a JSON object into a MapEvent for Gson. The timestamp goes through the Gson context. Every
 * other field is read only when its key is present and not JSON null; otherwise a sentinel default
 * stays in place. The raw JSON object is passed to the constructor along with the parsed values.
 */
package com.talvario.sdk.types;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.Date;

public class MapEventDeserializer implements JsonDeserializer<MapEvent> {

    @Override
    public MapEvent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject mapEventObject = json.getAsJsonObject();
        // The context parses this with whatever Date handling the Gson instance has. Unlike the
        // other fields, there is no presence or null check here.
        Date ts = context.deserialize(mapEventObject.get("ts"), Date.class);
        // -1f widens to -1.0, the same sentinel the other numeric fields keep when their key is
        // missing or null.
        double lat = -1f;
        // The JsonNull test is needed because getAsDouble on a JSON null throws instead of
        // returning a default.
        if (mapEventObject.has("lat") && !(mapEventObject.get("lat") instanceof JsonNull)) {
            lat = mapEventObject.get("lat").getAsDouble();
        }
        double lon = -1;
        if (mapEventObject.has("lon") && !(mapEventObject.get("lon") instanceof JsonNull)) {
            lon = mapEventObject.get("lon").getAsDouble();
        }
        double value = -1;
        if (mapEventObject.has("value") && !(mapEventObject.get("value") instanceof JsonNull)) {
            value = mapEventObject.get("value").getAsDouble();
        }
        double speedKmh = -1;
        if (mapEventObject.has("speed_kmh") && !(mapEventObject.get("speed_kmh") instanceof JsonNull)) {
            speedKmh = mapEventObject.get("speed_kmh").getAsDouble();
        }
        double speedLimitKmh = -1;
        if (mapEventObject.has("speed_limit_kmh") && !(mapEventObject.get("speed_limit_kmh") instanceof JsonNull)) {
            speedLimitKmh = mapEventObject.get("speed_limit_kmh").getAsDouble();
        }
        boolean isSevere = false;
        // Stays false unless the key exists, is non-null and holds true, so an explicit false also
        // leaves the default.
        if (mapEventObject.has("severe") && !(mapEventObject.get("severe") instanceof JsonNull) && mapEventObject.get("severe").getAsBoolean()) {
            isSevere = true;
        }
        boolean isMinor = false;
        if (mapEventObject.has("minor") && !(mapEventObject.get("minor") instanceof JsonNull) && mapEventObject.get("minor").getAsBoolean()) {
            isMinor = true;
        }

        // These four fields are read as float, so double values in the JSON lose precision.
        float durationS = -1;
        if (mapEventObject.has("duration_sec") && !(mapEventObject.get("duration_sec") instanceof JsonNull)) {
            durationS = mapEventObject.get("duration_sec").getAsFloat();
        }
        float speedDeltaKmh = -1;
        if (mapEventObject.has("speed_delta_kmh") && !(mapEventObject.get("speed_delta_kmh") instanceof JsonNull)) {
            speedDeltaKmh = mapEventObject.get("speed_delta_kmh").getAsFloat();
        }
        float durationForSpeedDeltaS = -1;
        if (mapEventObject.has("duration_for_speed_delta_sec") && !(mapEventObject.get("duration_for_speed_delta_sec") instanceof JsonNull)) {
            durationForSpeedDeltaS = mapEventObject.get("duration_for_speed_delta_sec").getAsFloat();
        }
        float turnDps = -1;
        if (mapEventObject.has("turn_dps") && !(mapEventObject.get("turn_dps") instanceof JsonNull)) {
            turnDps = mapEventObject.get("turn_dps").getAsFloat();
        }
        // Read with getAsInt; -1 marks a missing or null type.
        int eventType = -1;
        if (mapEventObject.has("event_type") && !(mapEventObject.get("event_type") instanceof JsonNull)) {
            eventType = mapEventObject.get("event_type").getAsInt();
        }

        return new MapEvent(ts, lat, lon, value, speedKmh, speedLimitKmh, isSevere, isMinor, durationS, speedDeltaKmh, durationForSpeedDeltaS, turnDps, eventType, mapEventObject);
    }
}
