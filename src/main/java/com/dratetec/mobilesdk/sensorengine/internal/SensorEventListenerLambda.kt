/*
 * Maps a SensorEvent to BaseData through the owner's recordingConfig.createData. Any Throwable
 * from that call is passed to SensorCollector.logCollectorError and produces a null result instead
 * of being rethrown.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.hardware.SensorEvent
import app.sensor.SensorCollector
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1

internal class SensorEventListenerLambda(
    private val owner: SensorCollector,
) : Lambda<BaseData?>(1), Function1<SensorEvent, BaseData?> {

    override fun invoke(it: SensorEvent): BaseData? {
        val event = it
        return try {
            val collector = owner
            with(collector) { collector.recordingConfig.createData(event) }
        } catch (e: Throwable) {
            SensorCollector.logCollectorError(owner, e)
            null
        }
    }
}
