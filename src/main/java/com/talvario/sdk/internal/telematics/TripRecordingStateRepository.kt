package com.talvario.sdk.internal.telematics

import com.talvario.sdk.types.DriveStartStopMethod

/**
 * Whether a drive is being recorded, and how it was started.
 */
interface TripRecordingStateRepository {
    val startStopMethod: DriveStartStopMethod?
    val isInDrive: Boolean

    fun onTripStarted(method: DriveStartStopMethod)

    fun onTripStopped()
}
