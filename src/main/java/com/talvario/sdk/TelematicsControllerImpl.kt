/*
 * Queues telematics start and stop commands and forwards them, as intents, to a TelematicsManager
 * that run keeps alive only while recording is permitted. Callers can enqueue through start and
 * stop at any time, but nothing is delivered unless run is being collected in a coroutine. Each
 * time eligibility turns true, a fresh manager is built and consumes queued commands. When
 * eligibility turns false, that manager is destroyed and new commands wait in the buffer for the
 * next manager.
 */
package com.talvario.sdk

import android.content.Context
import com.talvario.mobilesdk.core.tminternal.logging.LogIt
import com.talvario.sdk.internal.eligibility.RecordingEligibilityRepository
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.onSuccess
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class TelematicsControllerImpl(
    private val context: Context,
    private val recordingEligibilityRepository: RecordingEligibilityRepository,
) : TelematicsController {

    /**
     * Holds up to 16 undelivered commands and discards the oldest when full. A burst of 17
     * commands while no manager is consuming therefore loses the first one.
     */
    private val commands = Channel<TelematicsCommand>(
        16,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Non-suspending, so start and stop return without waiting. With DROP_OLDEST a full buffer
     * does not make trySend fail, so the failure branch is reached when the channel is closed.
     */
    private fun enqueue(command: TelematicsCommand) {
        commands.trySend(command)
            .onSuccess {
                LogIt.i(TAG, "Enqueued command.", mapOf("command" to command.describe()))
            }
            .onFailure {
                LogIt.w(TAG, "Ignored command.", mapOf("command" to command.describe()))
            }
    }

    /**
     * Suspends for as long as the eligibility flow keeps emitting, and enqueued commands reach a
     * manager only while this is running.
     */
    override suspend fun run() {
        // distinctUntilChanged keeps repeated true values from creating extra managers. The
        // sequence true, true, false, true builds two managers, not three.
        val csd = recordingEligibilityRepository.isRecordingPermitted()
            .distinctUntilChanged()
            .map { if (it) createManager() else null }
        // collectLatest cancels the previous consumeCommands when a new value arrives. A switch to
        // false therefore destroys the current manager, and the null that follows starts nothing.
        csd.collectLatest { manager ->
            if (manager != null) {
                consumeCommands(manager)
            }
        }
    }

    override fun start(startCommand: TelematicsCommand.Start) = enqueue(startCommand)

    override fun stop(stopCommand: TelematicsCommand.Stop) = enqueue(stopCommand)

    fun createManager(): TelematicsManager {
        LogIt.i(TAG, "Creating new manager.")
        return TelematicsManager.create(context)
    }

    /**
     * Receiving removes each command from the channel, so it is delivered to only one manager. The
     * collect does not finish on its own while the channel stays open, and it ends through
     * cancellation from run.
     */
    private suspend fun consumeCommands(manager: TelematicsManager) {
        try {
            commands.receiveAsFlow()
                .collect(CommandSender(manager))
        } finally {
            // CollectLatest cancels consumeCommands suspended on
            // commands.collect, and before cancellation propagates it
            // waits for finally() to finish.
            manager.onDestroy()
        }
    }

    /**
     * Converts each command with toIntent and hands it to the manager, one at a time in channel
     * order.
     */
    private class CommandSender(private val manager: TelematicsManager) : FlowCollector<TelematicsCommand> {
        override suspend fun emit(value: TelematicsCommand) {
            LogIt.i(TAG, "Sending command.", mapOf("command" to value.describe()))
            manager.onStartCommand(value.toIntent())
        }
    }

    companion object {
        private const val TAG = "TelematicsLauncher"
        /**
         * Builds a short log label holding the fields that say why a command was issued.
         * ExternalStop and StandbyStop are matched by identity because they are objects rather
         * than classes.
         */
        private fun TelematicsCommand.describe(): String {
            return when (val command = this) {
                is TelematicsCommand.Start.AutomaticTripDetected ->
                    "AutomaticTripDetected(${command.belief}, ${command.reason}, ${command.isNolo})"
                is TelematicsCommand.Start.ExternalStart ->
                    "ExternalStart"
                is TelematicsCommand.Start.TagConnectionChanged ->
                    "TagConnectionChange(${command.isConnected})"
                is TelematicsCommand.Start.TagDetected ->
                    "TagDetected(${command.scanVersion})"
                is TelematicsCommand.Start.TagTripStart ->
                    "TagTripStart(${command.btScanVersion})"
                is TelematicsCommand.Start.UddStart ->
                    "UddStart(${command.trigger})"
                is TelematicsCommand.Stop.AutomaticStop ->
                    "AutomaticStop(${command.reason}, ${command.isPhantom}, ${command.isNolo})"
                TelematicsCommand.Stop.ExternalStop ->
                    "ExternalStop"
                TelematicsCommand.Stop.StandbyStop ->
                    "StandbyStop"
                is TelematicsCommand.Stop.TagStop ->
                    "TagStop(${command.isPhantom})"
                is TelematicsCommand.Stop.UddStop ->
                    "UddStop(${command.trigger}, ${command.isPhantom})"
            }
        }
    }
}
