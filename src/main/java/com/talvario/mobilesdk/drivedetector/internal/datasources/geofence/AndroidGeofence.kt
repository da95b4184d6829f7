/*
 * Adapts a Play Services Geofence to OsGeofence, copying only its request id.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.geofence

import com.google.android.gms.location.Geofence

internal class AndroidGeofence(src: Geofence) : OsGeofence {
   override val requestId: String = src.requestId

   override fun toString() = pretty
}
