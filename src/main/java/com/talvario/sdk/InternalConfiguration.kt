/*
 * Declares the read-only settings that SDK components query: Boolean switches, Long and Int limits
 * and intervals, policy enums, Bluetooth filters and JSON configuration strings. Callers get the
 * instance through the companion, which reads it from SdkComponentImpl.instance, so the
 * implementation behind the interface is chosen there. Most members are vals.
 * useTransportLeForConnectGatt, areAutomaticLocationUpdatesEnabled and getComponentName are
 * functions; the last takes a class name and returns a ComponentName.
 */
package com.talvario.sdk

import android.content.ComponentName
import android.content.Context
import com.talvario.sdk.clog.LogFormat
import com.talvario.sdk.internal.types.CrashDetectorAppNotificationPolicy
import com.talvario.sdk.internal.types.CrashDetectorSimultaneousCrashesPolicy
import com.talvario.sdk.internal.types.PhoneOnlyDriveDetectorType
import com.talvario.sdk.types.DriveDetectorType

/**
 * @suppress
 *
 * Internal configuration values used across the SDK.
 */
interface InternalConfiguration {

    /**
     * Both accessors return the instance held by SdkComponentImpl.instance.
     */
    companion object {
        // The context is not used.
        @JvmStatic
        @Deprecated("Use get()", ReplaceWith("get()"))
        fun get(context: Context): InternalConfiguration {
            return get()
        }

        @JvmStatic
        fun get(): InternalConfiguration {
            // Nothing is cached here; each call reads SdkComponentImpl.instance again, so that
            // instance must be set before get() is first used.
            return SdkComponentImpl.instance.internalConfiguration
        }
    }

    val recordingWakelockEnabled: Boolean

    val passiveBurstWakelockEnabled: Boolean

    val isLenientScanMatching: Boolean

    val isNullServiceNotificationAllowed: Boolean

    val isDeduplicateFusedLocationEnabled: Boolean

    val isAggressiveTagScanningRestartsEnabled: Boolean

    val btScanMinRestartIntervalMs: Long

    val isBtScanStopBeforeStartEnabled: Boolean

    val passiveBurstMinIntervalMs: Long

    val passiveBurstDurationMs: Long

    val gpsBurstCoolOffMs: Long

    val gpsBurstDurationMs: Long

    val passiveBurstAllowedApiVersions: List<Int>

    val isBtPersistentScanEnabled: Boolean
    
    val isBtPassiveBurstRestartEnabled: Boolean

    /**
     * Declared as a function rather than a val, so an implementation may compute the answer on
     * each call.
     */
    fun useTransportLeForConnectGatt(): Boolean

    val isIgnoreDuplicateUatEnabled: Boolean

    val isTagScanLocationEnabled: Boolean

    val isBt8OnlyMode: Boolean

    val isBtAutoEnabled: Boolean

    val maxTickUploadFileSize: Long

    val isDeleteTripAfterUpload: Boolean

    val isWiFiLoggingEnabled: Boolean

    val isPhoneTelematicsLoggingEnabled: Boolean

    val isLoggingNetworkEnvironment: Boolean

    val maximumSecondsNetworkCanBeBlocked: Long

    val minimumFailureCountToBlockNetwork: Int

    val isLocationLoggingEnabled: Boolean

    val isStoringLocationLocallyEnabled: Boolean

    val isJavaSideSensorCollectionEnabled: Boolean

    val accelerometerSamplingRate: Int

    val isSendingPhoneOnlyImpactsToServer: Boolean

    val ignoreOsReportedLowBattery: Boolean

    val driveDetectorType: DriveDetectorType

    val rawModeTripPercentage: Float

    val tagKeepAlivePeriod: Long

    val muleMaxBytesPerDay: Long

    val isS3DownloadEnabled: Boolean

    val toggleBluetoothOnScanFailedIntervalMs: Long

    val phoneOnlyDriveDetectorType: PhoneOnlyDriveDetectorType

    val isTripEndActiveIdleSkipped: Boolean

    val isIgnoringLateGattDisconnect: Boolean

    val driveStartTickFrequencyMs: Long

    val tagStatusTickFrequencyMs: Long

    val tagSensedTimeoutMs: Long

    val isImpactAlertReportTicksMode: Boolean

    val isImpactAlertEnabled: Boolean

