/*
 * Runs the permission-check stage in the same pattern: each missing-permission set is reported to
 * the state aggregator, and only empty/non-empty changes reach collectLatest. An empty set starts
 * the location-check stage. A non-empty set notifies the geofence tracker. The report is cleared
 * to null on exit.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper

import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.permissioncheck.PermissionCheckStageComponent
import com.talvario.mobilesdk.drivedetector.util.tminternal.logging.propagateCancellation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.onEach

internal suspend fun CoroutineScope.runPermissionCheckStage(
    componentFactory: PermissionCheckStageComponent.Factory,
    impl: BootstrapperImpl,
) {
    try {
        val component = componentFactory.make(this)
        val stage = component.stage()
        with(impl) {
            try {
                stage.missingPermissions
                    .onEach { stateAggregator.reportMissingPermissions(it) }
                    .distinctUntilChangedBy { it.isEmpty() }
                    .collectLatest { permissions ->
                        if (permissions.isEmpty()) {
                            // When a new non-empty set arrives, collectLatest cancels this call,
                            // and the location stage's own finally then clears its provider
                            // report.
                            runLocationCheckStage(component.nextStageFactory())
                        } else {
                            dirtyGeofenceTracker.onMissingPermission()
                        }
                    }
            } catch (t: Throwable) {
                t.propagateCancellation()
                log.e("Unhandled error", throwable = t)
                throw t
            }
        }
    } finally {
        // Clearing in finally covers normal exit, error and cancellation alike.
        impl.stateAggregator.reportMissingPermissions(null)
    }
}
