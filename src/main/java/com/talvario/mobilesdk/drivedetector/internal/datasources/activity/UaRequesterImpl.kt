/*
 * Keeps a set of open activity-recognition requests and serves only the strongest one, pushing
 * each activity update it yields to the event sink as a timestamped ActivityEvent. Callers get a
 * RequestImpl from newRequest and call start or stop on it, which edits the shared requests map.
 * run must be collected for anything to happen: it watches that map, picks the highest
 * RequestData, and restarts requestUa whenever the winner changes. When the last request stops,
 * updates keep flowing until stopDelay has passed.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.activity

import com.talvario.mobilesdk.drivedetector.internal.event.ActivityEvent
import com.talvario.mobilesdk.drivedetector.internal.event.EventSink
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot
import com.talvario.mobilesdk.drivedetector.internal.util.getUaRequesterConfig
import com.talvario.mobilesdk.drivedetector.internal.util.now
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.drivedetector.util.tminternal.permission.PermissionChecker
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

import kotlin.time.Duration

internal class UaRequesterImpl(
    private val timeProvider: TimeProvider,
    private val eventSink: EventSink,
    private val activityRecognitionWrapper: ActivityRecognitionWrapper,
    private val permissionChecker: PermissionChecker,
    config: ConfigurationSnapshot
) : UaRequester {
    private val log = logger("DD.UaRequester")
    private val config: UaRequester.Config = config.sdkConfiguration.getUaRequesterConfig()
    private val requests: MutableStateFlow<Map<RequestImpl, RequestData>> = MutableStateFlow(emptyMap())
    private suspend fun requestUa(duration: Duration, active: Boolean) {
        val details = mapOf("interval" to duration.toString(), "active" to active.toString())
        try {
            log.i("requestUa", details)
            // Active requests pass their interval as the max error delay; passive ones pass
            // INFINITE, which inWholeMilliseconds turns into Long.MAX_VALUE.
            val maxErrorDelay = if (active) duration else Duration.INFINITE
            val responseFlow = activityRecognitionWrapper.observeActivityUpdates(maxErrorDelay.inWholeMilliseconds)
            // collect suspends until the flow ends or run cancels it, so the finally log runs in
            // both cases.
            responseFlow.collect {
                val event = ActivityEvent(timeProvider.now(), it)
                eventSink.push(event)
            }
        } finally {
            log.i("requestUa done", details)
        }
    }

    /**
     * An empty permissionsNeeded list yields true.
     */
    override val isWorking: Boolean
        get() = activityRecognitionWrapper.permissionsNeeded.all { permissionChecker.hasPermission(it) }

    override fun newRequest(): UaRequester.Request = RequestImpl()

    @OptIn(FlowPreview::class)
    override suspend fun run() {
        // With an open (5s, passive) request and a (30s, active) one, maxOrNull picks the active
        // one even though its interval is longer.
        requests.map { requests ->
            requests
                .values
                .maxOrNull()
        }.debounce { request ->
            if (request == null) {
                // Delay stopping so that a quick stop/start does not restart UA requests.
                config.stopDelay
            } else Duration.ZERO
        }.distinctUntilChanged()
            .collectLatest {
                // collectLatest cancels the running requestUa on each new value; a null value only
                // cancels it. If a stop and a start with equal data fall within stopDelay,
                // distinctUntilChanged emits nothing and updates continue unbroken.
                if (it != null) {
                    requestUa(it.interval, it.active)
                }
            }
    }

    /**
     * A data class so that equality is based on values and not references; comparable so that
     * the highest request can be chosen.
     */
    data class RequestData(
        val interval: Duration,
        val active: Boolean,
    ) : Comparable<RequestData> {
        /**
         * Any active request outranks every inactive one. Requests with the same active flag are
         * then ordered by interval, the shorter first.
         */
        override fun compareTo(other: RequestData): Int = compareValuesBy(this, other, RequestData::active, { -it.interval.inWholeMilliseconds })
    }

    /**
     * Not a data class, so each instance is a distinct map key by identity. Calling start again
     * replaces that instance's data, and calling stop on an instance that never started leaves the
     * map unchanged.
     */
    inner class RequestImpl : UaRequester.Request {
        override fun start(interval: Duration, active: Boolean) {
            requests.update { requests ->
                return@update requests + (this to RequestData(interval, active))
            }
        }

        override fun stop() {
            requests.update { requests ->
                return@update requests - this@RequestImpl
            }
        }
    }
}
