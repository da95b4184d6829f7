/*
 * Builds one HeartbeatData record per call from live device readings: permission checks, location
 * provider and network state, notification availability, a GPS state sample, battery values, build
 * details and feature strings from the injected providers. Granted or enabled checks become 1 and
 * the rest 0, so the record carries only numbers and strings. Nothing is cached between calls, and
 * the class holds no state beyond its collaborators.
 */
package app.sensor

import android.Manifest
import android.location.LocationManager
import android.os.Build

import com.dratetec.mobilesdk.sensorengine.internal.HeartbeatReason
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData

import java.util.concurrent.TimeUnit

import kotlin.NoWhenBranchMatchedException

internal class HeartbeatDataFactory(
    private val timeProvider: InfractionTimeSource,
    private val permissionChecker: SelfPermissionChecker,
    private val locationManager: LocationManager,
    private val gpsStateProvider: SensorConfigProvider,
    private val buildMaster: BuildMaster,
    private val notificationChecker: Availability,
    private val heartbeatOnPhoneFeaturesProvider: HeartbeatOnPhoneFeaturesProvider,
    private val heartbeatAdditionalInfoProvider: HeartbeatInfoProvider,
    private val versionInfo: DeviceIdentifiers,
    private val batteryInfo: LocationQuality,
    private val networkState: WifiConnectionState,
) : HeartbeatDataSource {

    override fun buildHeartbeat(
        heartbeatReason: HeartbeatReason,
        pushData: HeartbeatPushData?,
        onPhoneFeatures: String?,
    ): HeartbeatData {
        val isNotificationEnabled = notificationChecker.isAvailable()
        // True only when networkState reports available and the network location provider is
        // enabled; when the first check is false, locationManager is not queried.
        val isNetworkLocationEnabled = networkState.isAvailable() &&
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

        val heartbeatId = pushData?.id
        // Read once so the seconds field and the offset lookup describe the same instant;
        // toSeconds truncates, so 12,999 ms gives 12.
        val currentTimeMillis = timeProvider.getCurrentTime()
        val activityRecognitionPermission =
            if (permissionChecker.test(Manifest.permission.ACTIVITY_RECOGNITION)) 1 else 0

        // Below SDK 31 the field is -1 rather than 0, which keeps "not applicable" apart from
        // "denied".
        val bluetoothAccess = if (buildMaster.isAtLeastSdk31()) {
            if (permissionChecker.test(Manifest.permission.BLUETOOTH_CONNECT)) 1 else 0
        } else {
            -1
        }
        // Numeric code of the GPS state
        val gpsState = when (gpsStateProvider.getSample().ordinal) {
            // Ordinals 0 to 3 pass through unchanged; any other ordinal throws
            // NoWhenBranchMatchedException and no heartbeat is built.
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            else -> throw NoWhenBranchMatchedException()
        }

        val phoneStatePermission =
            if (permissionChecker.test(Manifest.permission.READ_PHONE_STATE)) 1 else 0

        val readSmsPermission =
            if (permissionChecker.test(Manifest.permission.READ_SMS)) 1 else 0
        // A null pushData leaves the heartbeat id null, and a null onPhoneFeatures is sent as
        // "UNKNOWN".
        return HeartbeatData(
            versionInfo.getFirst(),
            -1,
            batteryInfo.getAccuracy(),
            heartbeatReason.name,
            if (batteryInfo.isAvailable()) 1 else 0,
            -1,
            0,
            activityRecognitionPermission,
            bluetoothAccess,
            gpsState,
            if (isNotificationEnabled) 1 else 0,
            phoneStatePermission,
            readSmsPermission,
            if (isNetworkLocationEnabled) 1 else 0,
            -1,
            "7.5.1",
            TimeUnit.MILLISECONDS.toSeconds(currentTimeMillis),
            timeProvider.getOffsetFor(currentTimeMillis),
            onPhoneFeatures ?: "UNKNOWN",
            "7.5.1",
            heartbeatOnPhoneFeaturesProvider.getFeatures(),
            heartbeatId,
            null,
            null,
            buildMaster.getBuildFlavor(),
            Build.MODEL,
            "ANDROID",
            heartbeatAdditionalInfoProvider.getAdditionalInfo(),
            0L,
        )
    }

}
