/*
 * Callback that clears both filter engine listeners by passing null twice. Any Throwable is caught
 * and logged as an error rather than rethrown.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import core.FilterEngineOwner
import app.sensor.SharedLogger

import kotlinx.coroutines.channels.SendChannel

internal class ResetListenersAction(private val owner: FilterEngineOwner, private val scope: SendChannel<*>): Function0<Unit> {

    override operator fun invoke() {
        try {
            owner.filterEngine.setListeners(null, null)
        }
        catch(t :Throwable) {
            // The channel serves only to supply the log tag through its runtime class name.
            SharedLogger.logger.e(scope.javaClass.simpleName, "Filter Engine reset event listener failed", emptyMap(), t)
        }
    }
}
