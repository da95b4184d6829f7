/*
 * Refreshes the phone state permission status, but only on Android 12 or later.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.PhoneSensorFlows

internal suspend fun PhoneSensorFlows.requestPhoneStatePermission() {
    // On earlier versions the call returns without doing anything.
    if (buildMaster.isAndroid12OrLater()) {
        statusSource.refreshPermissions(listOf(android.Manifest.permission.READ_PHONE_STATE))
    }
}
