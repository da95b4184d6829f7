/*
 * Turns Android broadcasts for the given actions into a cold flow of intents. Each collection
 * registers its own receiver and forwards matching intents into the flow's channel. The receiver
 * is unregistered when the collector stops.
 */
package com.talvario.mobilesdk.drivedetector.util.internal.broadcastflow

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.drivedetector.util.tminternal.broadcastflow.BroadcastFlow
import com.talvario.mobilesdk.drivedetector.util.tminternal.logging.logIfFailed
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal class BroadcastFlowImpl(private val context: Context) : BroadcastFlow {

    private val log = logger("DD.BroadcastFlow")

    override fun broadcasts(vararg actions: String): Flow<Intent> = callbackFlow {
        val filter = IntentFilter()
        for (action in actions) {
            filter.addAction(action)
        }
        val receiver = object : BroadcastReceiver()
        {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The filter already limits the actions, and this check also drops null intents.
                if (intent != null && intent.action in actions) {
                    // trySend never suspends inside onReceive, so if the channel rejects an intent
                    // it is only logged and that intent is lost.
                    channel.trySend(intent).logIfFailed(log,"BroadcastFlowImpl")
                }
            }
        }
        context.registerReceiver(receiver, filter)

        awaitClose { context.unregisterReceiver(receiver) }
    }
}
