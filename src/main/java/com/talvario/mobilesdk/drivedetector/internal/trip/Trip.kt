package com.talvario.mobilesdk.drivedetector.internal.trip

import com.talvario.mobilesdk.drivedetector.internal.util.DdTime
import com.talvario.mobilesdk.drivedetector.internal.util.EventLocation

/**
 * Data class for the trip info.
 */
internal data class Trip(
    val startTime: DdTime,
    val stopTime: DdTime,
    val lastLocation: EventLocation?,
    val lastCarConnectionLossLocation: EventLocation?,
    val lastVehicleSpeedLossLocation: EventLocation?
)
