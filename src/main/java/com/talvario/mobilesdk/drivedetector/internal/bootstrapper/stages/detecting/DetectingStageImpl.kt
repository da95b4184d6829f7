/*
 * Runs the detecting stage in three steps: a start hook on the dirty geofence tracker, then
 * seventeen long-running components each launched as a child coroutine, and finally the state
 * runner called directly. All of them share one coroutineScope, so run() suspends until every
 * child has finished, and cancelling the caller cancels them all. Every call sits in the same
 * try/catch, so a failure in one component is logged and does not cancel the others. The stage
 * also exposes the state runner's state, the restart manager's restart requests and the event
 * sink, all taken from constructor arguments.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting

import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.UaRequester
import com.talvario.mobilesdk.drivedetector.internal.datasources.car.CarConnectionWatcher
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.GpsRequester
import com.talvario.mobilesdk.drivedetector.internal.datasources.sensor.StepCountRequester
import com.talvario.mobilesdk.drivedetector.internal.datasources.sensor.StepDetectRequester
import com.talvario.mobilesdk.drivedetector.internal.datasources.uat.UatRequester
import com.talvario.mobilesdk.drivedetector.internal.datasources.uimode.UiModeRequester
import com.talvario.mobilesdk.drivedetector.internal.diagnostics.DetectingDiagnosticsReporter
import com.talvario.mobilesdk.drivedetector.internal.event.EventQueue
import com.talvario.mobilesdk.drivedetector.internal.event.EventSink
import com.talvario.mobilesdk.drivedetector.internal.fgs.FgsController
import com.talvario.mobilesdk.drivedetector.internal.geofence.GeofenceDebugger
import com.talvario.mobilesdk.drivedetector.internal.geofence.GeofenceErrorHandler
import com.talvario.mobilesdk.drivedetector.internal.geofence.GeofenceUpdater
import com.talvario.mobilesdk.drivedetector.internal.geofence.dirtygeofencetracker.DirtyGeofenceTracker
import com.talvario.mobilesdk.drivedetector.internal.geofence.manualgeofencebreaks.ManualGeofenceBreaks
import com.talvario.mobilesdk.drivedetector.internal.monitors.GlobalMonitors
import com.talvario.mobilesdk.drivedetector.internal.restart.RestartManager
import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateRunner
import com.talvario.mobilesdk.drivedetector.internal.trip.TripUpdater
import com.talvario.mobilesdk.drivedetector.internal.wakelock.WakelockRequester
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.drivedetector.util.tminternal.logging.propagateCancellation

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Receives every collaborator ready-made. restartManager is a plain parameter rather than a
 * property because it is read only once, when restartRequests is initialised.
 */
