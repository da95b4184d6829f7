package com.dratetec.mobilesdk.sensorengine.internal.database

import androidx.room.RoomDatabase

/**
 * The sensor engine's Room database (file truemotionSensorData.db, built by
 * SensorUtils.createSensorDatabase): one table per stored sensor data type, plus heartbeats and
 * collect-only periods. Room builds [SensorEngineDatabase_Impl] for it.
 */
abstract class SensorEngineDatabase : RoomDatabase() {

    companion object {
        /**
         * The database built for this process; null until the first provider builds it under a lock
         * on this class.
         */
        @Volatile
        var instance: SensorEngineDatabase? = null
    }
}
