/*
 * Returns true only when location services are on but none of LOCATION_PERMISSIONS is granted.
 * With location off, it returns false.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.LocationPermissionChecker

internal suspend fun LocationPermissionChecker.shouldSkipCheck(): Boolean {
    return if (settings.isLocationEnabled()) {
        LocationPermissionChecker.LOCATION_PERMISSIONS.any(permissions::isGranted).not()
    } else {
        false
    }
}
