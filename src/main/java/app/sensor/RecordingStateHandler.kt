/*
 * Reacts to each sync action by running work chosen from the previous and new states, and stores
 * the new state on the controller only afterwards so every branch sees the old value.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.ActionDispatchLambda
import com.dratetec.mobilesdk.sensorengine.internal.CleanupRoutine
import com.dratetec.mobilesdk.sensorengine.internal.SyncAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class RecordingStateHandler(private val scope: CoroutineScope, private val controller: RecordingController2) : FlowCollector<SyncAction> {
    override suspend fun emit(value: SyncAction) {
        handleRecordingState(value)
    }

    private suspend fun handleRecordingState(newState: SyncAction) {
        val previousState = controller.recordingState
        val dispatcher = controller.dispatcherProvider

        SharedLogger.loggers.d(scope.jobNameOrSimpleName(SharedLogger), "RecordingState change from $previousState to $newState", emptyMap(), null)

        // Leaving COLLECT_ONLY always takes the cleanup path, even for ON, so rotateAndUpload is
        // skipped then.
        if (previousState != SyncAction.COLLECT_ONLY) {
            when (newState) {
                SyncAction.ON -> controller.rotateAndUpload()

                SyncAction.COLLECT_ONLY, SyncAction.OFF -> withContext(dispatcher.serialDispatcher, ActionDispatchLambda(controller, newState))

                else -> {}
            }
        } else {
            withContext(dispatcher.serialDispatcher, CleanupRoutine(controller, newState))
        }

        // ON also starts the uploader, runs the first upload step and rotates again; a repeated ON
        // repeats all of this, since nothing compares it with the previous state.
        if (newState == SyncAction.ON) {
            with(controller) {
                uploaderScheduler.start()

                tickUploadScheduler.runFirst()
                tickFileRotator.rotate()

                recordingState = newState
            }
        } else {
            controller.recordingState = newState
        }
    }
}
