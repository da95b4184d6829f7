package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.StateHolder2
import javax.inject.Provider

/**
 * Builds the set of the sensor stream's sixteen collectors (CollectorStateHub) from their providers, in the order given.
 */
internal class SensorStreamDependencies(private vararg val collectors: Provider<out StateHolder2>) : () -> Set<StateHolder2> {
    override fun invoke(): Set<StateHolder2> = collectors.mapTo(LinkedHashSet()) { it.get() }
}
