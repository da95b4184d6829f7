/*
 * A geofence error event, carrying its time and an integer error code.
 */
package com.talvario.mobilesdk.drivedetector.internal.event

import com.talvario.mobilesdk.drivedetector.internal.util.DdTime

internal data class GeofenceErrorEvent(
    override val time: DdTime,
    val errorCode: Int,
) : Event()
