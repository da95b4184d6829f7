package com.dratetec.mobilesdk.sensorengine.internal.database

import androidx.room.RoomDatabase
import app.sensor.AccelerometerBuffer
import app.sensor.ActivityDataStore
import app.sensor.EventDataDao
import app.sensor.GeofenceDataStore
import app.sensor.GravityDataDao
import app.sensor.GyroscopeDao
import app.sensor.HeartbeatDataDao
import app.sensor.InfractionDao
import app.sensor.LocationStore
import app.sensor.MagnetometerDao
import app.sensor.PeriodStore
import app.sensor.PressureDao
import app.sensor.QuaternionBuffer
import app.sensor.SignificantMotionStore
import app.sensor.StateDataDao
import app.sensor.UserAccelerationDao
import app.sensor.daoFor

/**
 * The sensor engine's Room database (file truemotionSensorData.db, built by
 * SensorUtils.createSensorDatabase): one table per stored sensor data type, plus heartbeats and
 * collect-only periods. Room builds [SensorEngineDatabase_Impl] for it.
 */
abstract class SensorEngineDatabase : RoomDatabase() {

    internal fun tableDao(tableName: String) = daoFor(tableName)

    abstract fun accelerometerDao(): AccelerometerBuffer

    abstract fun activityDao(): ActivityDataStore

    abstract fun eventDao(): EventDataDao

    abstract fun geofenceDao(): GeofenceDataStore

    abstract fun gravityDao(): GravityDataDao

    abstract fun gyroscopeDao(): GyroscopeDao

    abstract fun infractionDao(): InfractionDao

    abstract fun locationDao(): LocationStore

    /** The magnetometer samples' DAO. */
    abstract fun sensorBatchDao(): MagnetometerDao

    abstract fun pressureDao(): PressureDao

    abstract fun quaternionDao(): QuaternionBuffer

    abstract fun significantMotionDao(): SignificantMotionStore

    abstract fun stateDao(): StateDataDao

    /** The user (linear) acceleration samples' DAO. */
    abstract fun accelerationDao(): UserAccelerationDao

    abstract fun heartbeatDao(): HeartbeatDataDao

    abstract fun collectOnlyPeriodDao(): PeriodStore

    companion object {
        /**
         * The database built for this process; null until the first provider builds it under a lock
         * on this class.
         */
        @Volatile
        var instance: SensorEngineDatabase? = null
    }
}
