/*
 * Each time the crash source emits a list, this code starts one coroutine per crash. Each
 * coroutine tries once a second to upload a location for its crash until that crash's
 * confirmationEndTime passes. A try goes ahead only when the lifecycle is started or resumed,
 * isCrashIdValid accepts the fine location permission, and a last location is available. A
 * successful try sends the location and then refreshes the crash source, both through retryWith.
 * Any failure just leads to another try a second later.
 */
package com.talvario.mobilesdk.crash.internal

import android.Manifest
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.talvario.mobilesdk.crash.api.crashmanagement.model.LatLng
import com.talvario.mobilesdk.util.tminternal.util.Clocks
import com.talvario.mobilesdk.util.tminternal.util.Dispatchers
import com.talvario.mobilesdk.util.tminternal.util.propagateCancellation
import com.talvario.mobilesdk.util.tminternal.util.retryWith
import java.time.ZonedDateTime
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**

Uploads the crash location for every observed crash.
The crash is deemed complete when the current time is beyond the confirmation end time.

A location is only reported while the app is in the foreground and
has the fine location permission; otherwise it is retried every second.
*/
internal class CrashLocationReporterImpl(
    private val crashRepository: CrashDataSource,
    private val clocks: Clocks,
    private val lifecycle: LifecycleOwner,
    private val permissionChecker: CrashIdFilter,
    private val currentLocation: LastLocationSource,
    private val crashLocationRepository: CrashLocationReporter,
    private val dispatchers: Dispatchers,
    private val retryConfiguration: CrashRetryConfiguration
) : ClearableStore {

    override suspend fun clear() {
        // collectLatest cancels the previous block on each new emission, so every loop started for
        // an older list stops and the new list starts a fresh loop per crash.
        crashRepository.observeCrashes().collectLatest { crashes ->
            withContext(dispatchers.default) {
                // withContext returns only after every launched loop has ended, because they are
                // its child coroutines.
                crashes.forEach { crash ->
                    launch { runUntilConfirmationEndTime(crash) }
                }
            }
        }
    }

    private fun isInForeground(): Boolean =
        lifecycle.lifecycle.currentState.isForegroundState()

    private fun hasLocationPermission(): Boolean =
        permissionChecker.isCrashIdValid(Manifest.permission.ACCESS_FINE_LOCATION)

    private fun logStatus(crash: InternalCrash, message: String) {
        CrashLoggerImpl.i(logTag, message, mapOf(
            "crashId" to crash.crashId,
            "confirmationEndTime" to "${crash.confirmationEndTime}",
            "isForeground" to "${isInForeground()}",
            "hasLocationPermission" to "${hasLocationPermission()}"
        ))
    }

    /**
     * The loop ends on whichever comes first: the current time reaching confirmationEndTime, or a
     * successful report. A crash whose end time has already passed logs start and finish without
     * any upload.
     */
    private suspend fun runUntilConfirmationEndTime(crash: InternalCrash) {
        logStatus(crash, "Crash location upload started")
        while (true) {
            if (ZonedDateTime.now(clocks.utc) >= crash.confirmationEndTime) {
                logStatus(crash, "Crash location upload finished")
                return
            }
            if (reportLocation(crash)) {
                logStatus(crash, "Crash location upload finished")
                return
            }
            // A skipped or failed try waits one second, so a backgrounded app keeps polling once a
            // second until the deadline.
            delay(1.seconds)
        }
    }

    private suspend fun reportLocation(crash: InternalCrash): Boolean {
        // If either check fails, this returns false without logging anything.
        if (!hasLocationPermission() || !isInForeground()) {
            return false
        }
        CrashLoggerImpl.i(logTag, "Crash location uploading")
        val location = currentLocation.getLastLocation()
        if (location == null) {
            CrashLoggerImpl.w(logTag, "Crash location is null")
            return false
        }
        return upload(crash, location)
    }

    /**
     * Returns true only when both the report and the refresh complete. The refresh runs only after
     * the report has succeeded, and any exception from either ends in false.
     */
    private suspend fun upload(crash: InternalCrash, location: LatLng): Boolean {
        return try {
            retryWith<Unit>(retryConfiguration.errorPredicate) {
                crashLocationRepository.reportLocation(crash, location)
            }
            retryWith<Unit>(retryConfiguration.errorPredicate) {
                crashRepository.refresh()
            }
            true
        } catch (e: Throwable) {
            e.propagateCancellation()
            CrashLoggerImpl.w(logTag, "Crash location upload failed", e = e)
            false
        }
    }

    /**
     * STARTED and RESUMED count as foreground, while INITIALIZED, CREATED and DESTROYED do not.
     */
    private fun Lifecycle.State.isForegroundState() =
        when(this) {
            Lifecycle.State.RESUMED, Lifecycle.State.STARTED -> true
            else -> false
        }

    companion object {
        private const val logTag = "CrashLocationReporter"
    }
}
