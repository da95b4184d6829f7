package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ConfigurableCollector
import javax.inject.Provider

/**
 * Builds the set of the sensor stream's sixteen collectors (CollectorStateHub) from their providers, in the order given.
 */
internal class SensorStreamDependencies(private vararg val collectors: Provider<out ConfigurableCollector>) : () -> Set<ConfigurableCollector> {
    override fun invoke(): Set<ConfigurableCollector> = collectors.mapTo(LinkedHashSet()) { it.get() }
}
