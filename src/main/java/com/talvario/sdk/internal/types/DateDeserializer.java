package com.talvario.sdk.internal.types;

import com.google.gson.JsonPrimitive;

import java.util.Date;

/**
 * Reads a date string of the backend (ISO 8601) into a Date, by the rules of the SDK's Gson
 * {@link com.talvario.sdk.types.DateDeserializer}; an unreadable string throws JsonParseException.
 */
public final class DateDeserializer {

    private static final com.talvario.sdk.types.DateDeserializer GSON_DESERIALIZER = new com.talvario.sdk.types.DateDeserializer();

    private DateDeserializer() {
    }

    public static Date deserialize(String date) {
        return GSON_DESERIALIZER.deserialize(new JsonPrimitive(date), Date.class, null);
    }
}
