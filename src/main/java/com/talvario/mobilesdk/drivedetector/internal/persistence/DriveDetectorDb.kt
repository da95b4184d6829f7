/*
 * Declares the Room database with geofence and trip tables, with one DAO per table.
 */
package com.talvario.mobilesdk.drivedetector.internal.persistence

import androidx.room.Database
import androidx.room.RoomDatabase
import com.talvario.mobilesdk.drivedetector.internal.persistence.model.GeofenceEntity
import com.talvario.mobilesdk.drivedetector.internal.persistence.model.TripEntity

@Database(entities = [GeofenceEntity::class, TripEntity::class], version = DriveDetectorDb.VERSION)
abstract class DriveDetectorDb : RoomDatabase() {
    abstract fun geofenceDao(): GeofenceDao
    abstract fun tripDao(): TripDao

    companion object {
        const val NAME = "cmt_drive_detector.db"
        /**
         * Room checks this against the stored schema version, so schema changes need a higher
         * value.
         */
        const val VERSION = 2
    }
}
