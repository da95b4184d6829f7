/*
 * Builds a fixed list of four sensor data pipelines by calling get() on each of its providers
 * every time it is invoked, so nothing is fetched when the object is built.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorDataPipeline
import javax.inject.Provider

/**
 * Every invoke returns a new four-entry list; whether the pipelines inside are shared between
 * calls depends on how each provider scopes its instances.
 */
internal class FourPipelineListSupplier(
    private val firstProvider: Provider<SensorDataPipeline>,
    private val secondProvider: Provider<SensorDataPipeline>,
    private val fourthProvider: Provider<SensorDataPipeline>,
    private val thirdProvider: Provider<SensorDataPipeline>,
) : Function0<List<SensorDataPipeline>> {
    /**
     * The order is first, second, third, fourth, which is not the constructor order.
     */
    override fun invoke(): List<SensorDataPipeline> =
        listOf(
            firstProvider.get(),
            secondProvider.get(),
            thirdProvider.get(),
            fourthProvider.get(),
        )
}
