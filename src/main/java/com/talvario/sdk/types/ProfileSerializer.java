package com.talvario.sdk.types;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.TimeZone;

/**
 * Writes a Profile with snake_case keys, its dates and time zone in the SDK's string forms, and
 * without the fields that are null: a profile update carries only the fields that are set, even
 * where the surrounding Gson writes nulls.
 */
public class ProfileSerializer implements JsonSerializer<Profile> {

    private static final Gson PROFILE_GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(Date.class, new DateSerializer())
            .registerTypeAdapter(TimeZone.class, new TimeZoneSerializer())
            .create();

    @Override
    public JsonElement serialize(Profile src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null) {
            return JsonNull.INSTANCE;
        }
        return PROFILE_GSON.toJsonTree(src, Profile.class);
    }
}
