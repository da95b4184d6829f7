package com.talvario.mobilesdk.appstate.tminternal

import com.talvario.mobilesdk.appstate.tminternal.appimportance.AppImportance
import com.talvario.mobilesdk.appstate.tminternal.appstandby.AppStandbyBucket
import com.talvario.mobilesdk.appstate.tminternal.batteryrestriction.BatteryRestrictionState

/**
 * Snapshot of app state related to the device power management
 */
data class AppStatus(
    val time: Long,
    val batteryRestriction: BatteryRestrictionState,
    val isInteractive: Boolean,
    val doze: Boolean,
    val standbyBucket: AppStandbyBucket,
    val appImportance: AppImportance,
)
