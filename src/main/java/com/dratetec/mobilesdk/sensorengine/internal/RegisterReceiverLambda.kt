package com.dratetec.mobilesdk.sensorengine.internal

import android.content.IntentFilter
import app.sensor.BroadcastFlowReceiver
import app.sensor.BroadcastFlowSource
import app.sensor.NamedSetting
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.SendChannel

internal suspend fun com.dratetec.mobilesdk.sensorengine.internal.RegisterReceiverLambda(context: BroadcastFlowSource, actions: Array<NamedSetting>) {
    val filter = IntentFilter()
    for (action in actions) {
        filter.addAction(action.name)
    }
    val receiver = BroadcastFlowReceiver(this)
    context.context.registerReceiver(receiver, filter)
    // awaitClose keeps this producer suspended until the channel closes, then unregisters the
    // receiver so it does not leak.
    awaitClose(UnregisterReceiverAction(context, receiver))
}
