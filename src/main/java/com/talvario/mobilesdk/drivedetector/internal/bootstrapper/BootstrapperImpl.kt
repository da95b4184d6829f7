/*
 * Bootstraps drive detection as nested stages tracked by StageStack, each entered through
 * stageScope with its BootstrapStage. run() starts the state aggregator and two diagnostic
 * reporters as sibling coroutines, then stays in the init-wait stage. initialize and deinitialize
 * send commands to that stage over a rendezvous channel. An Init command starts the init stage and
 * moves on to the battery-check stage, while Deinit reports uninitialized and deinitializes the
 * init stage. Incoming events are buffered for stage code and also passed to the wakeup reporter.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper

import com.talvario.mobilesdk.commonapi.tminternal.CmtDriveDetectorSdkConfiguration
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.badnews.DdBadNews
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.batterycheck.BatteryCheckStageComponent
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting.DetectingStageComponent
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.initwait.InitWaitStageComponent
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.locationcheck.LocationCheckStageComponent
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.permissioncheck.PermissionCheckStageComponent
import com.talvario.mobilesdk.drivedetector.internal.environment.EnvironmentDiagnosticReporter
import com.talvario.mobilesdk.drivedetector.internal.event.Event
import com.talvario.mobilesdk.drivedetector.internal.geofence.dirtygeofencetracker.DirtyGeofenceTracker
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot
import com.talvario.mobilesdk.drivedetector.internal.wakeup.WakeupDiagnosticReporter
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.drivedetector.tminternal.CmtDriveDetectorConfiguration
import com.talvario.mobilesdk.drivedetector.util.tminternal.badnews.BadNewsDelivery
import com.talvario.mobilesdk.drivedetector.util.tminternal.logging.propagateCancellation
import com.talvario.mobilesdk.drivedetector.util.tminternal.logging.statsdIfFailed
import kotlinx.coroutines.channels.Channel
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.runDetectingStage as detectingStageBlock
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.runDetectingStageWithRestarts as detectingRestartBlock
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import com.talvario.mobilesdk.drivedetector.logger.tminternal.Logger
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.receiveAsFlow

internal class BootstrapperImpl(
    private val initWaitStageComponentFactory: InitWaitStageComponent.Factory,
    internal val badNewsDelivery: BadNewsDelivery<DdBadNews>,
    private val stageStack: StageStack,
    internal val wakeupDiagnosticReporter: WakeupDiagnosticReporter,
    private val environmentDiagnosticReporter: EnvironmentDiagnosticReporter,
    internal val stateAggregator: StateAggregator,
    internal val dirtyGeofenceTracker: DirtyGeofenceTracker,
) : Bootstrapper {
    /**
     * Returns the same object as the stage field, which is taken from stageStack once at
     * construction.
     */
    override fun getStage() = stage
    internal val log = logger("DD.BootStrapper")
    @JvmField val stage = stageStack.stage
    val state = stateAggregator.state
    /**
     * Capacity 0 makes this a rendezvous channel, so initialize and deinitialize suspend until
     * runInitWaitStage is collecting and takes the command.
     */
    private val initWaitCommands = Channel<InitWaitCommand>(0)
    /**
     * Bounded buffer that handleEvent writes to without suspending.
     */
    internal val events = Channel<Event>(EVENT_BUFFER_SIZE)

    override suspend fun deinitialize() {
        initWaitCommands.send(InitWaitCommand.Deinit)
    }

    override fun handleEvent(event: Event) {
        // trySend fails instead of suspending once 256 events are waiting unread; the event is
        // then dropped from this channel, the failure goes through statsdIfFailed, and the wakeup
        // reporter still gets it.
        events.trySend(event).statsdIfFailed(log, "handleEvent")
        wakeupDiagnosticReporter.handleEvent(event)
    }

    /**
     * Runs BatteryCheckStageBlock with this bootstrapper passed in, so the stage can call back
     * into this object.
     */
    private suspend fun runBatteryCheckStage(
        factory: BatteryCheckStageComponent.Factory,
        configuration: CmtDriveDetectorConfiguration,
    ) = stageStack.stageScope(BootstrapStage.BatteryCheck) {
        BatteryCheckStageBlock(
            factory,
            configuration,
            this@BootstrapperImpl
        ).run(this)
    }

    /**
     * The two-argument call inside the lambda resolves by arity to a different function, not to
     * this method, so there is no recursion.
     */
    internal suspend fun runLocationCheckStage(factory: LocationCheckStageComponent.Factory) =
        stageStack.stageScope(BootstrapStage.LocationCheck) { runLocationCheckStage(factory, this@BootstrapperImpl) }

    internal suspend fun runPermissionCheckStage(factory: PermissionCheckStageComponent.Factory) =
        stageStack.stageScope(BootstrapStage.PermissionCheck) { runPermissionCheckStage(factory, this@BootstrapperImpl) }

    override suspend fun initialize(configuration: CmtDriveDetectorConfiguration) {
        initWaitCommands.send(
            InitWaitCommand.Init(configuration)
        )
    }

    /**
     * coroutineScope makes run return only after every launched helper and the init-wait stage
     * have finished.
     */
    override suspend fun run(): Unit = coroutineScope {
        launch {
            // runCatching also catches CancellationException, so each failure goes through
            // propagateCancellation before it is logged; other failures are only logged, so one
            // helper failing does not cancel its siblings or the init-wait stage.
            runCatching {
                stateAggregator.run()
            }.onFailure { error ->
                error.propagateCancellation()
                log.e("Suppressed error", throwable = error)
            }
        }
        launch {
            runCatching {
                environmentDiagnosticReporter.run()
            }.onFailure { error ->
                error.propagateCancellation()
                log.e("Suppressed error", throwable = error)
            }
        }
        launch {
            runCatching {
                wakeupDiagnosticReporter.run()
            }.onFailure { error ->
                error.propagateCancellation()
                log.e("Suppressed error", throwable = error)
            }
        }

        // Runs in the calling coroutine, concurrently with the three helpers.
        runInitWaitStage(initWaitStageComponentFactory)
    }

    private suspend fun runInitWaitStage(componentFactory: InitWaitStageComponent.Factory) {
        stageStack.stageScope(BootstrapStage.InitWait) {
            // The component and its init stage are made once per init-wait scope and reused by
            // every later Init and Deinit command.
            val component = componentFactory.make(this)
            val initStage = component.stage()
            // only a switch between init and deinit is handled; a new command cancels the previous handling
            initWaitCommands.receiveAsFlow()
                .distinctUntilChangedBy { it == InitWaitCommand.Deinit }
                .collectLatest { command ->
                    when (command) {
                        is InitWaitCommand.Init -> coroutineScope {
                            // The distinct key is whether the command is Deinit, so for Init(a),
                            // Init(b), Deinit, Init(c) the Init(b) is dropped; Deinit then cancels
                            // the handling of Init(a), and Init(c) is handled next.
                            stateAggregator.reportInitialized(true)
                            try {
                                // initialize is awaited before run is launched; if it throws, the
                                // error is logged and run and the battery-check stage still
                                // proceed.
                                initStage.initialize(command.configuration)
                            } catch (e: Throwable) {
                                e.propagateCancellation()
                                log.e("Suppressed error", throwable = e)
                            }
                            // Launched in this Init scope so it runs alongside the battery-check
                            // stage, and both are cancelled when a Deinit arrives.
                            launch {
                                try {
                                    initStage.run(command.configuration)
                                } catch (e: Throwable) {
                                    e.propagateCancellation()
                                    log.e("Suppressed error", throwable = e)
                                }
                            }
                            // Suspends here while the battery-check stage and the stages it starts
                            // are active.
                            runBatteryCheckStage(
                                factory = component.nextStageFactory(),
                                configuration = command.configuration
                            )
                        }
                        InitWaitCommand.Deinit -> {
                            // By now collectLatest has cancelled any Init handling, so the init
                            // stage's run and the battery-check stage have been cancelled before
                            // deinitialize is called.
                            stateAggregator.reportInitialized(false)
                            try {
                                initStage.deinitialize()
                            } catch (e: Throwable) {
                                e.propagateCancellation()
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

    /**
     * detectingStageBlock is an import alias for the top-level runDetectingStage, so it does not
     * clash with this member's name.
     */
    internal suspend fun runDetectingStage(
        factory: DetectingStageComponent.Factory,
        detectingEvents: SendChannel<Unit>,
        snapshot: ConfigurationSnapshot,
    ) = stageStack.stageScope(BootstrapStage.Detecting) {
        detectingStageBlock(
            factory,
            detectingEvents,
            snapshot,
        )
    }

    internal suspend fun runDetectingStageWithRestarts(
        factory: DetectingStageComponent.Factory,
        configuration: CmtDriveDetectorSdkConfiguration,
    ) = try {
        // Created once outside the loop, so every restart shares the same rendezvous channel.
        val detectingEvents = Channel<Unit>(0)
        // The loop has no exit, so this method ends only with an exception or cancellation.
        while (true) {
            // supervisorScope keeps failing child coroutines from cancelling each other; when the
            // block returns, the next iteration starts it again with the same arguments.
            supervisorScope {
                detectingRestartBlock(
                    configuration,
                    detectingEvents,
                    factory
                )
            }
        }
    } finally {
        // Runs on every exit, including cancellation, so the aggregator does not keep a stale
        // detecting state.
        stateAggregator.reportDetectingState(null)
    }

    companion object {
        private const val EVENT_BUFFER_SIZE = 256
    }

    /**
     * Init is a data class, so commands compare by configuration; Deinit is a single object, so
     * the equality check in distinctUntilChangedBy matches it.
     */
    internal sealed class InitWaitCommand {
        data class Init(val configuration: CmtDriveDetectorConfiguration) : InitWaitCommand()
        object Deinit : InitWaitCommand()
    }
}
