/*
 * Collects every condition currently blocking trip recording as NonStartReasons, drawn from user
 * state, device settings, server and client configuration, and the active drive detector. Each
 * check is independent and appends its own reason, while the detector type decides which Bluetooth
 * or battery checks run. isTripRecordingEnabled recomputes the whole list on each read and is true
 * only when it comes back empty.
 */
package com.talvario.sdk.internal.nonstart

import android.content.Context

import com.talvario.sdk.UserManager
import com.talvario.sdk.bluetooth.CmtBluetoothProvider
import com.talvario.sdk.btpersistentscan.BtPersistentScanState
import com.talvario.sdk.internal.battery.BatteryMonitorInterface
import com.talvario.sdk.internal.countrymonitor.CountryMonitor
import com.talvario.sdk.internal.standby.StandbyModeManagerInterface
import com.talvario.sdk.internal.util.LocationEnv
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.types.DriveDetectorType
import com.talvario.sdk.types.NonStartReasons
import com.talvario.sdk.util.BatteryOptimizationUtils
import com.talvario.sdk.util.TagUtils

internal class NonStartManagerImpl(
    private val context: Context,
    private val batteryMonitor: BatteryMonitorInterface,
    private val standbyModeManager: StandbyModeManagerInterface,
    private val locationEnv: LocationEnv,
    private val countryMonitor: CountryMonitor,
    private val btPersistentScanState: BtPersistentScanState,
    private val config: Configuration,
    private val userManager: UserManager,
) : NonStartManagerInterface {
    override fun getNonStartReasons(): List<NonStartReasons> {
        // Despite its name this is a list, so repeats are possible until the return:
        // USER_DRIVE_DETECTION_DISABLED can be added both by the user eligibility check and by the
        // client configuration check.
        val nonStartReasonsSet = mutableListOf<NonStartReasons>()

        // check user is eligible for recording
        if (!userManager.isUserRecordingEligible) {
            nonStartReasonsSet.add(NonStartReasons.USER_DRIVE_DETECTION_DISABLED)
        }

        if (locationEnv.isAirplaneModeOn()) {
            nonStartReasonsSet.add(NonStartReasons.AIRPLANE_MODE)
        }

        if (!countryMonitor.isValidCountry) {
            nonStartReasonsSet.add(NonStartReasons.INVALID_COUNTRY)
        }

        if (!userManager.isAfterStartRecordingDate) {
            nonStartReasonsSet.add(NonStartReasons.USER_BEFORE_START_RECORDING_DATE)
        }

        // Zero or negative days counts as expired, so a value of 0 already blocks recording.
        if (userManager.daysRemainingInTrial <= 0) {
            nonStartReasonsSet.add(NonStartReasons.USER_AFTER_EXPIRED_DATE)
        }

        if (!config.isDriveDetectionAllowedByServer) {
            nonStartReasonsSet.add(NonStartReasons.REMOTE_DRIVE_DETECTOR_DISABLED)
        }
        if (!config.isDriveDetectionAllowedByClient) {
            nonStartReasonsSet.add(NonStartReasons.USER_DRIVE_DETECTION_DISABLED)
        }

        // Any DriveDetectorType other than TAG and PHONE_ONLY adds no detector-specific reason.
        when (config.activeDriveDetector) {
            DriveDetectorType.TAG -> {
                // With persistent scan on, only the connect permission is checked and Bluetooth
                // being off is not reported; otherwise both the adapter state and the tag
                // permissions are checked.
                if (btPersistentScanState.isBtPersistentScanEnabled) {
                    if (!CmtBluetoothProvider.hasBluetoothConnectPermission(context)) {
                        nonStartReasonsSet.add(NonStartReasons.BT_PERMISSION)
                    }
                } else {
                    if (!TagUtils.isBtEnabled(context)) {
                        nonStartReasonsSet.add(NonStartReasons.BT_DISABLED)
                    }
                    if (!TagUtils.hasTagBluetoothPermissions(context)) {
                        nonStartReasonsSet.add(NonStartReasons.BT_PERMISSION)
                    }
                }
            }

            // Standby, battery and power-save checks apply only to phone-only detection.
            DriveDetectorType.PHONE_ONLY -> {
                if (standbyModeManager.isInStandby) {
                    nonStartReasonsSet.add(NonStartReasons.STANDBY_ENABLED)
                }

                if (!batteryMonitor.isBatteryOkToRecordDrive(true)) {
                    nonStartReasonsSet.add(NonStartReasons.LOW_BATTERY)
                }
                if (BatteryOptimizationUtils.isInPowerSave(context)) {
                    nonStartReasonsSet.add(NonStartReasons.POWER_SAVE)
                }
            }

            else -> {}
        }

        // The == true comparison means only an explicit true adds the reason.
        if (BatteryOptimizationUtils.isBackgroundRestricted(context) == true) {
            nonStartReasonsSet.add(NonStartReasons.BACKGROUND_RESTRICTED)
        }

        if (!userManager.isAuthenticated) {
            nonStartReasonsSet.add(NonStartReasons.NOAUTH)
        }

        // toSet keeps first-occurrence order, so repeats collapse while check order is preserved;
        // for example [USER_DRIVE_DETECTION_DISABLED, AIRPLANE_MODE,
        // USER_DRIVE_DETECTION_DISABLED] becomes [USER_DRIVE_DETECTION_DISABLED, AIRPLANE_MODE].
        return nonStartReasonsSet.toSet().toList()
    }

    /**
     * Runs every check on each access, including the system and permission queries, rather than
     * caching a result.
     */
    override val isTripRecordingEnabled: Boolean
        get() = getNonStartReasons().isEmpty()
}
