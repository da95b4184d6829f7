@file:JvmName("GeofencePlantRequestMapperKt")

package com.talvario.mobilesdk.drivedetector.internal.datasources.geofence

import com.talvario.mobilesdk.drivedetector.internal.geofence.GeofenceType
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime

private const val SEPARATOR = ","
private const val KEY_VALUE_SPLITTER = "="
private const val TYPE = "t"
private const val BOOT_COUNT = "bc"
private const val ELAPSED_REALTIME_NANOS = "ern"
private const val SYSTEM_MILLIS = "sm"

/**
 * For GeofenceId(User, DdTime(3, 5000, 1700)) this gives "t=User,bc=3,ern=5000,sm=1700"; a null
 * systemMillis is written as "null".
 */
internal fun GeofenceId.toOs(): String {
   return listOf(
      TYPE to type.name,
      BOOT_COUNT to plantTime.bootCount.toString(),
      ELAPSED_REALTIME_NANOS to plantTime.elapsedRealtimeNanos.toString(),
      SYSTEM_MILLIS to plantTime.systemMillis.toString()
   ).joinToString(SEPARATOR) {
      it.first + KEY_VALUE_SPLITTER + it.second
   }
}

internal fun String.toDomainId(): GeofenceId {
   var type: GeofenceType? = null
   var bootCount: Int? = null
   var ern: Long? = null
   var systemTimeMs: Long? = null

   // Key order does not matter and unknown keys are skipped; a part with no "=" uses the whole
   // part as both key and value.
   split(SEPARATOR).forEach { keyVal ->
      val pair = keyVal.split(KEY_VALUE_SPLITTER)
      val key = pair.first()
      val value = pair.last()
      when (key) {
         TYPE -> type = GeofenceType.valueOf(value)
         BOOT_COUNT -> bootCount = value.toInt()
         ELAPSED_REALTIME_NANOS -> ern = value.toLong()
         // Unlike the other fields, sm is optional: if it is missing or unparsable, including the
         // "null" that toOs writes, it becomes null.
         SYSTEM_MILLIS -> systemTimeMs = value.toLongOrNull()
      }
   }
   // A missing t, bc or ern throws IllegalArgumentException; a value that is present but invalid
   // has already thrown from valueOf, toInt or toLong.
   return GeofenceId(
      type ?: throw IllegalArgumentException("Did not find ${TYPE} in $this"),
      DdTime(
         bootCount ?: throw IllegalArgumentException("Did not find ${BOOT_COUNT} in $this"),
         ern ?: throw IllegalArgumentException("Did not find ${ELAPSED_REALTIME_NANOS} in $this"),
         systemTimeMs
      )
   )
}
