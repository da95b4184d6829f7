/*
 * Turns start and stop calls from any number of requests into one step-detector sensor
 * subscription whose readings are pushed into the event sink with a receive timestamp. Requests
 * add or remove themselves from a shared state flow of active requests. `run` collects that flow:
 * observation starts as soon as the set is non-empty and stops only after the configured stop
 * delay passes with no request. Requests have no effect until `run` is collecting, and `run`
 * returns at once when the config disables step detection.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.sensor

import android.Manifest
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import com.talvario.mobilesdk.drivedetector.internal.event.EventSink
import com.talvario.mobilesdk.drivedetector.internal.event.StepDetectEvent
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot
import com.talvario.mobilesdk.drivedetector.internal.util.getStepDetectRequesterConfig
import com.talvario.mobilesdk.drivedetector.internal.util.now
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.drivedetector.util.tminternal.buildversion.BuildVersion
import com.talvario.mobilesdk.drivedetector.util.tminternal.permission.PermissionChecker
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider
import com.talvario.mobilesdk.permission.tminternal.PermissionWatcher
import kotlin.time.Duration
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
internal class StepDetectRequesterImpl(
    internal val timeProvider: TimeProvider,
    internal val eventSink: EventSink,
    private val sensorManagerWrapper: SensorManagerWrapper,
    config: ConfigurationSnapshot,
    buildVersion: BuildVersion,
    private val permissionChecker: PermissionChecker,
    private val permissionWatcher: PermissionWatcher,
) : StepDetectRequester {
    private val log = logger("DD.StepDetectRequester")

    /**
     * Read once at construction, so later configuration changes are not picked up here.
     */
    private val config = config.sdkConfiguration.getStepDetectRequesterConfig()

    /**
     * Currently active requests; the sensor is observed while this set is not empty
     */
    private val requests = MutableStateFlow<Set<RequestImpl>>(emptySet())

    private val _isRequestingActive = MutableStateFlow(false)

    /**
     * Lazy, so the sensor lookup and its warning happen once, on first use.
     */
    private val sensorPresent by lazy {
        sensorManagerWrapper.isSensorPresent(Sensor.TYPE_STEP_DETECTOR).also {
            if (!it) {
                log.w(logSource = "Sensor missing")
            }
        }
    }

    private val permissionsNeeded = listOf(
        Manifest.permission.ACTIVITY_RECOGNITION
    )

    override fun isRequestingActive(): Flow<Boolean> = _isRequestingActive.asStateFlow()

    /**
     * The sensor check comes first, so permissions are not queried on devices without the sensor.
     */
    override fun isWorking(): Boolean =
        sensorPresent && permissionsNeeded.all(permissionChecker::hasPermission)

    override fun newRequest(): StepDetectRequester.Request = RequestImpl()

    override suspend fun run() {
        if (config.enabled) {
            doRun()
        } else {
            log.i(logSource = "StepDetect disabled")
        }
    }

    private suspend fun doRun() {
        // Example: if the last request stops and a new one starts within stopDelay, the pending
        // false is dropped by debounce, distinctUntilChanged sees no change, and the sensor keeps
        // running.
        requests.map { it.isNotEmpty() }
            .debounce {
                // start immediately, delay stopping
                if (it) Duration.ZERO else config.stopDelay
            }
            .distinctUntilChanged()
            .collectLatest { isNeeded ->
                if (isNeeded) {
                    // Set before waiting for permission, so it reflects demand rather than events
                    // actually arriving.
                    _isRequestingActive.value = true
                    requestStepDetect()
                } else {
                    _isRequestingActive.value = false
                }
            }
    }

    /**
     * Keeps only the sensor's event timestamp.
     */
    internal fun extractData(event: SensorEvent) = OsStepDetect(event.timestamp)

    private suspend fun requestStepDetect() {
        try {
            log.i("requestStepDetect")
            // Suspends until every listed permission is granted; if demand ends meanwhile,
            // cancellation still runs the finally block.
            permissionWatcher.waitForPermission(permissionsNeeded)
            sensorManagerWrapper.observeSensorEvents(
                Sensor.TYPE_STEP_DETECTOR,
                SensorManager.SENSOR_DELAY_FASTEST,
                this::extractData
            ).collect {
                eventSink.push(
                    StepDetectEvent(
                        receivedMonotonicTimeStamp = timeProvider.now(),
                        payload = it
                    )
                )
            }
        } finally {
            log.i("requestStepDetect done")
        }
    }

    /**
     * Uses identity equality, so each instance is its own set entry; a repeated start adds
     * nothing, and stop without start leaves the set unchanged.
     */
    inner class RequestImpl : StepDetectRequester.Request {
        override fun start() {
            requests.update { it + this }
        }

        override fun stop() {
            requests.update { it - this }
        }
    }
}
