package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SharedLogger
import app.sensor.simpleNameOf
import kotlinx.coroutines.CoroutineScope

internal class CancellationErrorLogger(private val coroutineScope: CoroutineScope, private val e : Exception) : () -> Unit {

    override fun invoke() {
        // Logged at info level, not error level, with the exception attached for its stack trace.
        SharedLogger.i(coroutineScope.simpleNameOf(SharedLogger), "Cancellation error in upload worker", emptyMap(), e)
       }
 }
