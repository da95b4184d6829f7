/*
 * Runs the wakeup geofence planter inside a scope: it starts two helper coroutines, restores the
 * planter's state, collects the status flow, and removes geofences in the finally block.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.WakeupGeofencePlanter
import app.sensor.LogTags
import app.sensor.SharedLogger
import app.sensor.TransformingFlow3
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class GeofencePlanterJob(
    private val planter: WakeupGeofencePlanter,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            SharedLogger.logger.debug(scope.javaClass.simpleName, "Geofence planter planting", emptyMap(), null)
            // Both launches are children of scope, so they run alongside the status collection
            // below and are cancelled with the scope.
            scope.launch(block = GeofenceUpdatesCollector(planter, null))
            scope.launch(block = GeofenceStateMaintainer(planter, null))

            WakeupGeofencePlanter.restoreState(planter)

            // collectLatest cancels WellPlaceTrigger's work for an older status as soon as a newer
            // one arrives.
            TransformingFlow3(planter.statusFlow, 23).collectLatest(WellPlaceTrigger(planter, null))
        } finally {
            // Runs on normal completion, failure and cancellation alike.
            planter.removeGeofences2()
            SharedLogger.logger.debug(LogTags.tagOf(scope, SharedLogger), "Geofence planter done", emptyMap(), null)
        }
    }
}
