/*
 * Turns a battery-changed broadcast into an endless stream: the given intent is passed on first,
 * then the battery state is read again on a fixed period and emitted until the collecting
 * coroutine is cancelled.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.content.Intent

import app.sensor.BatteryConfiguration
import app.sensor.PowerAwareStateFlowSource

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class BatteryChangedFlow(
    private val pollDelay: BatteryConfiguration,
    private val batteryReceiver: PowerAwareStateFlowSource
) : suspend (FlowCollector<Intent?>, Intent?) -> Unit {
    override suspend fun invoke(
        emitter: FlowCollector<Intent?>,
        intent: Intent?
    ) {
        // The starting intent is emitted even when null, so collectors get a value before the
        // first wait.
        emitter.emit(intent)
        // Re-reads the sticky battery broadcast every ten seconds
        while (true) {
            delay(10L.toDuration(DurationUnit.SECONDS))
            val update = batteryReceiver.stateSink.createIntent(Intent.ACTION_BATTERY_CHANGED)
            // A null read is skipped, so after the first value only non-null intents go out.
            if (update != null) {
                emitter.emit(update)
            }
        }
    }
}
