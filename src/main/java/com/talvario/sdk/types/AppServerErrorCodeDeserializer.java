/*
 * Lets Gson read an AppServerErrorCode from a JSON number by passing its int value to
 * AppServerErrorCode.fromKey.
 */
package com.talvario.sdk.types;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Gson json deserializer for {@link AppServerErrorCode} values.
 */
public class AppServerErrorCodeDeserializer implements JsonDeserializer {
    @Override
    public AppServerErrorCode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A non-numeric element makes getAsInt throw, and that exception leaves deserialize.
        return AppServerErrorCode.fromKey(json.getAsInt());
    }
}
