/*
 * Registers geofences through the given client and receives their updates by broadcast.
 * createGeofenceFlow passes this requester and the request to GeofenceRegistrationLambda, which
 * uses the lazily built pending intent.
 */
package app.sensor

import android.content.Context
import android.content.IntentFilter
import com.google.android.gms.location.GeofencingRequest
import com.dratetec.mobilesdk.sensorengine.internal.BroadcastPendingIntentProvider
import com.dratetec.mobilesdk.sensorengine.internal.GeofenceRegistrationLambda
import kotlinx.coroutines.flow.Flow

internal class GeofenceRequester(
    val context: Context,
    val geofencingClient: com.google.android.gms.location.f_2,
    val handlerProvider: SensorEngineHandlerProvider
) : GeofenceSource {

    /**
     * BroadcastPendingIntentProvider runs once, on first access, and every later read returns that
     * same result.
     */
    val pendingIntent by lazy(BroadcastPendingIntentProvider(this))

    override fun createGeofenceFlow(requests: GeofencingRequest): Flow<Any?> {
        return kotlinx.coroutines.flow.j_2.i(GeofenceRegistrationLambda(this, requests, null))
    }

    companion object {
        /**
         * Prefixing the canonical class name ties the action to this class, and the filter below
         * matches only this action.
         */
        val GEOFENCE_UPDATE_ACTION: String =
            "${GeofenceRequester::class.java.canonicalName}.internal.android.intent.action.GEOFENCE_UPDATE"
        val GEOFENCE_INTENT_FILTER: IntentFilter = IntentFilter(GEOFENCE_UPDATE_ACTION)
    }
}
