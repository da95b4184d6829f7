/*
 * Receives broadcast intents and, for each one that yields a geofence result, wraps that result in
 * GeofenceEventWrapper and sends it into the channel given at construction, passing the send
 * result to logTrySendFailure.
 */
package app.sensor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.android.gms.location.g_2
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel

internal class GeofenceEventReceiver(private val eventChannel: SendChannel<*>) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent is ignored, and so is a null result from the call below; in either case
        // nothing is sent.
        intent?.let {
            g_2.a(intent)?.let {
                val event = GeofenceEventWrapper(it)
                @Suppress("UNCHECKED_CAST")
                SensorFilterUtils.logTrySendFailure("GoogleGeofenceClientWrapper.observeEvents", (eventChannel as ProducerScope<GeofenceEventWrapper>).d.l(event))
            }
        }
    }
}
