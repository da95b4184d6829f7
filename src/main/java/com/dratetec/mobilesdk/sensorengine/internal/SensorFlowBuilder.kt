/*
 * Turns one Android hardware sensor into a buffered flow of events that is emitted into a
 * downstream collector. It looks up the default sensor for the type and sizes a buffer as the
 * sensor's top rate times a configured number of seconds. It then opens a callbackFlow that
 * registers a SensorEventForwarder on the worker handler and unregisters it when collection ends.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.AccelerationConfiguration
import app.sensor.SensorEventForwarder
import app.sensor.SensorManagerFlowFactory
import app.sensor.SensorUtils
import app.sensor.SensorUtils.toIntegerOrNull
import app.sensor.SharedLogger
import kotlin.math.floor
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first

internal class SensorFlowBuilder(
    private val sensorHolder: SensorManagerFlowFactory,
    private val sensorType: Int,
    private val delayProvider: AccelerationConfiguration,
    private val collectorFactory: (Any?) -> Any?,
) {
    suspend fun build(collector: FlowCollector<Any?>) {
        val sensor = sensorHolder.sensorManager.getDefaultSensor(sensorType)
            ?: throw NullSensorException(sensorType)
        // minDelay is the shortest period in microseconds, so 1,000,000 / minDelay is the top rate
        // in events per second; for example, 5,000 gives 200. A minDelay of zero or less falls
        // back to 200.
        val samplingPeriod = sensor.minDelay
            .takeUnless { it <= 0 }
            ?.let { 1_000_000 / it } ?: 200

        val effectiveConfig = sensorHolder.sdkConfiguration.getEffectiveConfig()
        val config = effectiveConfig.first() as Map<*, *>
        // The first emitted effective configuration supplies sensor_buffer_seconds, and the value
        // falls back to 10 when the conversion yields null.
        val duration = config["sensor_buffer_seconds"].toIntegerOrNull()
            ?: 10
        // For example, 200 events per second times 10 seconds gives a buffer capacity of 2,000
        // events.
        val bufferCapacity = samplingPeriod * duration
        val flow = callbackFlow<Any?> {
            // The provider name is computed only if the forwarder reads it, and at most once.
            val providerName = lazy(SensorProviderNameLambda(sensor))
            val forwarder = SensorEventForwarder(this, collectorFactory, providerName)
            val success = try {
                // Example: 50 Hz gives floor(1.0 / 50 * 1,000,000) = 20,000 µs.
                val hertz = delayProvider.getHertz()
                // Rate in Hz becomes a sampling period in microseconds; -1 and 0 are passed through unchanged.
                sensorHolder.sensorManager.registerListener(
                    forwarder,
                    sensor,
                    (if (hertz == -1.0) -1L else if (hertz == 0.0) 0L else floor(1.0 / hertz * 1_000_000.0).toLong()).toInt(),
                    sensorHolder.handlerProvider.workerHandler,
                )
            } catch (exception: SecurityException) {
                // If registration at the configured period throws a SecurityException, a warning
                // is logged and registration is tried once more at a fixed period.
                SharedLogger.loggers.w(
                    this::class.java.simpleName,
                    "Registering sensor with configured delay failed! Trying with default values. Exception message: ${exception.message}",
                    emptyMap(),
                    null,
                )
                // Fallback sampling period in microseconds.
                sensorHolder.sensorManager.registerListener(
                    forwarder,
                    sensor,
                    10_000,
                    sensorHolder.handlerProvider.workerHandler,
                )
            }
            // registerListener returns false when it cannot register, and that failure ends the
            // flow with SensorRegistrationFailedException.
            if (!success) throw SensorRegistrationFailedException(sensor.type)

            // Keeps the producer open until collection stops, then unregisters the forwarder so
            // the sensor stops delivering events.
            awaitClose(UnregisterListenerAction(sensorHolder, forwarder))
        }.buffer(bufferCapacity)

        collector.emitAll(flow)
    }
}
