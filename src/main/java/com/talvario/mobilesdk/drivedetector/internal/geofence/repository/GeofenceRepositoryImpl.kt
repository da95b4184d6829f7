package com.talvario.mobilesdk.drivedetector.internal.geofence.repository

import com.talvario.mobilesdk.drivedetector.internal.geofence.Geofence
import com.talvario.mobilesdk.drivedetector.internal.geofence.GeofenceType
import com.talvario.mobilesdk.drivedetector.internal.persistence.GeofenceDao
import com.talvario.mobilesdk.drivedetector.internal.persistence.mapper.toDatabase
import com.talvario.mobilesdk.drivedetector.internal.persistence.mapper.toDomain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Implementation of [GeofenceRepository] backed by the local database (see [GeofenceDao])
 */
internal class GeofenceRepositoryImpl(private val geofenceDao: GeofenceDao) : GeofenceRepository {

    override fun get(type: GeofenceType): Flow<Geofence?> =
        geofenceDao
            .get(type.toDatabase())
            .map { it?.toDomain() }

    /**
     * Each emitted list is converted element by element, so an empty list stays empty.
     */
    override fun getAll(): Flow<List<Geofence>> =
        geofenceDao
            .getAll()
            .map { it.map { dbo -> dbo.toDomain() } }

    override suspend fun remove(type: GeofenceType) {
        geofenceDao.delete(type.toDatabase())
    }

    /**
     * The upsert both inserts a new geofence and replaces a stored one, so callers need no
     * separate create path.
     */
    override suspend fun update(geofence: Geofence) {
        geofenceDao.upsert(geofence.toDatabase())
    }
}
