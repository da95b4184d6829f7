/*
 * Builds the Room database under DriveDetectorDb.NAME and hands out its geofence and trip DAOs.
 * Each call to provideDriveDetectorDatabase builds a new database object.
 */
package com.talvario.mobilesdk.drivedetector.internal.persistence

import android.content.Context
import androidx.room.Room

/** The drive detector's database and its DAOs. */
internal object PersistenceModule {
    fun provideDriveDetectorDatabase(context: Context): DriveDetectorDb =
        Room.databaseBuilder(context, DriveDetectorDb::class.java, DriveDetectorDb.NAME).build()

    fun provideGeofenceDao(database: DriveDetectorDb): GeofenceDao = database.geofenceDao()

    fun provideTripDao(database: DriveDetectorDb): TripDao = database.tripDao()
}
