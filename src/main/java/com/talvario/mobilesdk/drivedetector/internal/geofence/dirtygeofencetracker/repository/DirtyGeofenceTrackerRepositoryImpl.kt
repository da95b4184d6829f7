/*
 * Persists a single boolean under the key "dirty" in the qualified preferences datastore. isDirty
 * maps the datastore's data flow, so it emits again after each change. setDirty stores whatever
 * value it is given.
 */
package com.talvario.mobilesdk.drivedetector.internal.geofence.dirtygeofencetracker.repository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.talvario.mobilesdk.drivedetector.internal.geofence.dirtygeofencetracker.DirtyGeofenceTrackerModule
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class DirtyGeofenceTrackerRepositoryImpl(
    @DirtyGeofenceTrackerModule.DirtyTrackerDataStore private val dataStore: DataStore<Preferences>,
) : DirtyGeofenceTrackerRepository {

    // Treated as dirty until a value has been stored
    override fun isDirty(): Flow<Boolean> =
        dataStore.data.map { prefs -> prefs[DIRTY] ?: true }

    override suspend fun setDirty(value: Boolean) {
        // edit applies the change as one atomic read-modify-write and suspends until it is
        // written, after which isDirty emits the new value.
        dataStore.edit { prefs ->
            prefs[DIRTY] = value
        }
    }

    companion object {
        private val DIRTY = booleanPreferencesKey("dirty")
    }
}
