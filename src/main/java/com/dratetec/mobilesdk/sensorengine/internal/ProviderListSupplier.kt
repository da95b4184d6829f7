/*
 * Builds a fresh list of seven sensor data pipelines on each call, fetching one instance from each
 * provider in constructor order.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorDataPipeline

import javax.inject.Provider

class ProviderListSupplier(
    private val provider1: Provider<*>,
    private val provider2: Provider<*>,
    private val provider3: Provider<*>,
    private val provider4: Provider<*>,
    private val provider5: Provider<*>,
    private val provider6: Provider<*>,
    private val provider7: Provider<*>
) : Function0<List<SensorDataPipeline>> {
    override fun invoke(): List<SensorDataPipeline> {
        // Each provider must yield a SensorDataPipeline; any other type makes the cast throw
        // ClassCastException, and a null makes it throw NullPointerException.
        return listOf(
            provider1.get() as SensorDataPipeline,
            provider2.get() as SensorDataPipeline,
            provider3.get() as SensorDataPipeline,
            provider4.get() as SensorDataPipeline,
            provider5.get() as SensorDataPipeline,
            provider6.get() as SensorDataPipeline,
            provider7.get() as SensorDataPipeline
        )
    }
}
