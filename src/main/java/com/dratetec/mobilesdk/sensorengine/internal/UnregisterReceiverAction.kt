/*
 * Action that unregisters the BroadcastFlowReceiver from the source's context; Android throws
 * IllegalArgumentException if that receiver is not registered, so invoke it once per registration.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.BroadcastFlowReceiver
import app.sensor.BroadcastFlowSource

internal class UnregisterReceiverAction(private val sensorManager: BroadcastFlowSource,
                                        private val isFlagSet: BroadcastFlowReceiver): () -> Unit {
    override fun invoke() {

        sensorManager.context.unregisterReceiver(isFlagSet)
    }
}
