/*
 * Builds a trip record while the state machine reports driving, and hands recent locations to
 * tripManager when the car connection drops or vehicle speed is lost. run watches only the changes
 * between driving and non-driving from stateRunner. On entering driving it starts a trip and
 * launches updateTrip, which merges the location, connection and speed flows and forwards each
 * event to tripManager. On leaving driving it cancels that job and waits for it to finish, then
 * ends the trip and purges old ones, with both transitions handled under a mutex.
 */
package com.talvario.mobilesdk.drivedetector.internal.trip

import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.getDdTime
import com.talvario.mobilesdk.drivedetector.internal.event.AggregateCarConnectionEvent
import com.talvario.mobilesdk.drivedetector.internal.event.EventSource
import com.talvario.mobilesdk.drivedetector.internal.event.LocationEvent
import com.talvario.mobilesdk.drivedetector.internal.event.SpeedEvent
import com.talvario.mobilesdk.drivedetector.internal.event.after
import com.talvario.mobilesdk.drivedetector.internal.event.isConnected
import com.talvario.mobilesdk.drivedetector.internal.monitors.aggregatecarconnection.AggregateCarConnectionMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.location.LocationMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.speed.Speed
import com.talvario.mobilesdk.drivedetector.internal.monitors.speed.SpeedMonitor
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot
import com.talvario.mobilesdk.drivedetector.internal.statemachine.StateRunner
import com.talvario.mobilesdk.drivedetector.internal.statemachine.isDriving
import com.talvario.mobilesdk.drivedetector.internal.util.DdTime
import com.talvario.mobilesdk.drivedetector.internal.util.getTripConfig
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.time.Duration.Companion.days

internal class TripUpdaterImpl(private val eventSource: EventSource,
                               private val aggregateCarConnectionMonitor: AggregateCarConnectionMonitor,
                               private val speedMonitor: SpeedMonitor,
                               private val locationMonitor: LocationMonitor,
                               private val stateRunner: StateRunner,
                               private val tripManager: TripManager,
                               config: ConfigurationSnapshot) : TripUpdater {

    private val config = config.sdkConfiguration.getTripConfig()

    /**
     * Returns the latest location only if its own timestamp is less than freshLocationInterval
     * before time. If there is no location yet, or the fix is older than that, the result is null
     * and the caller records nothing.
     */
    private fun lastRecentLocation(time: DdTime): LocationEvent? {
        return locationMonitor.location.value?.takeIf {
            time - it.payload.getDdTime() < config.freshLocationInterval
        }
    }

    /**
     * Drops the null value the location holder can contain, so only real location events reach the
     * merged flow.
     */
    private fun locations(): Flow<LocationEvent> =
        locationMonitor.location.filterNotNull()

    private suspend fun updateTrip(time: DdTime) {

        // The connection and speed flows are de-duplicated on their boolean meaning, so repeated
        // connected events or repeated vehicle-speed events each trigger handling only once per
        // change.
        merge(
                locations(),
            aggregateCarConnectionMonitor.connection.distinctUntilChangedBy { it.isConnected() },
            speedMonitor.speed.distinctUntilChangedBy { it.speed == Speed.Vehicle }
        ).after(time).collect { event ->
            when (event) {
                is LocationEvent -> {
                    tripManager.addLocation(event)
                }

                is AggregateCarConnectionEvent -> {
                    if (event.isConnected()) {
                        // A reconnection clears earlier parked-location candidates, so only losses
                        // since the last reconnection remain.
                        tripManager.clearParkedLocationCandidates()
                    } else {
                        // On disconnect, the fresh location becomes a candidate. If no location is
                        // fresh enough, the loss is ignored.
                        lastRecentLocation(event.time)?.let { lastRecentLocation ->
                            tripManager.addCarConnectionLossLocation(lastRecentLocation)
                        }
                    }
                }

                is SpeedEvent -> {
                    if (event.speed == Speed.Vehicle) {
                        // Regaining vehicle speed clears the candidates, and losing it adds a
                        // fresh location, the same way the connection events do.
                        tripManager.clearParkedLocationCandidates()
                    } else {
                        lastRecentLocation(event.time)?.let { lastRecentLocation ->
                            tripManager.addVehicleSpeedLossLocation(lastRecentLocation)
                        }
                    }
                }
            }
        }
    }

    override suspend fun run() = coroutineScope {
        // The mutex and job reference are local to this call, so each run invocation tracks only
        // the trip job it launched itself.
        val mutex = Mutex()
        var updatingTrip: Job? = null
        // Skip states until the first driving one, then react only to driving/non-driving transitions.
        stateRunner.state.dropWhile { !it.state.isDriving }
            .distinctUntilChangedBy { it.state.isDriving }
            .collect { change ->
                mutex.withLock {
                    when {
                        change.state.isDriving -> {
                            tripManager.startTrip(change.time)
                            // The job is launched in the surrounding coroutineScope, so it runs
                            // alongside the state collection and keeps run from returning while it
                            // is active.
                            updatingTrip = launch {
                                updateTrip(change.time)
                            }
                        }
                        else -> {
                            // Waiting for the job to finish before endTrip means no event from the
                            // updater reaches tripManager after the trip is ended.
                            updatingTrip?.cancelAndJoin()
                            updatingTrip = null
                            tripManager.endTrip(change.time)
                            // 1.days.inWholeMilliseconds evaluates to 86,400,000.
                            tripManager.purgeTrips(5, 1.days.inWholeMilliseconds)
                        }
                    }
                }
            }
    }
}
