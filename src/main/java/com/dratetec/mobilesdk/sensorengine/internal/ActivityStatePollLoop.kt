/*
 * Each invocation fetches the owner's suspend task, casts it to SuspendTask and runs its execute
 * method.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineApiComponent
import app.sensor.SuspendTask

internal class ActivityStatePollLoop(
    val owner: SensorEngineApiComponent,
) {

    suspend operator fun invoke() {
        val suspendTask = owner.getSuspendTask() as SuspendTask
        suspendTask.execute()
    }
}
