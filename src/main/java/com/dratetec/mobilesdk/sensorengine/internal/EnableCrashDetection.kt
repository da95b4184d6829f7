package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.CrashDetectionManager3

/**
 * Enables or disables crash detection through the crash manager.
 */
internal suspend fun CrashDetectionManager3.enableCrashDetection(enable: Boolean) {
    // The same call serves both ways; passing false turns detection off.
    delegate.enableCrashDetection(enable)
}
