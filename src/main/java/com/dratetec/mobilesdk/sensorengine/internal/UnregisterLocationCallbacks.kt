/*
 * Acts as a cleanup action that unregisters the geofence event receiver from the owner's context,
 * then passes the owner's pending intent value to the geofencing client's e method.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.GeofenceEventReceiver
import app.sensor.GeofenceRequester
import com.google.android.gms.internal.location.j_2

internal class UnregisterLocationCallbacks(
    private val owner: GeofenceRequester,
    private val locationClient: GeofenceEventReceiver,
) : () -> Unit {
    override fun invoke() {
        owner.context.unregisterReceiver(locationClient)
        (owner.geofencingClient as j_2).e(owner.pendingIntent.value)
    }
}
