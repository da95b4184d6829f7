/*
 * Forwards each event received from the bootstrapper's events channel to the detecting stage's
 * sink until the channel closes or collection is cancelled.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper

import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting.DetectingStage
import com.talvario.mobilesdk.drivedetector.util.tminternal.logging.propagateCancellation
import kotlinx.coroutines.flow.receiveAsFlow

internal class DetectingStageBlock(
    private val detectingStage: DetectingStage,
    private val impl: BootstrapperImpl,
) {
    suspend fun run() {
        val logger = impl.log
        try {
            // receiveAsFlow consumes the channel, so each event reaches only one collector.
            impl.events.receiveAsFlow().collect(detectingStage.eventSink()::push)
        } catch (e: Throwable) {
            // cancellation is rethrown, anything else is only logged
            e.propagateCancellation()
            logger.e("Suppressed error", throwable = e)
        }
    }
}
