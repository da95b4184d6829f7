package com.talvario.mobilesdk.drivedetector.internal.bootstrapper

import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.initwait.InitWaitStageComponent
import com.talvario.mobilesdk.drivedetector.logger.tminternal.Logger
import com.talvario.mobilesdk.drivedetector.util.tminternal.logging.propagateCancellation
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

internal class BootstrapperImpl(
    private val log: Logger,
    private val stateAggregator: StateAggregator,
    private val initWaitCommands: Channel<InitWaitCommand>,
) {

    private suspend fun runInitWaitStage(componentFactory: InitWaitStageComponent.Factory) {
        stageScope {
            // One component and one stage are built per stage scope and shared by every command
            // received below.
            val component = componentFactory.make(this)
            val initStage = component.stage()
            // only a switch between init and deinit is handled; a new command cancels the previous handling
            initWaitCommands.receiveAsFlow()
                .distinctUntilChangedBy { it == InitWaitCommand.Deinit }
                .collectLatest { command ->
                    when (command) {
                        is InitWaitCommand.Init -> coroutineScope {
                            // Initialized is reported before initialize, so it stays true even
                            // when initialize throws and the error is only logged.
                            stateAggregator.reportInitialized(true)
                            try {
                                initStage.initialize(command.configuration)
                            } catch (e: Throwable) {
                                propagateCancellation(e)
                                log.e("Suppressed error", throwable = e)
                            }
                            // The run is launched as a child so the battery check stage starts
                            // without waiting for it. The enclosing coroutineScope keeps this
                            // command active until both finish, and a following Deinit cancels
                            // both.
                            launch {
                                try {
                                    initStage.run(command.configuration)
                                } catch (e: Throwable) {
                                    propagateCancellation(e)
                                    log.e("Suppressed error", throwable = e)
                                }
                            }
                            runBatteryCheckStage(
                                componentFactory = component.nextStageFactory(),
                                configuration = command.configuration
                            )
                        }
                        // The first command always passes the filter, so a Deinit with no earlier
                        // Init still calls deinitialize. After an Init, collectLatest cancels that
                        // command's run and battery check before this branch starts.
                        InitWaitCommand.Deinit -> {
                            stateAggregator.reportInitialized(false)
                            try {
                                initStage.deinitialize()
                            } catch (e: Throwable) {
                                propagateCancellation(e)
                                log.e("Suppressed error", throwable = e)
                            }
                        }
                    }
                }
        }
    }

    private suspend fun reportMissingLocationProviders(missingProviders: List<String>) {
        stateAggregator.reportMissingLocationProviders(missingProviders)
    }

    private object IsEmptyLocationList : (List<String>) -> Boolean {
        override fun invoke(list: List<String>): Boolean {
            return list.isEmpty()
        }
    }

    private object IsNotEmptyLocationList : (List<String>) -> Boolean {
        override fun invoke(list: List<String>): Boolean {
            return list.isNotEmpty()
        }
    }
}
