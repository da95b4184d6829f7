/*
 * Runs a suspending block as a function that takes a CoroutineScope, catching every Throwable the
 * block throws.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorFilterUtils
import app.sensor.SharedLogger
import kotlinx.coroutines.CoroutineScope

class SafeSuspendRunner(
    private val block: suspend () -> Unit,
    private val tag: Any,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            block()
        } catch (throwable: Throwable) {
            // handleCancellation receives the throwable first, along with an
            // UnexpectedErrorLogger; the error log on the next line runs only if that call returns
            // normally.
            SensorFilterUtils.handleCancellation(throwable, UnexpectedErrorLogger(scope, throwable))
            // The tag is the simple class name of the tag object, not its value.
            SharedLogger.loggers.e(tag::class.java.simpleName, "Unexpected error occured", emptyMap(), throwable)
        }
    }
}