    val impactTimerExtensionSeconds: Int

    val phoneImpactDurationSeconds: Int

    val phoneImpactBufferHistorySeconds: Int

    val isTrackingWifiEnabledForTag: Boolean

    val isGeofencingEnabledForTag: Boolean

    val isDuplicateServiceNotificationSkipped: Boolean

    val impactAlertLifespan: Long

    val rssiThresholdForWifiConnectionHealth: Int

    val isTrackingLocationInBackgroundEnabledInLegacyTagScanMode: Boolean

    val isTrackingLocationInBackgroundEnabledInPersistentTagScanMode: Boolean

    val isBluetoothForcedOn: Boolean

    /**
     * Declared non-null, so an implementation must return some String even when it has no token to
     * give.
     */
    val awsToken: String

    val gpsFailureMinTripDurationSec: Int

    val gpsFailureCoveragePct: Int

    val memoryUsageLoggingIntervalMs: Long

    val isFilterEngineClockJumpControlEnabled: Boolean

    val maxRetainedDeviceEvents: Int

    val isTagResumePhoneConnectionEnabled: Boolean

    val muleIgnoreReconnectMs: Long

    val btScanBackgroundServiceMaxApiLevel: Int

    val isTagLiveTrackingEnabled: Boolean

    val isTagMuleModeEnabled: Boolean

    val maxDelayBetweenFailedTagConnections: Long

    val tagConnectionDelayLowBatteryOrNoLocation: Long

    val tagConnectionDelayMuleModeMs: Long

    val tagConnectionDelayNotOnPolicy: Long

    val tagConnectionDelayPrimaryDriver: Long

    val tagConnectionDelayResetMillis: Long

    val tagConnectionDelaySecondaryDriver: Long

    val isTagMuleBackgroundRestrictedEnabled: Boolean

    val isPhoneOnlyLiveTrackingEnabled: Boolean

    val isPhoneOnlySuppressOnWiFiEnabled: Boolean

    val isTripMetadataEnabled: Boolean

    val restartableTripMaxMinutes: Int

    val isBAudioModeInfractionEnabled: Boolean

    val audioStateLoggingLevel: Int

    val isBluetoothConnectedDevicesLogged: Boolean

    val isBInfractionEnabled: Boolean

    val isTripRecordingWhenRidingBicycleEnabled: Boolean

    /**
     * Being a Set, duplicate prefixes collapse into one entry.
     */
    val btAutoMacPrefixSet: Set<String>

    val isFullHttpBodyLoggingEnabled: Boolean

    val isFullHttpHeaderLoggingEnabled: Boolean

    val tagImpactBufferHistorySeconds: Int

    /**
     * The device logging format to be used.
     */
    val requestedDeviceLogFormat: LogFormat

    val ambiguousWakelockEnabled: Boolean

    /**
     * Held as a raw String; parsing the JSON is left to whoever reads it.
     */
    val filterEngineConfigJsonTree: String

    val tagActivationScanningTimeoutSec: Long

    val isBluetoothDeviceNameHashed: Boolean

    val isBtScanWhileConnectedEnabled: Boolean

    val isForeverRunningImpactManagerEnabled: Boolean

    val isNoLoEnabled: Boolean

    val feRecordingRateHighWakelockEnabled: Boolean

    val feRecordingRateLowWakelockEnabled: Boolean

    val crashDetectorClientNotificationPolicy: CrashDetectorAppNotificationPolicy

    /**
     * Like filterEngineConfigJsonTree, this is an unparsed String.
     */
    val sensorFlowConfigJsonTree: String

    /**
     * Stored as Short, so each id must fit in -32768..32767.
     */
    val connectableTagCompanyIds: List<Short>

    val tagBlacklistTimeGeneralFailureSeconds: Int

    val tagBlacklistTimeServerRejectionSeconds: Int

    /**
     * A function like useTransportLeForConnectGatt, so the answer can change between calls.
     */
    fun areAutomaticLocationUpdatesEnabled(): Boolean

    val automaticLocationPostDelayPeriod: Long

    val crashDetectorSimultaneousCrashesPolicy: CrashDetectorSimultaneousCrashesPolicy

    /**
     * Builds a ComponentName from a class name; the package it pairs with is decided by the
     * implementation.
     */
    fun getComponentName(className: String): ComponentName
}
