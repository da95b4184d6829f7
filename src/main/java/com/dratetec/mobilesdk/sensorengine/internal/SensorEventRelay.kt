/*
 * Wraps a sensor listener so each event is recorded to the recorder sink before it is passed on.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.hardware.SensorEvent
import app.sensor.ExtractingDataSource

internal class SensorEventRelay(
    private val processor: ExtractingDataSource,
    private val listener: (SensorEvent) -> Any?,
) : (SensorEvent) -> Any? {
    override fun invoke(event: SensorEvent): Any? {
        // Recording comes first, so if toRecord or recordString throws, the listener never sees
        // the event.
        val recordedSensor = processor.collector.toRecord(event)
        processor.recorderSink.recordString(recordedSensor)
        return listener.invoke(event)
    }
}
