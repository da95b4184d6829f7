/*
 * Suspending step that calls f with null on the Uploader's uploadMutex and returns when that call
 * does.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.Uploader
import kotlinx.coroutines.CoroutineScope

internal class FlushCoroutine (private val owner : Uploader){
    suspend fun flush(
        coroutineScope: CoroutineScope) {
        owner.uploadMutex.f(null)
    }
}
