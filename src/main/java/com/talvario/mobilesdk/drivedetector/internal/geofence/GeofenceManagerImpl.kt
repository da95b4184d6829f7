/*
 * Coordinates geofence lookup, planting and removal. Reads pass straight through to the repository
 * as flows, while plant, replant and clear run under one mutex so their remove, store and plant
 * steps never interleave. Before planting, the network location provider must be available. If it
 * is not, or planting throws, the dirty-geofence tracker is told of the error and the failure is
 * logged, not thrown. Successful User plants and User clears are also reported to the tracker.
 */
package com.talvario.mobilesdk.drivedetector.internal.geofence

import android.location.LocationManager

import com.talvario.mobilesdk.drivedetector.internal.datasources.geofence.GeofencePlanter
import com.talvario.mobilesdk.drivedetector.internal.geofence.dirtygeofencetracker.DirtyGeofenceTracker
import com.talvario.mobilesdk.drivedetector.internal.geofence.repository.GeofenceRepository
import com.talvario.mobilesdk.drivedetector.internal.locationprovider.LocationProviderManager
import com.talvario.mobilesdk.drivedetector.logger.tminternal.Logger
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.drivedetector.util.tminternal.logging.propagateCancellation
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.GeofenceStatusCodes

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class GeofenceManagerImpl(
    private val geofencePlanter: GeofencePlanter,
    private val geofenceRepository: GeofenceRepository,
    private val dirtyGeofenceTracker: DirtyGeofenceTracker,
    private val locationProviderManager: LocationProviderManager
) : GeofenceManager {

    private val log: Logger = logger("DD.GeofenceManager")
    /**
     * Shared by plant, replant and clear; in replant, the repository read and the planting happen
     * under the same lock.
     */
    private val mutex = Mutex()

    override fun getAllGeofences(): Flow<List<Geofence>> {
        return geofenceRepository.getAll()
    }

    override fun getParkedGeofence(): Flow<Geofence?> {
        return geofenceRepository.get(GeofenceType.Parked)
    }

    override fun getUserGeofence(): Flow<Geofence?> {
        return geofenceRepository.get(GeofenceType.User)
    }

    override suspend fun plant(geofence: Geofence) {
        mutex.withLock {
            doPlant(geofence)
        }
    }

    override suspend fun replant(type: GeofenceType) {
        mutex.withLock {
            // Uses only the currently stored value; if nothing is stored for this type, replant
            // does nothing.
            val geofence = geofenceRepository.get(type).first()
            if (geofence != null) {
                doPlant(geofence)
            }
        }
    }

    /**
     * Callers hold the mutex. Any planted geofence of the same type is removed before the new one
     * is stored and planted.
     */
    private suspend fun doPlant(geofence: Geofence) {
        val context = mapOf("geofence" to geofence.toString())
        val networkAvail = isNetworkProviderAvailable()
        if (!networkAvail) {
            // Planting is skipped while the network location provider is unavailable
            dirtyGeofenceTracker.onGeofencePlantError()
            log.w("Cannot plant geofence: NETWORK_PROVIDER not available", context)
            return
        }
        try {
            geofencePlanter.remove(geofence.id.type)
            // The repository is updated before planting, so if plant throws, the repository
            // already holds the new geofence.
            geofenceRepository.update(geofence)
            geofencePlanter.plant(geofence)
            log.d("Planted geofence", mapOf("geofence" to geofence.toString()))
            // Only User geofences report a successful plant to the tracker, but every type reports
            // errors.
            if (geofence.id.type == GeofenceType.User) {
                dirtyGeofenceTracker.onGeofencePlanted()
            }
        } catch (t: Throwable) {
            dirtyGeofenceTracker.onGeofencePlantError()
            t.propagateCancellation()
            // GEOFENCE_NOT_AVAILABLE is logged as a warning without the throwable; any other
            // failure is logged as an error with it.
            if (t is ApiException && t.statusCode == GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE) {
                log.w("Failed to plant geofence: GEOFENCE_NOT_AVAILABLE", context)
            } else {
                log.e("Failed to plant geofence", context, t)
            }
        }
    }

    override suspend fun clear(type: GeofenceType) {
        mutex.withLock {
            if (type == GeofenceType.User) {
                // The tracker is notified before removal, even if the removal below then throws.
                dirtyGeofenceTracker.onGeofenceCleared()
            }
            geofencePlanter.remove(type)
            geofenceRepository.remove(type)
        }
    }

    private suspend fun isNetworkProviderAvailable(): Boolean {
        // Reads only the current provider list; if the network provider has no entry, it counts as
        // unavailable.
        val status = locationProviderManager.getLocationProviders().first().firstOrNull {
            it.name == LocationManager.NETWORK_PROVIDER
        }
        return status != null && status.available
    }
}
