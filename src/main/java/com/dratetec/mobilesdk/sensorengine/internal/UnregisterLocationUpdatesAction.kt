/*
 * Unregisters the receiver, then passes the owner's pendingIntent to its locationClient.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ActivityTransitionReceiver
import app.sensor.ReceiverContext
import app.splash.ModeDispatcher
import com.google.android.gms.internal.location.d_2

internal class UnregisterLocationUpdatesAction(private val owner: ReceiverContext,  private val receiver: ActivityTransitionReceiver,) : () -> Unit {
    override fun invoke() {
        // If unregisterReceiver throws, the also block is skipped; the d_2 cast can throw only
        // after the receiver is already unregistered.
        return owner.context.unregisterReceiver(receiver).also {
            (owner.locationClient as d_2).d(owner.pendingIntent).l(ModeDispatcher(4))
        }
    }
}
