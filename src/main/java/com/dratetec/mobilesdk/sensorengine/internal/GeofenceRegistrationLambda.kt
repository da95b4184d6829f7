/*
 * Ties geofence events to a producer channel. A GeofenceEventReceiver built on the producer is
 * registered for GEOFENCE_INTENT_FILTER on the handler from handlerProvider. The geofencing
 * request and the shared pending intent are then passed to the geofencing client, and callbacks
 * holding the task, the producer and a logger are attached to the returned task. The call then
 * stays suspended for as long as the producer is open.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.CallbackAdapter
import app.sensor.DelegatingCallback
import app.sensor.GeofenceEventReceiver
import app.sensor.GeofenceRequester
import android.app.PendingIntent
import c8.i
import com.google.android.gms.location.GeofencingRequest
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import receiver.registerReceiverCompat

class GeofenceRegistrationLambda(
    private val geofenceContext: GeofenceRequester,
    private val geofencingRequest: GeofencingRequest,
) {
    /**
     * Registers the geofence event receiver and adds the geofences, then suspends
     * until the producer is closed.
     */
    suspend operator fun invoke(producer: ProducerScope<Any?>) {
        val geofenceEventReceiver = GeofenceEventReceiver(producer)
        // Registration comes before the request is made, so the receiver is already in place when
        // the client is given the pending intent.
        registerReceiverCompat(
            geofenceContext.context,
            geofenceEventReceiver,
            GeofenceRequester.Companion.GEOFENCE_INTENT_FILTER,
            geofenceContext.handlerProvider.get(),
            4
        )
        val task = geofenceContext.geofencingClient.d(
            geofencingRequest,
            geofenceContext.pendingIntent.value as PendingIntent
        )
        task.l(DelegatingCallback(0, task, producer))
        task.d(
            i.a,
            CallbackAdapter(2, GeofencePlantedLogger(geofenceContext))
        )

        // awaitClose suspends until the channel is closed or cancelled. Then
        // UnregisterLocationCallbacks runs with the context and the receiver registered above.
        producer.awaitClose(UnregisterLocationCallbacks(geofenceContext, geofenceEventReceiver))
    }

}
