package com.talvario.sdk.tuple

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.internal.bind.JsonTreeWriter
import java.lang.reflect.Type

/**
 * Serializes a Location with lower-case-with-underscores field names and leaves out the source
 * of GPS fixes, which the LocationDeserializer restores. This serializer goes with the
 * LocationDeserializer.
 */
class LocationSerializer: JsonSerializer<Location> {

    override fun serialize(
        location: Location,
        type: Type,
        context: JsonSerializationContext
    ): JsonElement {

        // A fresh Gson avoids recursing into this serializer. It skips the transient
        // isLocationLogged.
        val gson = GsonBuilder().apply {
            setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        }.create()
        // This builds a JSON tree directly, so the source key can be removed without reparsing a
        // string.
        val out = JsonTreeWriter()
        gson.toJson(location, Location::class.java, out)
        val serializedLocation: JsonObject = out.get().asJsonObject
        // With no source key and no gps flag, LocationDeserializer restores GPS.
        if (location.isGPS()) {
            serializedLocation.remove(Location.LOCATION_SOURCE_KEY)
        }
        return serializedLocation
    }
}
