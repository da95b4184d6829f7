/*
 * Exposes Android sensor events as a cold Flow. Each collection looks up the default sensor for
 * the type, registers a listener on the HandlerProvider's sensor handler, and unregisters it when
 * collection stops. Events pass through the caller's extractData into a channel buffered for the
 * sensor's top rate over the configured buffer seconds. A missing sensor or a failed registration
 * ends the flow with an exception.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot
import com.talvario.mobilesdk.drivedetector.internal.util.HandlerProvider
import com.talvario.mobilesdk.drivedetector.internal.util.getSensorBufferDuration
import com.talvario.mobilesdk.drivedetector.logger.tminternal.Logger
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.drivedetector.util.tminternal.logging.statsdIfFailed

import kotlin.time.DurationUnit

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

internal class SensorManagerWrapperImpl(
    private val sensorManager: SensorManager,
    private val handlerProvider: HandlerProvider,
    private val configurationSnapshot: ConfigurationSnapshot,
) : SensorManagerWrapper {
    private val log: Logger = logger("DD.SensorManagerWrapper")

    /**
     * Whole seconds of the configured buffer duration, read once on first use, with any fraction
     * dropped by toLong.
     */
    private val bufferSeconds: Int by lazy {
        configurationSnapshot.sdkConfiguration.getSensorBufferDuration().toLong(DurationUnit.SECONDS).toInt()
    }

    override fun isSensorPresent(sensorType: Int): Boolean =
        sensorManager.getDefaultSensor(sensorType) != null

    override fun <T : Any> observeSensorEvents(
        sensorType: Int,
        samplingPeriodMicros: Int,
        extractData: (SensorEvent) -> T
    ): Flow<T> = flow {
        val sensor =
            sensorManager.getDefaultSensor(sensorType) ?: throw NullSensorException(sensorType)

        val maxSamples = sensor.maxSamplesPerSecond()
        // For example, a 200-per-second sensor with a 10 s buffer gives 2000 slots. A zero
        // duration gives 0, which buffer treats as a rendezvous channel.
        val bufferSize = maxSamples * bufferSeconds

        val observeEvents =
            doObserveSensorEvents(sensor, samplingPeriodMicros, extractData).buffer(bufferSize)
        emitAll(observeEvents)
    }

    private fun <T : Any> doObserveSensorEvents(
        sensor: Sensor,
        samplingPeriodMicros: Int,
        extractData: (SensorEvent) -> T
    ): Flow<T> = callbackFlow {
        // This is lazy, so the tag string is built on first use rather than for every event.
        val statsdWhat by lazy { "onSensorChanged-${sensor.type}" }
        val listener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent?) {
                if (event == null) {
                    return
                }
                val data: T = extractData(event)
                // trySend never suspends the sensor handler thread. When the buffer is full or the
                // channel is closed, the event is not delivered and the failed result goes to
                // statsdIfFailed.
                trySend(data).statsdIfFailed(
                    log,
                    statsdWhat,
                )
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
        }

        // registerListener can either return false or throw. Both cases become false, so a single
        // exception type ends the flow.
        val registered = runCatching {
            sensorManager.registerListener(
                listener,
                sensor,
                samplingPeriodMicros,
                handlerProvider.sensorUpdateHandler()
            )
        }.getOrElse {
            log.w(
                "Sensor registration failed", mapOf("sensor" to "${sensor.type}"),
                it
            )
            false
        }
        if (!registered) {
            throw SensorRegistrationException(sensor.type)
        }

        // This keeps the callbackFlow open until the collector cancels, then unregisters the
        // listener so the sensor stops delivering to a closed channel.
        awaitClose {
            sensorManager.unregisterListener(listener)
        }
    }
}
