package com.talvario.sdk.util

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.talvario.sdk.types.TimeZoneDeserializer
import java.util.TimeZone

/**
 * The SDK's shared Gson. Field names become snake case (a field userId maps to the JSON key
 * user_id), as in the SDK's other Gson, and time zones are read with TimeZoneDeserializer.
 */
object GsonHelper {
    /** A new builder on every call, so a caller may change it (e.g. serializeNulls) without touching [gson]. */
    @JvmStatic
    val builder: GsonBuilder
        get() = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(TimeZone::class.java, TimeZoneDeserializer())

    @JvmStatic
    val gson: Gson = builder.create()
}
