/*
 * Holds the dependencies that recording-state transitions act on and runs two suspending steps on
 * different dispatchers: rotate-and-upload uses the serial one, while reset collects a flow on the
 * I/O one.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.CollectFlow
import com.dratetec.mobilesdk.sensorengine.internal.RotateAndUploadBlock
import com.dratetec.mobilesdk.sensorengine.internal.SensorDatabaseProvider
import kotlinx.coroutines.withContext

class RecordingController2(internal val recordingStateManager: RecordingStateManager, lazyProvider: dagger.internal.Provider?, internal val timeProvider: TimeProvider2, internal val dispatcherProvider: EngineDispatcherProvider, internal val uploaderScheduler: LifecycleActions,
    internal val tickUploadScheduler: PeriodicTaskRunner,
    internal val tickFileManager: TickFileManager,
    internal val tickFileRotator: TokenRotator,
) : ResetAction {
    /**
     * Invoking the provider object is deferred until lazyUploadSink is first read, and its result
     * is cached after that.
     */
    internal val lazyUploadSink = lazy(SensorDatabaseProvider(lazyProvider))
    /**
     * Seeded once from the manager at construction; later changes are written by the state
     * handler, not pulled from the manager.
     */
    internal var recordingState = recordingStateManager.state
    internal val trackedKeys = SensorUtils2.DATA_TYPE_NAMES + SensorUtils2.LOCATION_DATA_NAMES

    // Rotates the tick file, runs the rotate-and-upload block on the serial dispatcher, then runs the second upload step.
    internal suspend fun rotateAndUpload() {
        tickFileRotator.rotate()
        withContext(dispatcherProvider.serialDispatcher, RotateAndUploadBlock(this))
        tickUploadScheduler.runSecond()
    }

    override suspend fun reset() {
        withContext(dispatcherProvider.ioDispatcher, CollectFlow(this))
    }
}
