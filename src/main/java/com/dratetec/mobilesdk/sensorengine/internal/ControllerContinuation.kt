/*
 * Suspends on awaitCrashManager of the held controller, which must be non-null when run is called,
 * or !! throws.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.CrashDetectionManager

@Suppress("ComplexMethod", "LongMethod", "ReturnCount", "Throw", "UNCHECKED_CAST")
private class ControllerContinuation(private val controller: CrashDetectionManager?) {
    suspend fun run() {
        controller!!.awaitCrashManager()
    }
}
