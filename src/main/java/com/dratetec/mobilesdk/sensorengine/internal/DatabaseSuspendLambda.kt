/*
 * Gets the accelerometer DAO from the given database and asks it to count its samples; the count
 * is not returned to the caller.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.AccelerometerBuffer
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.DatabaseSuspendLambda(database: SensorEngineDatabase) {
    val dao: AccelerometerBuffer = database.accelerometerDao()
    dao.countSamples()
}
