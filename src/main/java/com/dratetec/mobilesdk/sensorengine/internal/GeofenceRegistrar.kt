/*
 * Given a location, builds a single geofence entry from its latitude and longitude and wraps it in
 * a GeofencingRequest. It submits the request through the manager's geofencing client and pending
 * intent, and passes the outcome to a CallbackAdapter bound to that manager. A null location only
 * logs a warning under the manager's class name, so nothing is registered.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.app.PendingIntent
import android.location.Location
import app.sensor.CallbackAdapter
import app.sensor.GeofenceManager
import app.sensor.SharedLogger
import com.google.android.gms.internal.location.j_2
import com.google.android.gms.internal.location.zzek
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.d_2

@Suppress("Wrapping", "Indentation")
private class GeofenceRegistrar(private val geofenceManager: GeofenceManager) :
    Function1<Location?, Unit> {
    override fun invoke(location: Location?) {
        if (location != null) {
            val builder = d_2()
            builder.a = "INSTANT_GEOFENCE"
            builder.c(GeofenceManager.INSTANT_GEOFENCE_DURATION)
            builder.b(location.latitude, location.longitude, 10000.0f)
            builder.b = 1
            builder.h = 0
            val geofence: zzek = builder.a()
            val geofences = ArrayList<zzek>()
            geofences.add(geofence)
            // The list was just given one entry, so this non-empty check always passes here.
            d7.x_2.a("No geofence has been added to this request.", !geofences.isEmpty())
            // The request receives a fresh ArrayList copy, not the local list itself.
            val request = GeofencingRequest(1, null, ArrayList(geofences))
            val client = geofenceManager.geofencingClient
            val pendingIntent: PendingIntent = geofenceManager.pendingIntent
            (client as j_2).d(request, pendingIntent).l(CallbackAdapter(1, geofenceManager))
        } else {
            // No request is built or sent on this path; the warning is the only effect.
            SharedLogger.delegate.w(geofenceManager::class.java.simpleName, "No last location", emptyMap(), null)
        }
    }
}
