package com.talvario.sdk.util

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.talvario.sdk.types.AppServerErrorCode
import com.talvario.sdk.types.AppServerErrorCodeDeserializer
import com.talvario.sdk.types.DateDeserializer
import com.talvario.sdk.types.DateSerializer
import com.talvario.sdk.types.TimeZoneDeserializer
import com.talvario.sdk.types.TimeZoneSerializer
import java.util.Date
import java.util.TimeZone

/**
 * The SDK's shared Gson, with the adapters of the SDK's other Gson (SimpleModel.getGson): field
 * names become snake case (a field userId maps to the JSON key user_id), dates are the server's
 * ISO 8601, and time zones and error codes go through their own adapters.
 */
object GsonHelper {
    /** A new builder on every call, so a caller may change it (e.g. serializeNulls) without touching [gson]. */
    @JvmStatic
    val builder: GsonBuilder
        get() = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(Date::class.java, DateDeserializer())
            .registerTypeAdapter(Date::class.java, DateSerializer())
            .registerTypeAdapter(TimeZone::class.java, TimeZoneDeserializer())
            .registerTypeAdapter(TimeZone::class.java, TimeZoneSerializer())
            .registerTypeAdapter(AppServerErrorCode::class.java, AppServerErrorCodeDeserializer())

    @get:JvmName("gson")
    val gson: Gson = builder.create()

    @JvmStatic
    fun getGson(): Gson = gson
}
