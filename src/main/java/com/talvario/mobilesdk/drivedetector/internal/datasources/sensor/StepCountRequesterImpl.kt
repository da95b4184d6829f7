/*
 * Combines interval requests from any number of Request handles into a single step-counter sensor
 * subscription, pushing sampled cumulative step counts to the event sink. Each handle's start and
 * stop edit a shared state map. The coroutine running run() reduces that map to one interval and
 * opens, reopens or closes the sensor subscription as it changes. Requests have no effect until
 * run() is collecting, and run() returns at once when the feature is disabled.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.sensor

import android.Manifest
import android.hardware.Sensor
import android.hardware.SensorEvent
import com.talvario.mobilesdk.drivedetector.internal.event.EventSink
import com.talvario.mobilesdk.drivedetector.internal.event.StepCountEvent
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot
import com.talvario.mobilesdk.drivedetector.internal.util.now
import com.talvario.mobilesdk.drivedetector.internal.util.stepCountRequesterConfig
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.drivedetector.util.tminternal.buildversion.BuildVersion
import com.talvario.mobilesdk.drivedetector.util.tminternal.permission.PermissionChecker
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider
import com.talvario.mobilesdk.permission.tminternal.PermissionWatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.flow.update
import kotlin.time.Duration
import kotlin.time.DurationUnit

/**
 * Reports pedometer cumulative steps count
 */
internal class StepCountRequesterImpl(
    private val timeProvider: TimeProvider,
    private val eventSink: EventSink,
    private val sensorManagerWrapper: SensorManagerWrapper,
    config: ConfigurationSnapshot,
    buildVersion: BuildVersion,
    private val permissionChecker: PermissionChecker,
    private val permissionWatcher: PermissionWatcher,
) : StepCountRequester {
    private val log = logger("DD.StepCountRequester")

    private val config: StepCountRequester.Config = config.sdkConfiguration.stepCountRequesterConfig

    /**
     * Keyed by handle instance, so each handle holds at most one interval, and calling start again
     * replaces its previous value.
     */
    private val requests: MutableStateFlow<Map<RequestImpl, Duration>> = MutableStateFlow(emptyMap())

    inner class RequestImpl: StepCountRequester.Request {
        override fun start(interval: Duration) {
            // update retries its lambda on contention, so concurrent start and stop calls from
            // different threads do not lose entries.
            requests.update { curMap ->
                curMap + (this to interval)
            }
        }

        override fun stop() {
            requests.update { curMap ->
                curMap - this
            }
        }
    }

    private val _isRequestingActive = MutableStateFlow(false)

    override fun isRequestingActive(): Flow<Boolean> {
        return _isRequestingActive.asStateFlow()
    }

    /**
     * Evaluated once, so the missing-sensor warning is logged at most once, while permissions are
     * rechecked on every isWorking call.
     */
    private val sensorPresent: Boolean by lazy {
        sensorManagerWrapper.isSensorPresent(Sensor.TYPE_STEP_COUNTER).also {
            if (!it) {
                log.w("Sensor missing")
            }
        }
    }

    override fun isWorking(): Boolean = sensorPresent && permissionsNeeded.all {
        permissionChecker.hasPermission(it)
    }

    override fun newRequest(): StepCountRequester.Request = RequestImpl()

    override suspend fun run() {
        if (!config.enabled) {
            log.i("StepCount disabled")
            return
        }
        return doRun()
    }

    private suspend fun doRun() {
        // The largest active interval wins: requests of 1s and 5s give 5s. When the last request
        // stops, null is held for stopDelay. A new request within that time discards the null, and
        // distinctUntilChanged then keeps an unchanged interval from restarting the subscription.
        requests.map { it.values.maxOrNull() }.debounce { interval ->
            // Delay stopping when no request remains; switch immediately otherwise
            if (interval == null) config.stopDelay else Duration.ZERO
        }.distinctUntilChanged().collectLatest { interval ->
            if (interval != null) {
                _isRequestingActive.value = true
                // collectLatest cancels this call when a different interval arrives and restarts
                // it with the new value.
                requestStepCount(interval)
            } else {
                _isRequestingActive.value = false
            }
        }
    }

    private suspend fun requestStepCount(interval: Duration) {
        val reqInfo = mapOf(
            "interval" to interval.toString(),
            "samplingWindow" to config.samplingWindow.toString()
        )
        try {
            log.i("requestStepCount", reqInfo)
            // Suspends until the permission is granted, so no sensor subscription is opened before
            // then.
            permissionWatcher.waitForPermission(permissionsNeeded)
            // The interval is passed in microseconds narrowed to Int, so 1s becomes 1,000,000.
            // sample forwards only the latest reading per samplingWindow.
            sensorManagerWrapper.observeSensorEvents(Sensor.TYPE_STEP_COUNTER,
                interval.toLong(DurationUnit.MICROSECONDS).toInt(),
                ::extractData
            ).sample(
                config.samplingWindow
            ).collect { osStepCount ->
                eventSink.push(StepCountEvent(
                    time = timeProvider.now(),
                    osStepCount = osStepCount
                ))
            }
        } finally {
            // Runs on cancellation as well, so each interval switch or stop is logged.
            log.i("requestStepCount done", reqInfo)
        }
    }

    /**
     * values[0] holds the cumulative count since boot as a float, truncated here to Long.
     */
    internal fun extractData(sensorEvent: SensorEvent): OsStepCount {
        return OsStepCount(
            timestampNanos = sensorEvent.timestamp,
            stepCount = sensorEvent.values[0].toLong()
        )
    }

    private val permissionsNeeded: List<String> =
        listOf(Manifest.permission.ACTIVITY_RECOGNITION)
}
