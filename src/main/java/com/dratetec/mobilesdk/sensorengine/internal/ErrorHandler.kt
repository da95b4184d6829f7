/*
 * Ignores both the collector and the error and calls the owner's errorHandler.handle() with no
 * arguments.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ErrorHandlerHolder
import kotlinx.coroutines.flow.FlowCollector

internal class ErrorHandler(val owner: ErrorHandlerHolder) {
    operator fun invoke(collector: FlowCollector<Any?>, error: Throwable?) {
        owner.errorHandler.handle()
    }
}
