/*
 * Logs a slow-consumer warning naming consumerName after five seconds; if the calling coroutine is
 * cancelled sooner, delay throws and nothing is logged.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SharedLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class SlowConsumerWarning(private val consumerName: String) {
        suspend fun warn(coroutineScope: CoroutineScope) {
            delay(5.toDuration(DurationUnit.SECONDS))
            SharedLogger.w("RecordingManager", "Slow consumer: $consumerName")
        }
}
