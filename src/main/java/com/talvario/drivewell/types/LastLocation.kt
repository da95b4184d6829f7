/*
 * Holds a latitude and longitude pair, serializes itself with the shared Gson, and supplies the
 * generic types a reader needs for one location and for a ResultSegment page of locations.
 */
package com.talvario.drivewell.types

import com.google.gson.reflect.TypeToken
import com.talvario.drivewell.types.groups.SerializableToJSON
import com.talvario.sdk.util.GsonHelper
import java.lang.reflect.Type

/**
 * A group member's last shared location (the group "location" link), in degrees.
 */
class LastLocation(
    val lat: Double = 0.0,
    val lon: Double = 0.0,
) : SerializableToJSON {

    override fun toJSONString(): String = GsonHelper.gson.toJson(this, javaClass)

    override fun getSerializableType(): Type = object : TypeToken<LastLocation>() {}.type

    override fun getResultSegmentType(): Type = object : TypeToken<ResultSegment<LastLocation>>() {}.type
}
