package com.talvario.sdk.tuple

import com.talvario.sdk.tuple.Location.Companion.LEGACY_IS_GPS_FLAG_KEY
import com.talvario.sdk.tuple.Location.Companion.LOCATION_SOURCE_KEY
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * This deserializer goes with the LocationSerializer and handles choosing
 * between the LocationSource enum over the LEGACY_IS_GPS_FLAG_KEY boolean
 */
class LocationDeserializer: JsonDeserializer<Location> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Location {
        // This throws if the element is not a JSON object.
        val locationObject = json.asJsonObject
        // Records written without a source key, including GPS fixes from LocationSerializer, need
        // the source worked out here.
        if (!locationObject.has(LOCATION_SOURCE_KEY)) {
            // without a source, derive it from the legacy gps flag; a missing flag means GPS
            val locationSource =
                if (locationObject.get(LEGACY_IS_GPS_FLAG_KEY)?.asBoolean != false) "GPS" else "NETLOC"
            locationObject.add(
                LOCATION_SOURCE_KEY, JsonPrimitive(locationSource)
            )
        }
        // A fresh Gson has no adapter registered for Location, so this does not call back into
        // this deserializer. Its naming policy matches LocationSerializer.
        return GsonBuilder().apply {
            setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        }.create()
            .fromJson(locationObject, TypeToken.get(typeOfT)) as Location
    }
}
