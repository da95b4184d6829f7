/*
 * Calls enableCrashDetection with false on the held controller; run needs a non-null controller,
 * or !! throws NullPointerException.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.CrashDetectionManager

@Suppress("ComplexMethod", "LongMethod", "ReturnCount", "Throw", "UNCHECKED_CAST")
private class CrashDetectionEnableContinuation(private val controller: CrashDetectionManager?) {
    suspend fun run() {
        controller!!.enableCrashDetection(false)
    }
}
