/*
 * Supplies the dirty-flag tracker's bindings and its datastore. The companion's Context extension
 * delegate backs a single preferences file, and provideDataStore returns that datastore tagged
 * with DirtyTrackerDataStore. The repository implementation's constructor parameter carries the
 * same qualifier, so it receives this datastore.
 */
package com.talvario.mobilesdk.drivedetector.internal.geofence.dirtygeofencetracker

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import com.talvario.mobilesdk.drivedetector.internal.geofence.dirtygeofencetracker.repository.DirtyGeofenceTrackerRepository
import com.talvario.mobilesdk.drivedetector.internal.geofence.dirtygeofencetracker.repository.DirtyGeofenceTrackerRepositoryImpl

/**
 * Binds [DirtyGeofenceTracker] and its repository, and provides the preferences datastore
 * that holds the dirty flag.
 */
internal abstract class DirtyGeofenceTrackerModule {

    abstract fun bindDirtyTracker(impl: DirtyGeofenceTrackerImpl): DirtyGeofenceTracker

    abstract fun bindDirtyTrackerRepository(impl: DirtyGeofenceTrackerRepositoryImpl): DirtyGeofenceTrackerRepository

    companion object {

        /**
         * The preferencesDataStore delegate keeps one DataStore per file name, so every call to
         * provideDataStore reuses the same instance rather than opening the file twice.
         */
        private val Context.dataStore by preferencesDataStore(name = "cmt_dirty_geofence_tracker")

        @DirtyTrackerDataStore
        @JvmName("provideDataStore\$drive_detector_release")
        internal fun provideDataStore(context: Context): DataStore<Preferences> =
            context.dataStore
    }

    /**
     * Runtime retention keeps the qualifier readable when the program runs, so the provider and
     * the repository parameter can be matched by it.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class DirtyTrackerDataStore
}