internal class DetectingStageImpl(
    private val eventQueue: EventQueue,
    private val stateRunner: StateRunner,
    private val gpsRequester: GpsRequester,
    private val uaRequester: UaRequester,
    private val stepCountRequester: StepCountRequester,
    private val stepDetectRequester: StepDetectRequester,
    private val uiModeRequester: UiModeRequester,
    private val carConnectionWatcher: CarConnectionWatcher,
    private val tripUpdater: TripUpdater,
    private val geofenceUpdater: GeofenceUpdater,
    private val manualGeofenceBreaks: ManualGeofenceBreaks,
    private val fgsController: FgsController,
    private val eventSink: EventSink,
    private val uatRequester: UatRequester,
    private val wakelockRequester: WakelockRequester,
    private val globalMonitors: GlobalMonitors,
    private val geofenceDebugger: GeofenceDebugger,
    private val detectingDiagnosticsReporter: DetectingDiagnosticsReporter,
    private val dirtyGeofenceTracker: DirtyGeofenceTracker,
    private val geofenceErrorHandler: GeofenceErrorHandler,
    restartManager: RestartManager,
) : DetectingStage {
    /**
     * Both getters return fields assigned once at construction, so every call hands back the same
     * object rather than reading stateRunner or calling restartRequests() again.
     */
    override fun getState() = state
    override fun getRestartRequests() = restartRequests

    /**
     * Tag shared by every Suppressed error entry below, so failures from all components of this
     * stage are logged under one name.
     */
    private val log = logger("DD.DetectingStage")

    /**
     * Returns the sink given to the constructor; it does not suspend or build a new sink.
     */
    override suspend fun eventSink(): EventSink = eventSink

    @JvmField val state = stateRunner.state

    /**
     * Evaluated once per stage instance, so restartManager.restartRequests() is called a single
     * time.
     */
    @JvmField val restartRequests = restartManager.restartRequests()

    // Each component runs in its own coroutine; its errors are logged and suppressed,
    // while cancellation is still propagated.
    override suspend fun run() {
        // coroutineScope ties every launch below to this call. An uncaught failure in any child
        // would cancel the scope and all its siblings, which is why each child body catches its
        // own errors.
        coroutineScope {
            log.i("run")
            // Called inline before any launch, so the tracker's start hook finishes before any
            // other component is started. If it throws, the error is logged and startup continues
            // anyway.
            try {
                dirtyGeofenceTracker.onDetectingStageStart()
            } catch (ex: Throwable) {
                ex.propagateCancellation()
                log.e("Suppressed error", throwable = ex)
            }

            // launch returns without waiting for the child. The order of these blocks only sets
            // the order in which children are scheduled, not when each one starts running or
            // finishes.
            launch {
                try {
                    eventQueue.run()
                } catch (ex: Throwable) {
                    ex.propagateCancellation()
                    log.e("Suppressed error", throwable = ex)
                }
            }
            launch {
                try {
                    gpsRequester.run()
                } catch (ex: Throwable) {
                    ex.propagateCancellation()
                    log.e("Suppressed error", throwable = ex)
                }
            }
            launch {
                try {
                    uaRequester.run()
                } catch (ex: Throwable) {
                    ex.propagateCancellation()
                    log.e("Suppressed error", throwable = ex)
                }
            }
            launch {
                try {
                    stepCountRequester.run()
                } catch (ex: Throwable) {
                    ex.propagateCancellation()
                    log.e("Suppressed error", throwable = ex)
                }
            }
            launch {
                try {
                    stepDetectRequester.run()
                } catch (ex: Throwable) {
                    ex.propagateCancellation()
                    log.e("Suppressed error", throwable = ex)
                }
            }
            launch {
                try {
                    uiModeRequester.run()
                } catch (ex: Throwable) {
                    ex.propagateCancellation()
                    log.e("Suppressed error", throwable = ex)
                }
            }
            launch {
                try {
                    tripUpdater.run()
                } catch (ex: Throwable) {
                    ex.propagateCancellation()
                    log.e("Suppressed error", throwable = ex)
                }
            }
            launch {
                try {
                    geofenceUpdater.run()
                } catch (ex: Throwable) {
                    ex.propagateCancellation()
                    log.e("Suppressed error", throwable = ex)
                }
            }

            launch {
                try {
                    carConnectionWatcher.run()
                } catch (ex: Throwable) {
                    ex.propagateCancellation()
                    log.e("Suppressed error", throwable = ex)
                }
            }

            launch {
                try {
                    wakelockRequester.run()
                } catch (ex: Throwable) {
                    ex.propagateCancellation()
                    log.e("Suppressed error", throwable = ex)
                }
            }

            launch {
                try {
                    manualGeofenceBreaks.run()
                } catch (ex: Throwable) {
                    ex.propagateCancellation()
                    log.e("Suppressed error", throwable = ex)
                }
            }
            launch {
                try {
                    fgsController.run()
                } catch (ex: Throwable) {
                    ex.propagateCancellation()
                    log.e("Suppressed error", throwable = ex)
                }
            }
            // Unlike its neighbours, this child calls requestUat() instead of run(). When that
            // call returns, only this child ends and the others keep running.
            launch {
                try {
                    uatRequester.requestUat()
                } catch (ex: Throwable) {
                    ex.propagateCancellation()
                    log.e("Suppressed error", throwable = ex)
                }
            }
            launch {
                try {
                    globalMonitors.run()
                } catch (ex: Throwable) {
                    ex.propagateCancellation()
                    log.e("Suppressed error", throwable = ex)
                }
            }

            launch {
                try {
                    geofenceDebugger.run()
                } catch (ex: Throwable) {
                    ex.propagateCancellation()
                    log.e("Suppressed error", throwable = ex)
                }
            }
            launch {
                try {
                    detectingDiagnosticsReporter.run()
                } catch (ex: Throwable) {
                    ex.propagateCancellation()
                    log.e("Suppressed error", throwable = ex)
                }
            }
            // Last launched child. After it, control moves straight on to stateRunner.run()
            // without waiting for any launched work.
            launch {
                try {
                    geofenceErrorHandler.run()
                } catch (ex: Throwable) {
                    ex.propagateCancellation()
                    log.e("Suppressed error", throwable = ex)
                }
            }

            // The state runner runs in the scope's own coroutine rather than as a child, so run()
            // stays inside this call while it executes. If it returns or fails, the scope still
            // waits for every launched child before run() can return.
            try {
                stateRunner.run()
            } catch (ex: Throwable) {
                ex.propagateCancellation()
                log.e("Suppressed error", throwable = ex)
            }

            // All launched jobs must complete for coroutineScope to exit normally.
        }
    }
}
