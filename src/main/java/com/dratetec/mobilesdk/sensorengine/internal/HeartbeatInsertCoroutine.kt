/*
 * Stores one heartbeat record through the sensor batch DAO of the owner's database, then logs a
 * debug message tagged with the heartbeat's reason.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.HeartbeatCollector2
import app.sensor.SharedLogger
import app.sensor.SensorUtils2
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import kotlinx.coroutines.CoroutineScope

internal class HeartbeatInsertCoroutine(private val owner: HeartbeatCollector2, private val heartbeat: HeartbeatData) {
    suspend fun run(scope: CoroutineScope) {
        (owner.database.value as SensorEngineDatabase).sensorBatchDao().insert(heartbeat)
        // This runs only after the insert returns, so an insert that throws leaves no log entry.
        val metadata = hashMapOf("reason" to heartbeat.reason())
        SharedLogger.logger.debug(SensorUtils2.simpleNameOf(scope, SharedLogger), "Heartbeat data inserted.", metadata, null)
    }
}
