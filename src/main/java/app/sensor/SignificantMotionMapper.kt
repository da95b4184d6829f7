/*
 * Turns each significant-motion trigger event into a SignificantMotionData record and passes it
 * downstream. Any failure while building the record is reported and that event is dropped.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SignificantMotionData

internal class SignificantMotionMapper(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<DataRecord?>,
    private val reporter: SensorCollector2,
) : kotlinx.coroutines.flow.FlowCollector<MotionTriggerEvent> {
    override suspend fun emit(value: MotionTriggerEvent) {
        val record =
            try {
                // The trigger event supplies only the first value; the reporter supplies the clock
                // reading, battery level and its microsecond timestamp, converted to milliseconds.
                SignificantMotionData(
                    value.timestamp,
                    reporter.clock.now(),
                    reporter.batteryMonitor.level(),
                    "UNKNOWN",
                    SensorEngineUtils.microsToMillis(reporter.timestampMicros),
                    0L,
                )
            } catch (throwable: Throwable) {
                // The error goes to the reporter instead of being thrown, so the collecting flow
                // keeps running.
                reporter.reportError(throwable)
                null
            }
        if (record != null) {
            downstream.emit(record)
        }
    }
}
