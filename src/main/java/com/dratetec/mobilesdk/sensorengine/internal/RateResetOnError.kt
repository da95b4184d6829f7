package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.TupleProcessor

import kotlinx.coroutines.flow.FlowCollector

class RateResetOnError(
    private val driver: TupleProcessor
) : suspend (FlowCollector<Nothing?>, Throwable?) -> Unit {
    override suspend fun invoke(flow: FlowCollector<Nothing?>, throwable: Throwable?) {
        // Runs whether or not a throwable is given, always resetting the rate to zero.
        driver.filterEngine.setRate(0)
    }
}
