package com.dratetec.mobilesdk.sensorengine.internal

import sensor.CrashDetectionController

/**
 * Enables or disables crash detection through the crash manager.
 */
internal suspend fun CrashDetectionController.enableCrashDetection(enable: Boolean) {
    // The same call serves both ways; passing false turns detection off.
    crashManager.enableCrashDetection(enable)
}
