/*
 * Adapts a sensor-engine hard-brake event flow to a single HardBrakeEventListener. Setting a
 * listener launches a coroutine in the injected scope that collects the flow, converts each event
 * and delivers it. Setting another listener, or null, swaps the new job into currentJob atomically
 * and cancels the previous one, so only the newest collector is kept. Events without an identifier
 * and listener exceptions are logged and skipped without ending collection.
 */
package com.talvario.sdk.hardbrake

import com.talvario.sdk.CLog
import com.talvario.sdk.internal.di.GlobalScope
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.hardbrake.SensorEngineHardBrakeDetector
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.hardbrake.SensorEngineHardBrakeEvent

import java.util.Date
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class HardBrakeDetectorImpl(
    private val sensorEngineHardBrakeDetector: SensorEngineHardBrakeDetector,
    @GlobalScope private val scope: CoroutineScope,
) : HardBrakeDetector() {
    private val currentJob: AtomicReference<Job?> = AtomicReference(null)

    private fun toHardBrakeEvent(event: SensorEngineHardBrakeEvent): HardBrakeEvent {
        // Conversion goes through epoch milliseconds, so any finer precision is dropped.
        val time = Date(event.time.toInstant().toEpochMilli())
        val identifier = event.identifier ?: throw IllegalArgumentException("Missing identifier")
        return HardBrakeEvent(time, identifier)
    }

    override fun setListener(listener: HardBrakeEventListener?) {
        val job = listener?.let {
            scope.launch { collectEvents(it) }
        }
        currentJob.getAndSet(job)?.cancel()
    }

    private suspend fun collectEvents(listener: HardBrakeEventListener) {
        sensorEngineHardBrakeDetector.hardBrakeEvent.collect { sensorEngineEvent ->
            val ourEvent = try {
                toHardBrakeEvent(sensorEngineEvent)
            } catch (t: Throwable) {
                CLog.e(TAG, "Invalid event", t)
                return@collect
            }
            try {
                listener.onHardBrake(ourEvent)
            } catch (t: Throwable) {
                CLog.e(TAG, "onHardBrake failed", t)
            }
        }
    }

    companion object {
        private const val TAG = "HardBrakeDetector"
    }
}
