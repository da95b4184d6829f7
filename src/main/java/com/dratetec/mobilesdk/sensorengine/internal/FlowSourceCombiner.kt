/*
 * Chooses a data source from the provider and forwards its items into the receiving collector: the
 * session-specific source when a lookup is given, the default otherwise.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ResultProvider
import app.sensor.SessionLookup
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class FlowSourceCombiner(
    private val combiner: ResultProvider,
) {
    suspend operator fun FlowCollector<BaseData>.invoke(trip: SessionLookup?) {
        val source: Flow<BaseData> =
            if (trip != null) {
                combiner.combine(trip)
            } else {
                combiner()
            }
        // Suspends until the chosen source completes.
        emitAll(source)
    }
}
