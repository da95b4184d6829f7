/*
 * Function object that, when invoked, logs the captured failure at info level. Its tag is derived
 * from the captured scope.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SharedLogger
import app.sensor.SensorUtils2
import kotlinx.coroutines.CoroutineScope

@Suppress("ComplexMethod", "LongMethod", "ReturnCount", "Throw", "UNCHECKED_CAST")
internal class UnexpectedErrorLogger(private val scope: CoroutineScope, private val failure: Throwable) :
    Function0<Unit> {
    override fun invoke() {
        SharedLogger.delegate.i(
            SensorUtils2.simpleNameOf(scope, SharedLogger), "Unexpected error occured",
            emptyMap(), failure
        )
    }
}
