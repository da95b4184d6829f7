package com.talvario.mobilesdk.drivedetector.internal.trip.repository

import com.talvario.mobilesdk.drivedetector.internal.persistence.TripDao
import com.talvario.mobilesdk.drivedetector.internal.persistence.mapper.toDatabase
import com.talvario.mobilesdk.drivedetector.internal.persistence.mapper.toDomain
import com.talvario.mobilesdk.drivedetector.internal.trip.Trip
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlin.time.Duration

internal class TripRepositoryImpl(
    private val tripDao: TripDao
): TripRepository {
    /**
     * Each emission from the DAO is remapped as a whole list, so an empty result stays an empty
     * list.
     */
    override fun getAll(): Flow<List<Trip>> = tripDao.getAll().map { trips ->
        trips.map { it.toDomain() }
    }

    /**
     * The timestamp is passed to the DAO unchanged, and its query decides which trips count as
     * recent.
     */
    override fun getRecent(epochTimestampMs: Long): Flow<List<Trip>> = tripDao.getRecent(epochTimestampMs).map { trips ->
        trips.map { it.toDomain() }
    }

    override suspend fun update(trip: Trip) {
        tripDao.upsert(trip.toDatabase())
    }

    override suspend fun purge(epochTimestampMs: Long, retention: Duration) {
        tripDao.purge(epochTimestampMs)
    }
}
