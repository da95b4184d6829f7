/*
 * Calls emit with null on the held PhoneCallStateMapper; run needs a non-null owner.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.PhoneCallStateMapper

@Suppress("ComplexMethod", "LongMethod", "ReturnCount", "Throw", "UNCHECKED_CAST")
private class ThrottledEmitContinuation(private val owner: PhoneCallStateMapper?) {
    suspend fun run() {
        owner!!.emit(null)
    }
}
