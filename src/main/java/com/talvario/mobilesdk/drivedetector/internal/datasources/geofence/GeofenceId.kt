package com.talvario.mobilesdk.drivedetector.internal.datasources.geofence

import com.talvario.mobilesdk.drivedetector.internal.geofence.GeofenceType
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime

/** The timestamp of GeofenceId refers to the time it was created. */
internal data class GeofenceId(val type: GeofenceType, val plantTime: DdTime)
