/*
 * Keeps at most one open trip in memory and saves it through the repository when it ends. Starting
 * a trip first closes any open one, then opens a new one. Location events update the open trip
 * only when their time is after its start. Every change to the open trip runs under one mutex,
 * while reads and purges of stored trips go straight to the repository without it.
 */
package com.talvario.mobilesdk.drivedetector.internal.trip

import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.getDdTime
import com.talvario.mobilesdk.drivedetector.internal.event.LocationEvent
import com.talvario.mobilesdk.drivedetector.internal.event.eventLocation
import com.talvario.mobilesdk.drivedetector.internal.trip.repository.TripRepository
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

internal class TripManagerImpl(
    private val tripRepository: TripRepository,
) : TripManager {

    private val log = logger("DD.TripManager")
    /**
     * Serializes every read and write of currentTrip so that start, end and location updates
     * cannot interleave.
     */
    private val mutex = Mutex()

    /**
     * Null means no trip is open, so location events are dropped and ending a trip does nothing.
     */
    private var currentTrip: Trip? = null

    // manager methods

    override suspend fun startTrip(time: DdTime) {
        log.i("startTrip", mapOf("time" to time.toString()))
        mutex.withLock {
            // Closing at the new start time under the same lock means a restart saves the old trip
            // before the new one opens.
            doEndTrip(time)
            currentTrip = Trip(time, DdTime.ZERO, null, null, null)
        }
    }

    override suspend fun endTrip(time: DdTime) {
        log.i("endTrip", mapOf("time" to time.toString()))
        mutex.withLock {
            doEndTrip(time)
        }
    }

    override fun recentTrips(from: Long): Flow<List<Trip>> {
        return tripRepository.getRecent(from)
    }

    override suspend fun addLocation(event: LocationEvent) {
        mutex.withLock {
            currentTrip?.let { trip ->
                if (event.payload.getDdTime() > trip.startTime) {
                    currentTrip = trip.copy(lastLocation = event.eventLocation())
                } else {
                    log.d("ignore location before trip start")
                }
            }
        }
    }

    override suspend fun addCarConnectionLossLocation(event: LocationEvent) {
        mutex.withLock {
            currentTrip?.let { trip ->
                if (event.payload.getDdTime() > trip.startTime) {
                    log.d("addCarConnectionLossLocation")
                    currentTrip = trip.copy(lastCarConnectionLossLocation = event.eventLocation())
                } else {
                    log.d("addCarConnectionLossLocation ignored before trip start")
                }
            }
        }
    }

    override suspend fun addVehicleSpeedLossLocation(event: LocationEvent) {
        mutex.withLock {
            currentTrip?.let { trip ->
                if (event.payload.getDdTime() > trip.startTime) {
                    log.d("addVehicleSpeedLossLocation")
                    currentTrip = trip.copy(lastVehicleSpeedLossLocation = event.eventLocation())
                } else {
                    log.d("addVehicleSpeedLossLocation ignored before trip start")
                }
            }
        }
    }

    override suspend fun clearParkedLocationCandidates() {
        mutex.withLock {
            currentTrip?.let { trip ->
                if (trip.lastCarConnectionLossLocation != null ||
                    trip.lastVehicleSpeedLossLocation != null) {
                    log.d("clearParkedLocationCandidates")
                    currentTrip = trip.copy(
                        lastCarConnectionLossLocation = null,
                        lastVehicleSpeedLossLocation = null
                    )
                }
            }
        }
    }

    override suspend fun purgeTrips(from: Long, to: Long) {
        // Only the upper bound is turned into a millisecond Duration; the lower bound is passed as
        // a raw Long.
        tripRepository.purge(from, to.milliseconds)
    }

    // local methods

    private suspend fun doEndTrip(time: DdTime) {
        val trip = currentTrip ?: return
        log.d("doEndTrip", mapOf("time" to time.toString()))
        // The trip is saved before it is cleared, so if update throws, the trip stays open.
        tripRepository.update(trip.copy(stopTime = time))
        currentTrip = null
    }
}
