/*
 * Backs the detector's SQLite database through Room. createOpenHelper supplies the create, drop,
 * open and validation hooks that Room calls while opening the file, and stores the identity hash
 * that Room checks on later opens. The DAO accessors, clearAllTables and the invalidation tracker
 * all cover the same two tables, geofence and trip, so a new table has to be added to each of
 * them.
 */
package com.talvario.mobilesdk.drivedetector.internal.persistence

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * The Room implementation of [DriveDetectorDb]: the `geofence` and `trip` tables (version 2),
 * the 1 to 2 auto migration, and the two DAOs, each built once on first use.
 */
internal class DriveDetectorDb_Impl : DriveDetectorDb() {
    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls share one DAO instance.
     */
    private val _geofenceDao: Lazy<GeofenceDao> = lazy { GeofenceDao_Impl(this) }

    private val _tripDao: Lazy<TripDao> = lazy { TripDao_Impl(this) }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // IDENTITY_HASH serves as both the identity hash and the legacy hash. RoomOpenHelper
        // compares them with the hash stored in room_master_table and rejects a file whose stored
        // hash differs.
        val openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(DriveDetectorDb.VERSION) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // The primary key is type, so there is at most one row per geofence type. Each
                // time value is split into bootCount, elapsedRealtimeNanos and a nullable
                // systemMillis.
                db.execSQL("CREATE TABLE IF NOT EXISTS `geofence` (`type` TEXT NOT NULL, `transition` TEXT NOT NULL, `initialTrigger` TEXT, `radius` REAL NOT NULL, `plantTime_bootCount` INTEGER NOT NULL, `plantTime_elapsedRealtimeNanos` INTEGER NOT NULL, `plantTime_systemMillis` INTEGER, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `accuracy` REAL, `payloadTime_bootCount` INTEGER NOT NULL, `payloadTime_elapsedRealtimeNanos` INTEGER NOT NULL, `payloadTime_systemMillis` INTEGER, `time_bootCount` INTEGER NOT NULL, `time_elapsedRealtimeNanos` INTEGER NOT NULL, `time_systemMillis` INTEGER, PRIMARY KEY(`type`))")
                // The primary key is id. Start and stop times are required, while the location and
                // the two loss snapshots are nullable.
                db.execSQL("CREATE TABLE IF NOT EXISTS `trip` (`id` INTEGER NOT NULL, `startTime_bootCount` INTEGER NOT NULL, `startTime_elapsedRealtimeNanos` INTEGER NOT NULL, `startTime_systemMillis` INTEGER, `stopTime_bootCount` INTEGER NOT NULL, `stopTime_elapsedRealtimeNanos` INTEGER NOT NULL, `stopTime_systemMillis` INTEGER, `latitude` REAL, `longitude` REAL, `accuracy` REAL, `payloadTime_bootCount` INTEGER, `payloadTime_elapsedRealtimeNanos` INTEGER, `payloadTime_systemMillis` INTEGER, `time_bootCount` INTEGER, `time_elapsedRealtimeNanos` INTEGER, `time_systemMillis` INTEGER, `lastCarConnectionLoss_latitude` REAL, `lastCarConnectionLoss_longitude` REAL, `lastCarConnectionLoss_accuracy` REAL, `lastCarConnectionLoss_payloadTime_bootCount` INTEGER, `lastCarConnectionLoss_payloadTime_elapsedRealtimeNanos` INTEGER, `lastCarConnectionLoss_payloadTime_systemMillis` INTEGER, `lastCarConnectionLoss_time_bootCount` INTEGER, `lastCarConnectionLoss_time_elapsedRealtimeNanos` INTEGER, `lastCarConnectionLoss_time_systemMillis` INTEGER, `lastVehicleSpeedLoss_latitude` REAL, `lastVehicleSpeedLoss_longitude` REAL, `lastVehicleSpeedLoss_accuracy` REAL, `lastVehicleSpeedLoss_payloadTime_bootCount` INTEGER, `lastVehicleSpeedLoss_payloadTime_elapsedRealtimeNanos` INTEGER, `lastVehicleSpeedLoss_payloadTime_systemMillis` INTEGER, `lastVehicleSpeedLoss_time_bootCount` INTEGER, `lastVehicleSpeedLoss_time_elapsedRealtimeNanos` INTEGER, `lastVehicleSpeedLoss_time_systemMillis` INTEGER, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Stores IDENTITY_HASH so the next open can compare it; INSERT OR REPLACE keeps a
                // single row if this runs again.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `geofence`")
                db.execSQL("DROP TABLE IF EXISTS `trip`")
                // Runs after both tables are dropped; the safe call skips the callbacks when
                // mCallbacks is null.
                mCallbacks?.forEach { it.onDestructiveMigration(db) }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                mCallbacks?.forEach { it.onCreate(db) }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // mDatabase is set before the tracker and callbacks run, so they see the opened
                // database.
                mDatabase = db
                internalInitInvalidationTracker(db)
                mCallbacks?.forEach { it.onOpen(db) }
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {
            }

            override fun onPostMigrate(db: SupportSQLiteDatabase) {
            }

            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult =
                RoomOpenHelper.ValidationResult(true, null)
        }, IDENTITY_HASH, IDENTITY_HASH)
        // Opens the file named config.name through the configured factory; a null name gives an
        // in-memory database.
        val sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(openCallback)
            .build()
        return config.sqliteOpenHelperFactory.create(sqliteConfig)
    }

    /**
     * Tracks only geofence and trip; the empty maps mean there are no shadow tables and no views.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(0), HashMap(0), "geofence", "trip")

    override fun clearAllTables() {
        // Throws on the main thread, because the deletes run synchronously.
        assertNotMainThread()
        val db = openHelper.writableDatabase
        // Both deletes share one transaction. If a DELETE throws, setTransactionSuccessful is
        // skipped and endTransaction in finally rolls back both.
        try {
            beginTransaction()
            db.execSQL("DELETE FROM `geofence`")
            db.execSQL("DELETE FROM `trip`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> = mapOf(
        GeofenceDao::class.java to GeofenceDao_Impl.getRequiredConverters(),
        TripDao::class.java to TripDao_Impl.getRequiredConverters(),
    )

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = emptySet()

    /**
     * The single automatic migration, from version 1 to 2. It needs no AutoMigrationSpec, so the
     * specs map goes unused.
     */
    override fun getAutoMigrations(
        autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>,
    ): List<Migration> = listOf(DriveDetectorDb_AutoMigration_1_2_Impl())

    override fun geofenceDao(): GeofenceDao = _geofenceDao.value

    override fun tripDao(): TripDao = _tripDao.value

    private companion object {
        /**
         * Written to room_master_table on create and checked at each open, so changing it makes
         * existing files fail that check.
         */
        const val IDENTITY_HASH = "cmt_drive_detector_2"
    }
}
