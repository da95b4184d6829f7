/*
 * Collects the planter's location updates into an AccuracyFilter built for that planter and
 * wrapped in a CollectorAdapter. run suspends for as long as the collection goes on.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.AccuracyFilter
import app.sensor.CollectorAdapter
import app.sensor.WakeupGeofencePlanter

internal class FlowCollectJob(
    private val planter: WakeupGeofencePlanter,
) {
    suspend fun run() {
        planter.locationManager.flowOfLocationUpdates().collect(
            CollectorAdapter(AccuracyFilter(planter, 1)),
        )
    }
}
