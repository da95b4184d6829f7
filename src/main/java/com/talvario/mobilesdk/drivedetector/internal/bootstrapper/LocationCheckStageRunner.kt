/*
 * Runs the location-check stage: builds a stage component in the caller's scope and watches its
 * flow of missing location providers. Every emission is reported to the state aggregator, and bad
 * news is raised while the set is non-empty. An empty set starts the detecting stage with
 * restarts. A non-empty set notifies the geofence tracker, and collectLatest cancels any running
 * detecting stage first. The report is cleared to null on exit.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper

import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.badnews.DdBadNews
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.locationcheck.LocationCheckStageComponent
import com.talvario.mobilesdk.drivedetector.util.tminternal.badnews.reportingBadNews
import com.talvario.mobilesdk.drivedetector.util.tminternal.logging.propagateCancellation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.onEach

internal suspend fun CoroutineScope.runLocationCheckStage(
    componentFactory: LocationCheckStageComponent.Factory,
    impl: BootstrapperImpl,
) {
    try {
        val component = componentFactory.make(this)
        val stage = component.stage()
        with(impl) {
            try {
                // onEach comes before distinctUntilChangedBy, so the aggregator sees every set
                // while later steps react only to empty/non-empty flips; for example, {a} then {a,
                // b} runs no branch twice.
                stage.missingProviders
                    .onEach { stateAggregator.reportMissingLocationProviders(it) }
                    .distinctUntilChangedBy { it.isEmpty() }
                    .reportingBadNews(
                        badNewsDelivery,
                        DdBadNews.MissingLocationProvider,
                        { it.isNotEmpty() },
                    )
                    .collectLatest { providers ->
                        if (providers.isEmpty()) {
                            val nextPhase = component.nextStageFactory()
                            runDetectingStageWithRestarts(nextPhase, component.cmtDriveDetectorSdkConfiguration())
                        } else {
                            dirtyGeofenceTracker.onMissingLocationProvider()
                        }
                    }
            } catch (t: Throwable) {
                t.propagateCancellation()
                log.e("Unhandled error", throwable = t)
                // The error is logged and then rethrown, so a failure still ends the stage.
                throw t
            }
        }
    } finally {
        // Because this runs in finally, normal exit, error and cancellation all clear the reported
        // provider set.
        impl.stateAggregator.reportMissingLocationProviders(null)
    }
}
