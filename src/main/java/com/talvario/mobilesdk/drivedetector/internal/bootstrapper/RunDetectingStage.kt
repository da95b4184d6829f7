/*
 * Builds a detecting stage from the factory using the config snapshot, then runs it in this
 * coroutine scope beside three launched jobs: one runs a DetectingStageBlock, one feeds the
 * stage's state into stateAggregator, and one relays the stage's restart requests to the caller's
 * channel. Non-cancellation errors from the collectors and the stage run are logged and swallowed.
 * Because coroutineScope waits for its children, this returns only after all jobs end or the
 * caller cancels it.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper

import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting.DetectingStageComponent
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot
import com.talvario.mobilesdk.drivedetector.util.tminternal.logging.propagateCancellation
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal suspend fun BootstrapperImpl.runDetectingStage(
    componentFactory: DetectingStageComponent.Factory,
    restartRequests: SendChannel<Unit>,
    config: ConfigurationSnapshot,
) = coroutineScope {
    val detectingStage = componentFactory.make(this, config).stage()

    launch {
        DetectingStageBlock(detectingStage, this@runDetectingStage).run()
    }

    launch {
        val log = log
        try {
            detectingStage.state.collect(stateAggregator::reportDetectingState)
        } catch (e: Throwable) {
            // Cancellation is rethrown; any other error is only logged.
            e.propagateCancellation()
            log.e("Suppressed error", throwable = e)
        }
    }

    launch {
        val log = log
        try {
            // Each restart emission becomes one Unit on the caller's channel; send suspends while
            // that channel has no room.
            detectingStage.restartRequests.collect { restartRequests.send(Unit) }
        } catch (e: Throwable) {
            e.propagateCancellation()
            log.e("Suppressed error", throwable = e)
        }
    }

    val log = log
    try {
        // Runs in the scope body, concurrently with the launched jobs; a failure here is logged,
        // not thrown, so the sibling jobs keep running.
        detectingStage.run()
    } catch (e: Throwable) {
        e.propagateCancellation()
        log.e("Suppressed error", throwable = e)
    }
}
