/*
 * Fits a flow's completion handler: whatever the throwable, null included, it sets the filter
 * engine's rate to zero.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.TupleProcessor

import kotlinx.coroutines.flow.FlowCollector

internal class RateResetOnError(
    private val driver: TupleProcessor
) : suspend (FlowCollector<Any?>, Throwable?) -> Unit {
    override suspend fun invoke(flow: FlowCollector<Any?>, throwable: Throwable?) {
        driver.filterEngine.setRate(0)
    }
}
