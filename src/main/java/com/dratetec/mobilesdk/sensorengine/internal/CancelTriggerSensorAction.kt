/*
 * Zero-argument callback that, when run, cancels the stored trigger listener through the owner's
 * sensor manager.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorFlowSource
import app.sensor.TriggerSensorListener

internal class CancelTriggerSensorAction(private val owner: SensorFlowSource, private val trigger: TriggerSensorListener) : Function0<Unit> {

    override operator fun invoke() {
        owner.sensorManager.cancelTriggerSensor(trigger, null)
    }
}
