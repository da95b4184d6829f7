package com.talvario.mobilesdk.appstate.tminternal.batteryrestriction

/**
 * The battery restriction the OS or the user currently applies to the app.
 */
interface BatteryRestrictionWrapper {
    val state: BatteryRestrictionState
}
