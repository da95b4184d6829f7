/*
 * Merges location requests from many callers into one location subscription and pushes each
 * received location as a timestamped event. Each Request handle writes its interval and active
 * flag into a shared state map. run() picks the strongest entry, delays only the switch to no
 * requests, and restarts the subscription whenever the chosen entry changes. isRequestingActive
 * mirrors the active flag of the entry in use. run() must be running for start() calls to have any
 * effect.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.gps

import com.talvario.mobilesdk.drivedetector.internal.event.EventSink
import com.talvario.mobilesdk.drivedetector.internal.event.LocationEvent
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot
import com.talvario.mobilesdk.drivedetector.internal.util.gpsRequesterConfig
import com.talvario.mobilesdk.drivedetector.internal.util.now
import com.talvario.mobilesdk.drivedetector.logger.tminternal.Logger
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlin.time.Duration

internal class GpsRequesterImpl(
    private val timeProvider: TimeProvider,
    private val eventSink: EventSink,
    private val locationManagerWrapper: LocationManagerWrapper,
    config: ConfigurationSnapshot,
) : GpsRequester {

    private val log: Logger = logger("DD.GpsRequester")
    private val config: GpsRequester.Config = config.sdkConfiguration.gpsRequesterConfig
    /**
     * Keyed by handle identity, since RequestImpl does not override equals, so each handle has at
     * most one entry and a repeated start replaces it.
     */
    private val requests = MutableStateFlow(emptyMap<GpsRequester.Request, RequestData>())
    private val _isRequestingActive = MutableStateFlow(false)
    override fun isRequestingActive(): Flow<Boolean> =
        _isRequestingActive.asStateFlow()

    /**
     * A fresh handle has no entry until start() is called.
     */
    override fun newRequest(): GpsRequester.Request = RequestImpl()

    @OptIn(FlowPreview::class)
    override suspend fun run() {
        // maxOrNull uses the RequestData order, so any active entry wins, then the shortest
        // interval; an empty map gives null.
        requests
            .map { list -> list.values.maxOrNull() }
            // stopping is delayed by stopDelay, new requests apply at once
            .debounce { requestData -> if (requestData == null) config.stopDelay else Duration.ZERO }
            .distinctUntilChanged()
            .collectLatest { requestData ->
                if (requestData != null) {
                    // collectLatest cancels the previous requestGps before this block runs, so
                    // only one subscription is live, and an equal RequestData never restarts it.
                    // The flag is set first because requestGps suspends until cancelled.
                    _isRequestingActive.value = requestData.active
                    requestGps(requestData.interval, requestData.active)
                } else {
                    // Reached only after stopDelay passes with no new request.
                    _isRequestingActive.value = false
                }
            }
    }

    private suspend fun requestGps(interval: Duration, active: Boolean) {
        val logKv = mapOf("interval" to interval.toString(), "active" to active.toString())
        try {
            log.i("requestGps", logKv)
            // Active turns on the GPS provider, inactive only the passive one. Each location is
            // stamped with the time it is received.
            locationManagerWrapper.requestLocationUpdates(
                LocationManagerWrapper.LocationConfiguration(
                    duration = interval,
                    priority = if (active) 100 else 105,
                    gpsProviderEnabled = active,
                    passiveProviderEnabled = !active,
                    fusedLocationProviderEnabled = config.fusedLocationProviderEnabled,
                ),
            ).collect { location ->
                eventSink.push(LocationEvent(timeProvider.now(), location))
            }
        } finally {
            // Runs on cancellation too, so each subscription's end is logged.
            log.i("requestGps done", logKv)
        }
    }

    data class RequestData(
        val interval: Duration,
        val active: Boolean,
    ) : Comparable<RequestData> {
        override fun compareTo(other: RequestData): Int {
            // Example: (5s, active) beats (1s, inactive); among active entries, 1s beats 5s
            // because -1s > -5s.
            return compareValuesBy(this, other, { it.active }, { -it.interval })
        }
    }

    inner class RequestImpl : GpsRequester.Request {
        override fun start(interval: Duration, active: Boolean) {
            requests.update { it + (this to RequestData(interval, active)) }
        }

        override fun stop() {
            // Removing a handle with no entry leaves the map unchanged.
            requests.update { it - this }
        }
    }

}
