/*
 * Holds an exception and a coroutine scope so that invoking it later passes both to SharedLogger.i
 * with a fixed cancellation message and no extra fields.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SharedLogger
import app.sensor.SensorUtils2
import kotlinx.coroutines.CoroutineScope

internal class CancellationErrorLogger(private val coroutineScope: CoroutineScope, private val e : Exception) : () -> Unit {

    override fun invoke() {
        SharedLogger.i(SensorUtils2.simpleNameOf(coroutineScope, SharedLogger), "Cancellation error in upload worker", emptyMap(), e)
       }
 }
