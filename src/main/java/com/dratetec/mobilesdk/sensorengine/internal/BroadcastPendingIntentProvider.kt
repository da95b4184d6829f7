/*
 * Builds a broadcast PendingIntent for the geofence update action, limited to this app's own
 * package.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.app.PendingIntent
import android.content.Intent

import app.sensor.GeofenceRequester
import app.sensor.PendingIntentFlags

internal class BroadcastPendingIntentProvider(
    private val owner: GeofenceRequester
) : () -> PendingIntent {

    override fun invoke(): PendingIntent {
        // With request code 0 and FLAG_UPDATE_CURRENT, each call matches the same PendingIntent
        // and refreshes it instead of creating another.
        val intent = PendingIntent.getBroadcast(
            owner.context,
            0,
            Intent(GeofenceRequester.GEOFENCE_UPDATE_ACTION).apply { setPackage(owner.context.getPackageName()) },
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntentFlags.mutabilityFlag
        )
        return intent

    }
}
