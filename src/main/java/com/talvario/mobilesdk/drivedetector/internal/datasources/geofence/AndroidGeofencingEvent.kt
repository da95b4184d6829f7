/*
 * Adapts a Play Services GeofencingEvent to OsGeofencingEvent by copying its fields once, at
 * construction. The triggering location and each triggering geofence are wrapped in their Android
 * adapters.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.geofence

import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.AndroidLocation
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.OsLocation
import com.google.android.gms.location.GeofencingEvent

internal class AndroidGeofencingEvent(
   src: GeofencingEvent,
   private val bootCount: Int
) : OsGeofencingEvent {
   override val errorCode: Int = src.errorCode
   override val geofenceTransition: Int = src.geofenceTransition
   /**
    * bootCount is handed to AndroidLocation; a null source location stays null.
    */
   override val triggeringLocation: OsLocation? = src.triggeringLocation?.let { AndroidLocation(it, bootCount) }
   override val triggeringGeofences: List<OsGeofence>? = src.triggeringGeofences?.map { AndroidGeofence(it!!) }
   // -1 means the event carries no error
   override val hasError = errorCode != -1

   override fun toString() = pretty
}
