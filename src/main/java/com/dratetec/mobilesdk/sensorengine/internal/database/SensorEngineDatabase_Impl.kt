/*
 * Implements the sensor database on top of Room: it hands out one lazily built DAO per table, and
 * it creates, drops, validates and clears the schema. The schema all comes from the single
 * `tables` map in the companion object. Room calls createOpenHelper, and its delegate runs
 * createAllTables on a new file, then migrations if the stored version is lower, then
 * onValidateSchema, which compares each table on disk with expected(). Because `tables` is a
 * linkedMapOf, creating, dropping, deleting, validating and invalidation tracking all visit the
 * tables in the same order. createSql and expected() must describe the same columns, or a freshly
 * created file would fail its own validation.
 */
package com.dratetec.mobilesdk.sensorengine.internal.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.sensor.AccelerationDao
import app.sensor.AccelerometerBuffer
import app.sensor.AccelerometerDao
import app.sensor.ActivityDataDao
import app.sensor.ActivityDataStore
import app.sensor.CollectOnlyPeriodDao
import app.sensor.EventDataDao
import app.sensor.EventDataDaoImpl
import app.sensor.FullyDrawnReporter
import app.sensor.GeofenceDataDaoImpl
import app.sensor.GeofenceDataStore
import app.sensor.GravityDataDao
import app.sensor.GravityDataDaoImpl
import app.sensor.GyroscopeDao
import app.sensor.GyroscopeDaoImpl
import app.sensor.HeartbeatDao
import app.sensor.HeartbeatDataDao
import app.sensor.InfractionDao
import app.sensor.InfractionDataDao
import app.sensor.LocationDataDao
import app.sensor.LocationStore
import app.sensor.MagnetometerDao
import app.sensor.PeriodStore
import app.sensor.PressureDao
import app.sensor.QuaternionBuffer
import app.sensor.QuaternionDao
import app.sensor.SensorBatchDao
import app.sensor.SignificantMotionDataDao
import app.sensor.SignificantMotionStore
import app.sensor.StateDataDao
import app.sensor.StateDataDaoImpl
import app.sensor.UserAccelerationDao

/**
 * Room implementation of [SensorEngineDatabase] at schema version 20 (the last step of the
 * app.sensor.MigrationList migrations). The tables and their columns are the ones the DAOs write and
 * read; every table keys its rows on an auto-generated `id`.
 */
class SensorEngineDatabase_Impl : SensorEngineDatabase() {

    // Each DAO is built on its first use and then kept for the life of the database.
    private val _accelerometerDao: Lazy<AccelerometerBuffer> = lazy { AccelerometerDao(this) }
    /**
     * lazy's default mode synchronizes the first initialization, so two threads asking for the
     * same DAO at once still share one instance.
     */
    private val _activityDao: Lazy<ActivityDataStore> = lazy { ActivityDataDao(this) }
    private val _eventDao: Lazy<EventDataDao> = lazy { EventDataDaoImpl(this) }
    private val _geofenceDao: Lazy<GeofenceDataStore> = lazy { GeofenceDataDaoImpl(this) }
    private val _gravityDao: Lazy<GravityDataDao> = lazy { GravityDataDaoImpl(this) }
    private val _gyroscopeDao: Lazy<GyroscopeDao> = lazy { GyroscopeDaoImpl(this) }
    private val _infractionDao: Lazy<InfractionDao> = lazy { InfractionDataDao(this) }
    private val _locationDao: Lazy<LocationStore> = lazy { LocationDataDao(this) }
    private val _sensorBatchDao: Lazy<MagnetometerDao> = lazy { SensorBatchDao(this) }
    private val _pressureDao: Lazy<PressureDao> = lazy { FullyDrawnReporter(this) }
    private val _quaternionDao: Lazy<QuaternionBuffer> = lazy { QuaternionDao(this) }
    private val _significantMotionDao: Lazy<SignificantMotionStore> = lazy { SignificantMotionDataDao(this) }
    private val _stateDao: Lazy<StateDataDao> = lazy { StateDataDaoImpl(this) }
    private val _accelerationDao: Lazy<UserAccelerationDao> = lazy { AccelerationDao(this) }
    private val _heartbeatDao: Lazy<HeartbeatDataDao> = lazy { HeartbeatDao(this) }
    private val _collectOnlyPeriodDao: Lazy<PeriodStore> = lazy { CollectOnlyPeriodDao(this) }

    /**
     * Each accessor reads its lazy, so a DAO's constructor runs on the first call and not when the
     * database object is built.
     */
    override fun accelerometerDao(): AccelerometerBuffer = _accelerometerDao.value

