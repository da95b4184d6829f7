/*
 * Holds the start/stop method of the trip in progress in an atomic reference, so readers on any
 * thread see the latest value set by onTripStarted or cleared by onTripStopped.
 */
package com.talvario.sdk.internal.telematics

import com.talvario.sdk.types.DriveStartStopMethod
import java.util.concurrent.atomic.AtomicReference

internal class TripRecordingStateRepositoryImpl : TripRecordingStateRepository {
    /** Method of the current in-progress drive, or null when not recording. */
    private val startStopMethodRef: AtomicReference<DriveStartStopMethod?> = AtomicReference(null)

    private val DriveStartStopMethod?.isActive get() = this != null
    
    override val startStopMethod: DriveStartStopMethod? get() = startStopMethodRef.get()
    /**
     * True exactly while a method is stored, that is, after onTripStarted and before
     * onTripStopped.
     */
    override val isInDrive: Boolean get() = startStopMethod.isActive



    override fun onTripStarted(method: DriveStartStopMethod) {
        startStopMethodRef.set(method)
    }

    override fun onTripStopped() {
        startStopMethodRef.set(null)
    }
}
