/*
 * Start and stop requests are queued as suspend actions. A single consumer in `execute` then runs
 * them in order, after the initializer's snapshot provides the real handler.
 */
package app.sensor

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow

/**
 * Queues boot-completed and geofence-break events and runs them once the initializer is ready.
 */
internal class WakeupHandler(private val initializer: SensorEngineStarter) : StartStopControl, SuspendTask {

    /**
     * A buffered channel. When `trySend` fails because the buffer is full or the channel is
     * closed, the failure is logged and that action is dropped.
     */
    private val channel = Channel<suspend () -> Unit>(Channel.BUFFERED)

    /**
     * Suspends until the initializer yields its snapshot, then returns that snapshot's event
     * handler.
     */
    private suspend fun awaitInit(): StartStopControl = initializer.getSnapshot().eventHandler()

    override fun start() {
        SensorFilterUtils.logTrySendFailure(
            "InitAwaitWakeupGeofenceBreakHandler.onGeofenceBreak",
            channel.trySend { awaitInit().start() }
        )
    }

    override fun stop() {
        SensorFilterUtils.logTrySendFailure(
            "InitAwaitWakeupGeofenceBreakHandler.onBootCompleted",
            channel.trySend { awaitInit().stop() }
        )
    }

    /**
     * Queued actions run only while this is collecting, one at a time. `consumeAsFlow` allows a
     * single collection, and ending it cancels the channel.
     */
    override suspend fun execute() {
        channel.consumeAsFlow().collect {
            it()
        }
    }
}