    override fun activityDao(): ActivityDataStore = _activityDao.value

    override fun eventDao(): EventDataDao = _eventDao.value

    override fun geofenceDao(): GeofenceDataStore = _geofenceDao.value

    override fun gravityDao(): GravityDataDao = _gravityDao.value

    override fun gyroscopeDao(): GyroscopeDao = _gyroscopeDao.value

    override fun infractionDao(): InfractionDao = _infractionDao.value

    override fun locationDao(): LocationStore = _locationDao.value

    override fun sensorBatchDao(): MagnetometerDao = _sensorBatchDao.value

    override fun pressureDao(): PressureDao = _pressureDao.value

    override fun quaternionDao(): QuaternionBuffer = _quaternionDao.value

    override fun significantMotionDao(): SignificantMotionStore = _significantMotionDao.value

    override fun stateDao(): StateDataDao = _stateDao.value

    override fun accelerationDao(): UserAccelerationDao = _accelerationDao.value

    override fun heartbeatDao(): HeartbeatDataDao = _heartbeatDao.value

    override fun collectOnlyPeriodDao(): PeriodStore = _collectOnlyPeriodDao.value

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // VERSION is the schema version the delegate reports; a file stored at a lower version
        // goes through the builder's migrations before it is validated.
        val openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(VERSION) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                for ((table, columns) in tables) db.execSQL(createSql(table, columns))
                // Row 42 of room_master_table holds the identity hash. Later opens read it and
                // compare it with IDENTITY_HASH or LEGACY_HASH, and INSERT OR REPLACE keeps that
                // row unique.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                // Only the tables named in `tables` are dropped; room_master_table is left in
                // place.
                for (table in tables.keys) db.execSQL("DROP TABLE IF EXISTS `$table`")
                // mCallbacks is null when the builder registered no callbacks, so the safe call
                // then does nothing.
                mCallbacks?.forEach { it.onDestructiveMigration(db) }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                // Runs after createAllTables, and only when the file was newly created.
                mCallbacks?.forEach { it.onCreate(db) }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // mDatabase is set first so that the invalidation tracker and the open callbacks
                // that follow work on this opened database.
                mDatabase = db
                internalInitInvalidationTracker(db)
                mCallbacks?.forEach { it.onOpen(db) }
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                // Removes the FTS sync triggers before any migration runs; none of the tables in
                // `tables` is declared as FTS.
                dropFtsSyncTriggers(db)
            }

            // No work is needed after migrations; validation follows.
            override fun onPostMigrate(db: SupportSQLiteDatabase) {
            }

            // Each table on disk must have the expected columns; the first that differs fails the open.
            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                for ((table, columns) in tables) {
                    // `want` is built from `tables` and `found` is read from the file, so a column
                    // renamed, retyped or changed in nullability on either side makes the two
                    // unequal.
                    val want = expected(table, columns)
                    val found = TableInfo.read(db, table)
                    if (want != found) {
                        // The message names the table and shows both column sets. The check stops
                        // at the first mismatch, so later tables are not checked on that open.
                        return RoomOpenHelper.ValidationResult(false, "$table(${this@SensorEngineDatabase_Impl.javaClass.name}).\n Expected:\n$want\n Found:\n$found")
                    }
                }
                // Reached only when every table in `tables` matched.
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, IDENTITY_HASH, LEGACY_HASH)
        // The helper opens the file name Room was configured with, and openCallback drives
        // creation, migration, validation and open.
        val configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(openCallback)
            .build()
        // The factory comes from Room's configuration, so a builder-supplied SQLite helper factory
        // replaces the default one here.
        return config.sqliteOpenHelperFactory.create(configuration)
    }

    /**
     * No views or shadow tables are mapped (both maps are empty), and every table in `tables` is
     * tracked for changes.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, MutableSet<String>>(0), *tables.keys.toTypedArray())

    override fun clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread()
        val db = super.openHelper.writableDatabase
        try {
            // All DELETEs share one transaction: if any throws, setTransactionSuccessful is
            // skipped and endTransaction rolls every table back.
            super.beginTransaction()
            // DELETE keeps AUTOINCREMENT's sqlite_sequence, so ids given out after a clear
            // continue from the highest id used before.
            for (table in tables.keys) db.execSQL("DELETE FROM `$table`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // Runs in finally even after a failed delete. A FULL checkpoint copies the write-ahead
            // log into the main file, and the cursor is closed right away.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open on this connection.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM")
            }
        }
    }

    /**
     * No type converters are required; JSON-like columns such as `values`, `predictions` and
     * `versions` are plain TEXT in the schema.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> = HashMap()

    /**
     * No auto-migrations are declared, so every version step must come from migrations added to
     * the builder.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
        ArrayList()

    private companion object {
        // Bumping VERSION without a migration for the old version leaves Room unable to open
        // existing files.
        const val VERSION = 20
        // Both hashes are the same string, so a stored hash passes either check. Changing `tables`
        // while keeping this hash lets an old file reach onValidateSchema, where it then fails.
        const val IDENTITY_HASH = "sensor-engine-schema-20"
        const val LEGACY_HASH = "sensor-engine-schema-20"

        // Kept here, not in the instance: RoomDatabase's constructor already calls
        // createInvalidationTracker, before this class's own fields exist.
        /** One column: its name, SQLite type and whether it is NOT NULL. */
        class Col(val name: String, val type: String, val notNull: Boolean = true)

        // Builds the five columns of a three-axis sample table, all NOT NULL: sample("gyro_x",
        // "gyro_y", "gyro_z") gives time_unix_epoch INTEGER, gyro_x REAL, gyro_y REAL, gyro_z REAL
        // and tracking_state TEXT.
        private fun sample(x: String, y: String, z: String) = listOf(
            Col("time_unix_epoch", "INTEGER"), Col(x, "REAL"), Col(y, "REAL"), Col(z, "REAL"),
            Col("tracking_state", "TEXT"),
        )

        // All five columns are nullable because a GeofenceData's center and trigger may be null.
        // The prefix "geofence_center_" gives geofence_center_latitude through
        // geofence_center_source.
        private fun geofenceLocation(prefix: String) = listOf(
            Col("${prefix}latitude", "REAL", false), Col("${prefix}longitude", "REAL", false),
            Col("${prefix}horizontal_accuracy", "REAL", false), Col("${prefix}speed", "REAL", false),
            Col("${prefix}source", "TEXT", false),
        )

        /** Table name to its columns other than `id`, in entity order. */
        val tables: Map<String, List<Col>> = linkedMapOf(
            "AccelerometerData" to sample("accel_x", "accel_y", "accel_z"),
            "GravityData" to sample("accel_x", "accel_y", "accel_z"),
            "UserAccelerationData" to sample("accel_x", "accel_y", "accel_z"),
            "GyroscopeData" to sample("gyro_x", "gyro_y", "gyro_z"),
            "MagnetometerData" to listOf(
                Col("accuracy", "INTEGER"), Col("time_unix_epoch", "INTEGER"),
                Col("bias_x", "REAL"), Col("bias_y", "REAL"), Col("bias_z", "REAL"),
                Col("mag_x", "REAL"), Col("mag_y", "REAL"), Col("mag_z", "REAL"),
                Col("computed_bias", "INTEGER"), Col("tracking_state", "TEXT"),
            ),
            "PressureData" to listOf(
                Col("time_unix_epoch", "INTEGER"), Col("pressure", "REAL"), Col("tracking_state", "TEXT"),
            ),
            "QuaternionData" to listOf(
                Col("time_unix_epoch", "INTEGER"), Col("q_w", "REAL"), Col("q_x", "REAL"),
                Col("q_y", "REAL"), Col("q_z", "REAL"), Col("tracking_state", "TEXT"),
            ),
            "LocationData" to listOf(
                Col("altitude", "REAL"), Col("battery_level", "REAL"), Col("course", "REAL"),
                Col("horizontal_accuracy", "REAL"), Col("latitude", "REAL"), Col("longitude", "REAL"),
                Col("powered", "INTEGER"), Col("speed", "REAL"), Col("source", "TEXT"),
                Col("time_unix_epoch", "INTEGER"), Col("time_zone", "INTEGER"),
                Col("vertical_accuracy", "REAL"), Col("wifi_state", "INTEGER"),
                Col("audio_context", "TEXT"), Col("network", "TEXT"),
                Col("tracking_config_version", "TEXT"), Col("tracking_state", "TEXT"),
            ),
            "SignificantMotionData" to listOf(
                Col("reported_time", "INTEGER"), Col("time_unix_epoch", "INTEGER"),
                Col("battery_level", "REAL"), Col("tracking_state", "TEXT"),
            ),
            "InfractionData" to listOf(
                Col("time_unix_epoch", "INTEGER"), Col("time_zone", "INTEGER"), Col("type", "TEXT"),
                Col("value", "INTEGER"), Col("tracking_state", "TEXT"),
            ),
            "StateData" to listOf(
                Col("battery_level", "REAL"), Col("geofence_horizontal_accuracy", "REAL"),
                Col("geofence_latitude", "REAL"), Col("geofence_longitude", "REAL"),
                Col("geofence_radius", "REAL"), Col("reason", "TEXT"), Col("tracking_state", "TEXT"),
                Col("time_unix_epoch", "INTEGER"),
            ),
            "GeofenceData" to listOf(
                Col("geofence_id", "TEXT"), Col("radius", "REAL"), Col("time_unix_epoch", "INTEGER"),
                Col("battery_level", "REAL"), Col("exit_reason", "TEXT"),
                Col("exit_distance", "REAL", false), Col("tracking_state", "TEXT"), Col("type", "TEXT"),
            ) + geofenceLocation("geofence_center_") + geofenceLocation("geofence_trigger_"),
            "EventData" to listOf(
                Col("type", "TEXT"), Col("values", "TEXT"), Col("time_unix_epoch", "INTEGER"),
            ),
            "ActivityData" to listOf(
                Col("tracking_config_version", "TEXT"), Col("predictions", "TEXT"),
                Col("time_unix_epoch", "INTEGER"), Col("tracking_state", "TEXT"),
                Col("battery_level", "REAL"),
            ),
            "HeartbeatData" to listOf(
                Col("app_version", "TEXT"), Col("bar", "INTEGER"), Col("battery_level", "REAL"),
                Col("reason", "TEXT"), Col("powered", "INTEGER"), Col("low_power_mode", "INTEGER"),
                Col("app_usage_perm", "INTEGER"), Col("activity_perm", "INTEGER"),
                Col("bluetooth_perm", "INTEGER"), Col("gps_loc", "INTEGER"), Col("user_notify", "INTEGER"),
                Col("phone_call_perm", "INTEGER"), Col("sms_perm", "INTEGER"), Col("wifi_loc", "INTEGER"),
                Col("push_enabled", "INTEGER"), Col("sdk_version", "TEXT"),
                Col("time_unix_epoch", "INTEGER"), Col("time_zone", "INTEGER"),
                Col("tracking_state", "TEXT"), Col("tracking_config_version", "TEXT"),
                Col("push_id", "TEXT", false), Col("push_name", "TEXT", false),
                Col("push_notification_config_id", "TEXT", false), Col("os_version", "TEXT"),
                Col("device_model", "TEXT"), Col("device_type", "TEXT"),
                Col("gps_crash_enabled", "INTEGER"), Col("enhanced_trip_data_enabled", "INTEGER"),
                Col("no_location_data_enabled", "INTEGER"), Col("hard_brake_alert_enabled", "INTEGER"),
                Col("battery_optimization_disabled", "INTEGER"), Col("auto_perm_removal", "INTEGER"),
                Col("sdk_mode", "TEXT"), Col("standby_state", "INTEGER"),
                Col("location_accuracy", "INTEGER"), Col("versions", "TEXT"),
                Col("pipeline_config", "TEXT"), Col("fe_java_sensor_collection", "INTEGER"),
                Col("ext_drive_detector", "INTEGER"), Col("sensorflow_config_sha256", "TEXT", false),
                Col("power_saving_on", "INTEGER"),
            ),
            "CollectOnlyPeriodData" to listOf(
                Col("start_time", "INTEGER"), Col("encoded_start_time", "INTEGER"),
                Col("end_time", "INTEGER"), Col("encoded_end_time", "INTEGER"),
            ),
        )

        // For "PressureData" this yields: CREATE TABLE IF NOT EXISTS `PressureData`
        // (`time_unix_epoch` INTEGER NOT NULL, `pressure` REAL NOT NULL, `tracking_state` TEXT NOT
        // NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL). The `id` clause is always
        // appended last.
        private fun createSql(table: String, columns: List<Col>): String =
            columns.joinToString(", ", "CREATE TABLE IF NOT EXISTS `$table` (", ", `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)") {
                "`${it.name}` ${it.type}" + if (it.notNull) " NOT NULL" else ""
            }

        // Mirrors createSql as Room's TableInfo so it can be compared with what TableInfo.read
        // finds on disk. Columns are matched by name, so their order in the HashMap does not
        // matter.
        private fun expected(table: String, columns: List<Col>): TableInfo {
            val map = HashMap<String, TableInfo.Column>(columns.size + 1)
            for (c in columns) {
                // Primary-key position 0 marks an ordinary column, and no default value is
                // expected.
                map[c.name] = TableInfo.Column(c.name, c.type, c.notNull, 0, null, TableInfo.CREATED_FROM_ENTITY)
            }
            // `id` is the only key column (position 1), INTEGER and NOT NULL, matching the clause
            // createSql appends.
            map["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
            // No foreign keys and no indices are expected for any table.
            return TableInfo(table, map, HashSet(0), HashSet(0))
        }
    }
}
