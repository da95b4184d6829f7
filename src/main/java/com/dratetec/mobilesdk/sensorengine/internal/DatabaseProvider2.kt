/*
 * Each invoke fetches a value from the holder's databaseProvider and casts it to
 * SensorEngineDatabase, so a value of any other type makes the cast throw.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.HeartbeatCollector2
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase

internal class DatabaseProvider2(private val holder: HeartbeatCollector2) {
    operator fun invoke(): SensorEngineDatabase = holder.databaseProvider.get() as SensorEngineDatabase
}
