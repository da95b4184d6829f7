package com.dratetec.mobilesdk.sensorengine.internal

import android.app.PendingIntent
import android.content.Intent
import app.sensor.WakeupGeofencePlanter
import com.dratetec.mobilesdk.sensorengine.internal.wakeup.WakeupGeofenceReceiver

/**
 * The wakeup geofences' broadcast to WakeupGeofenceReceiver; mutable, so that the platform can add
 * the geofencing event.
 */
internal class GeofencePendingIntentFactory(private val planter: WakeupGeofencePlanter) : () -> PendingIntent {
    override fun invoke(): PendingIntent = PendingIntent.getBroadcast(
        planter.context,
        WakeupGeofenceReceiver.requestCode,
        Intent(planter.context, WakeupGeofenceReceiver::class.java),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
    )
}
