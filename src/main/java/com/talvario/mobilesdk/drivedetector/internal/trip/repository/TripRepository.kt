/*
 * Storage contract for trips. getAll and getRecent return flows of trip lists, update writes one
 * trip, and purge takes an epoch time plus a retention Duration.
 */
package com.talvario.mobilesdk.drivedetector.internal.trip.repository

import com.talvario.mobilesdk.drivedetector.internal.trip.Trip
import kotlinx.coroutines.flow.Flow
import kotlin.time.Duration

/** Stored trips. */
internal interface TripRepository {
    fun getAll(): Flow<List<Trip>>

    fun getRecent(epochTimestampMs: Long): Flow<List<Trip>>

    suspend fun update(trip: Trip)

    suspend fun purge(epochTimestampMs: Long, retention: Duration)
}
