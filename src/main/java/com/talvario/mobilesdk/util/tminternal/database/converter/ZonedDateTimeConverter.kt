package com.talvario.mobilesdk.util.tminternal.database.converter

import androidx.room.TypeConverter
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime

/**
 * Stores a ZonedDateTime as epoch milliseconds; values read back are in UTC. Null maps to null
 * both ways.
 */
class ZonedDateTimeConverter {
    @TypeConverter
    fun fromTimestamp(value: Long?): ZonedDateTime? =
        value?.let { ZonedDateTime.ofInstant(Instant.ofEpochMilli(it), ZoneOffset.UTC) }

    @TypeConverter
    fun toTimestamp(date: ZonedDateTime?): Long? = date?.toInstant()?.toEpochMilli()
}
