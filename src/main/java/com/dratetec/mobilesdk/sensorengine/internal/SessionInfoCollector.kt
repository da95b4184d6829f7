/*
 * Builds a flow from the sensor state and sensor wrapper of source, pairs it with the session info
 * flow, and collects the pairs through a chain of filters.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.PairSetFilter
import app.sensor.SensorTypeEmitter
import app.sensor.SessionInfoFilter
import app.sensor.SwitchingFlowCollector
import app.sensor.TransformingFlow3
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.j_2
import kotlinx.coroutines.flow.m0_2

/**
 * Combines the session info with the sensor state of [source] and collects the result.
 *
 * @property source the data source
 */
internal class SessionInfoCollector(val source: SensorTypeEmitter) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val throttled = j_2.r(source.collectorStateTracker.stateFlow(), 1000L)
        val upstream = j_2.u(
            j_2.F(source.sensorFlowWrapper, TransformingFlow3(throttled, source, 20))
        )
        val sessions = source.idProvider.sessionInfo
        // Session info and the upstream flow meet in m0_2 with SessionPairLambda, and the collect
        // call below suspends for as long as this flow keeps running.
        val paired = j_2.u(m0_2(sessions, upstream, SessionPairLambda(3, null)))

        paired.collect(PairSetFilter(SessionInfoFilter(SwitchingFlowCollector(9, source))))
    }
}
