/*
 * Drains the controller's update channel in one-second windows and hands each non-empty batch to
 * onSamples. It returns once the channel closes and the last batch has been delivered.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DataStoreConfig
import app.sensor.SensorController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class PeriodicSampler(
    private val settings: SensorController,
    private val sensorSource: DataStoreConfig,
) {
    suspend operator fun CoroutineScope.invoke() {
        // receiveAsFlow shares the channel, so items taken here are not seen by other readers.
        val updates = settings.updates.receiveAsFlow()
        val tick = 1000L.toDuration(DurationUnit.MILLISECONDS)
        channelFlow<List<Any?>> {
            with(TimedBatchCollector(updates, tick)) { collectBatches() }
        }.collect { batch -> settings.onSamples(batch) }
    }
}
