package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DelegatingCrashManager

/**
 * Enables or disables crash detection through the crash manager.
 */
internal suspend fun DelegatingCrashManager.enableCrashDetection(enable: Boolean) {
    // The same call serves both ways; passing false turns detection off.
    delegate.enableCrashDetection(enable)
}
