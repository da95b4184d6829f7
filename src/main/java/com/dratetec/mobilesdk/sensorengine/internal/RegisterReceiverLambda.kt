/*
 * Turns broadcasts into a producer: a BroadcastFlowReceiver bound to this ProducerScope is
 * registered for the given actions and stays registered until the channel closes.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.content.IntentFilter
import app.sensor.BroadcastFlowReceiver
import app.sensor.BroadcastFlowSource
import app.sensor.NamedSetting
import kotlinx.coroutines.channels.awaitClose
import android.content.Intent
import kotlinx.coroutines.channels.ProducerScope

internal suspend fun ProducerScope<Intent>.RegisterReceiverLambda(context: BroadcastFlowSource, actions: Array<out NamedSetting>) {
    val filter = IntentFilter()
    // The name of each setting becomes one action in the filter.
    for (action in actions) {
        filter.addAction(action.name)
    }
    val receiver = BroadcastFlowReceiver(this)
    context.context.registerReceiver(receiver, filter)
    // awaitClose suspends until the consumer cancels or the channel closes, then runs
    // UnregisterReceiverAction so the receiver is not left registered.
    awaitClose(UnregisterReceiverAction(context, receiver))
}
