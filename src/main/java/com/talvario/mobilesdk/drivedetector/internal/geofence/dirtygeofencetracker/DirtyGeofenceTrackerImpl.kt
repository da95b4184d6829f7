/*
 * Decides whether the planted geofence can be relied on, persisting a dirty flag through the
 * repository and exposing the repository's flow as isDirty. Each failure or shutdown callback sets
 * the flag true with a logged reason, and only a successful plant clears it. onInitialized should
 * run before onDetectingStageStart, because the lateness check reads its grace period from the
 * stored SDK configuration and otherwise falls back to the default.
 */
package com.talvario.mobilesdk.drivedetector.internal.geofence.dirtygeofencetracker

import com.talvario.mobilesdk.commonapi.tminternal.CmtDriveDetectorSdkConfiguration
import com.talvario.mobilesdk.drivedetector.DriveDetectorConfig
import com.talvario.mobilesdk.drivedetector.internal.event.GeofenceErrorEvent
import com.talvario.mobilesdk.drivedetector.internal.geofence.dirtygeofencetracker.repository.DirtyGeofenceTrackerRepository
import com.talvario.mobilesdk.drivedetector.internal.util.getDirtyGeofenceTrackerConfig
import com.talvario.mobilesdk.drivedetector.logger.tminternal.Logger
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.drivedetector.util.tminternal.logging.propagateCancellation
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.time.Duration.Companion.milliseconds

/**
 * Service that tracks the planted state of a geofence and marks it dirty when there are known
 * errors that may prevent the geofence from performing its function reliably.
 */
internal class DirtyGeofenceTrackerImpl(
    private val dirtyGeofenceTrackerRepository: DirtyGeofenceTrackerRepository,
    private val timeProvider: TimeProvider,
) : DirtyGeofenceTracker {

    private val log: Logger = logger("DD.DirtyGeofenceTracker")

    /**
     * Taken at construction, so lateness is measured from when this tracker was created, in uptime
     * milliseconds.
     */
    private val startTime = timeProvider.uptimeMillis()
    /**
     * Together with the flag below, makes the lateness check run once even if several coroutines
     * report the stage start concurrently.
     */
    private val detectingStageStartMutex = Mutex()
    private var detectingStageStartHandled = false

    /**
     * Null until onInitialized; currentConfig then falls back to the default.
     */
    private var sdkConfiguration: CmtDriveDetectorSdkConfiguration? = null

    override suspend fun onDeinitialized() = setDirty(value = true, reason = "deinitialized")

    /**
     * Taken straight from the repository, so it reflects the persisted value rather than in-memory
     * state.
     */
    override val isDirty = dirtyGeofenceTrackerRepository.isDirty()

    override suspend fun onDetectingStageStart() {
        detectingStageStartMutex.withLock {
            if (!detectingStageStartHandled) {
                detectingStageStartHandled = true
                // Example: created at uptime 1000 ms and stage starting at 61000 ms gives 60 s,
                // which marks dirty only if it exceeds timelyEnablePeriod.
                val timeSinceStart = (timeProvider.uptimeMillis() - startTime).milliseconds
                val config = currentConfig()
                // An on-time start leaves the flag as it is; it is never cleared here.
                if (timeSinceStart > config.timelyEnablePeriod) {
                    setDirty(value = true, reason = "initIsLate")
                }
            }
        }
    }

    /**
     * Every missing link (no configuration, no effective-config flow, null first emission, no
     * tracker section) yields the default config.
     */
    private suspend fun currentConfig(): DirtyGeofenceTracker.Config {
        val sdkConfig = sdkConfiguration ?: return unexpectedDefaultConfig()
        val effectiveConfig = sdkConfig.effectiveConfig ?: return unexpectedDefaultConfig()
        // first() suspends until the flow emits, while the caller still holds the detecting-stage
        // mutex.
        val config = effectiveConfig.first() ?: return unexpectedDefaultConfig()
        return config.getDirtyGeofenceTrackerConfig() ?: unexpectedDefaultConfig()
    }

    private fun unexpectedDefaultConfig(): DirtyGeofenceTracker.Config {
        return DirtyGeofenceTracker.Config(DriveDetectorConfig.Udd.DirtyGeofenceTracker.TimelyEnablePeriod.default)
    }

    override suspend fun onGeofenceCleared() =
        setDirty(value = true, reason = "geofenceCleared")

    /**
     * The event's content is ignored; any error event marks dirty.
     */
    override suspend fun onGeofenceErrorEvent(event: GeofenceErrorEvent) =
        setDirty(value = true, reason = "geofenceError")

    override suspend fun onGeofencePlantError() =
        setDirty(value = true, reason = "geofencePlantError")

    override suspend fun onGeofencePlanted() =
        setDirty(value = false, reason = "geofencePlanted")

    override suspend fun onInitialized(sdkConfiguration: CmtDriveDetectorSdkConfiguration) {
        this.sdkConfiguration = sdkConfiguration
    }

    override suspend fun onLowBattery() =
        setDirty(value = true, reason = "lowBattery")

    override suspend fun onMissingLocationProvider() =
        setDirty(value = true, reason = "missingLocationProvider")

    override suspend fun onMissingPermission() =
        setDirty(value = true, reason = "missingPermission")

    /**
     * Catches any Throwable from logging or the repository and logs it instead of rethrowing,
     * after calling propagateCancellation on it.
     */
    private suspend fun setDirty(value: Boolean, reason: String) {
        try {
            // Only dirty transitions are logged as warnings; clearing is silent.
            if (value) {
                log.w("Got dirty", mapOf("reason" to reason))
            }
            dirtyGeofenceTrackerRepository.setDirty(value)
        } catch (e: Throwable) {
            e.propagateCancellation()
            log.e("Failed to set dirty", mapOf("value" to value.toString()))
        }
    }
}
