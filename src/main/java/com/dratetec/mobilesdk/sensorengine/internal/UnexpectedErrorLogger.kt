package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SharedLogger
import app.sensor.simpleNameOf
import kotlinx.coroutines.CoroutineScope

@Suppress("ComplexMethod", "LongMethod", "ReturnCount", "Throw", "UNCHECKED_CAST")
private class UnexpectedErrorLogger(private val scope: CoroutineScope, private val failure: Throwable) :
    Function0<Unit> {
    /**
     * Logs at info level with the failure attached; nothing is rethrown or returned.
     */
    override fun invoke() {
        SharedLogger.delegate.i(
            scope.simpleNameOf(SharedLogger), "Unexpected error occured",
            emptyMap(), failure
        )
    }
}
