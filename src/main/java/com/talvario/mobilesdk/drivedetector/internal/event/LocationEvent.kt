package com.talvario.mobilesdk.drivedetector.internal.event

import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.OsLocation
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime

/**
 * Event carrying a location reported by the OS.
 */
internal data class LocationEvent(
    override val time: DdTime,
    val payload: OsLocation,
) : Event()
