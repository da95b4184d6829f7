/*
 * Supplies a list of sensor data pipelines by calling nine injected providers in a fixed order,
 * and can be passed wherever a function returning that list is expected.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorDataPipeline

import javax.inject.Provider

/**
 * Implementing the function type lets callers obtain the list by invoking an instance directly; no
 * state is kept between calls other than the nine providers.
 */
@Suppress("LongParameterList")
internal class CollectorArrayProvider(
    private val firstFactory: Provider<SensorDataPipeline>,
    private val secondFactory: Provider<SensorDataPipeline>,
    private val thirdFactory: Provider<SensorDataPipeline>,
    private val fourthFactory: Provider<SensorDataPipeline>,
    private val fifthFactory: Provider<SensorDataPipeline>,
    private val sixthFactory: Provider<SensorDataPipeline>,
    private val seventhFactory: Provider<SensorDataPipeline>,
    private val eighthFactory: Provider<SensorDataPipeline>,
    private val ninthFactory: Provider<SensorDataPipeline>
) : () -> List<SensorDataPipeline> {
    /**
     * Each call asks every factory again and returns nine pipelines in constructor order. The
     * fifth comes from a Provider rather than a Provider.
     */
    override fun invoke(): List<SensorDataPipeline> {
        // List positions match constructor parameter order, so the first entry comes from
        // firstFactory and the ninth from ninthFactory; whether each get() yields a new instance
        // depends on how each Provider is bound.
        return listOf(
            firstFactory.get(),
            secondFactory.get(),
            thirdFactory.get(),
            fourthFactory.get(),
            fifthFactory.get(),
            sixthFactory.get(),
            seventhFactory.get(),
            eighthFactory.get(),
            ninthFactory.get()
        )
    }
}
