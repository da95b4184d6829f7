/*
 * Builds the battery-check stage, runs it in its own coroutine, and follows its battery-ok flow.
 * Each value is reported to the state aggregator, and a not-ok value is also sent as low-battery
 * bad news. While the battery is ok, the permission-check stage runs with the next stage factory.
 * When it is not ok, the dirty geofence tracker is told instead. The finally step resets the
 * reported state to null.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper

import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.badnews.DdBadNews
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.batterycheck.BatteryCheckStageComponent
import com.talvario.mobilesdk.drivedetector.tminternal.CmtDriveDetectorConfiguration
import com.talvario.mobilesdk.drivedetector.util.tminternal.badnews.reportingBadNews
import com.talvario.mobilesdk.drivedetector.util.tminternal.logging.propagateCancellation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

internal class BatteryCheckStageBlock(
    private val componentFactory: BatteryCheckStageComponent.Factory,
    private val configuration: CmtDriveDetectorConfiguration,
    private val impl: BootstrapperImpl,
) {
    suspend fun run(scope: CoroutineScope): Unit = with(impl) {
        try {
            val stageComponent = componentFactory.make(scope, configuration)
            val stage = stageComponent.stage()

            // The stage is launched as a sibling coroutine so that collection below can start at
            // once. Any non-cancellation failure of the stage is logged without ending this block.
            scope.launch {
                val logger = log
                try {
                    stage.run()
                } catch (e: Throwable) {
                    // cancellation is rethrown, anything else is only logged
                    e.propagateCancellation()
                    logger.e("Suppressed error", throwable = e)
                }
            }

            // Dropping repeated values means the same battery state, such as true followed by
            // true, does not restart the permission-check stage.
            val stageOutput = stage.batteryOk.distinctUntilChanged().reportingBadNews(
                badNewsDelivery,
                DdBadNews.LowBattery,
            ) { !it } // bad news when the battery is not ok

            // collectLatest cancels a still-running permission-check stage as soon as a new value
            // arrives, so a switch from true to false stops it.
            stageOutput.collectLatest { ok ->
                stateAggregator.reportBatteryOk(ok)
                if (ok) {
                    // next stage!
                    runPermissionCheckStage(stageComponent.nextStageFactory())
                } else {
                    dirtyGeofenceTracker.onLowBattery()
                }
            }
        } finally {
            stateAggregator.reportBatteryOk(null) // battery state unknown once this block ends
        }
    }
}
