/*
 * Stops activity updates in two steps: it unregisters the broadcast receiver from the held
 * context, then passes the pending intent to the activity client's e call and attaches a
 * ModeDispatcher(2) through l.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.app.PendingIntent
import app.sensor.ActivityUpdateReceiver
import app.splash.ModeDispatcher
import app.sensor.ReceiverContext
import com.google.android.gms.internal.location.d_2

class ReceiverUnregisterAction(
    private val contextHolder: ReceiverContext,
    private val receiver: ActivityUpdateReceiver,
    private val intent: PendingIntent
) {
    operator fun invoke() {
        contextHolder.context.unregisterReceiver(receiver)
        // Throws ClassCastException when activityClient is not a d_2, and the receiver is already
        // unregistered by then.
        val client = contextHolder.activityClient as d_2
        client.e(intent)
            .l(ModeDispatcher(2))
    }
}
