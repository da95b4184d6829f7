package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.EngineEventForwarder
import app.sensor.SensorEngine2
import app.sensor.SensorFilterUtils
import app.sensor.SharedLogger
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Internal suspended function that sets up the listeners for the SDK filter
 * and keeps the producer open until it is closed.
 */
internal class FilterListenerSetup(
    val host: SensorEngine2,
) : suspend (ProducerScope<Any?>) -> Unit {

    /**
     * Registers the listener, then suspends until the producer closes.
     */
    override suspend fun invoke(scope: ProducerScope<Any?>) {
        // A failure here is logged and not rethrown, so awaitClose still runs and the producer
        // stays open.
        try {
            host.filterEngine.setListeners(null, EngineEventForwarder(scope))
        } catch (throwable: Throwable) {
            SensorFilterUtils.handleCancellation(throwable, null)
            SharedLogger.error(
                scope::class.java.simpleName,
                "Filter Engine set event listener failed",
                emptyMap(),
                throwable,
            )
        }

        // ResetListenersAction runs once the channel is closed or the scope is cancelled.
        scope.awaitClose(ResetListenersAction(host, scope))
    }
}
