/*
 * Turns a location event into an EventLocation holding coordinates, optional accuracy, the fix
 * time and the event time.
 */
package com.talvario.mobilesdk.drivedetector.internal.event

import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.accuracyOrNull
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.ddTime
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.latLng
import com.talvario.mobilesdk.drivedetector.internal.util.EventLocation

/**
 * Accuracy comes from accuracyOrNull. The OS fix time and the event time are passed as separate
 * arguments, fix time first.
 */
internal fun LocationEvent.eventLocation() = EventLocation(
    this.payload.latLng,
    this.payload.accuracyOrNull,
    this.payload.ddTime,
    this.time,
)
