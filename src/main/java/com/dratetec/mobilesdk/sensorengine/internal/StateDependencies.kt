package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.StateHolder2
import javax.inject.Provider

/**
 * Builds the set of the state stream's eleven collectors (CollectorStateHub) from their providers, in the order given.
 */
internal class StateDependencies(private vararg val collectors: Provider<out StateHolder2>) : () -> Set<StateHolder2> {
    override fun invoke(): Set<StateHolder2> = collectors.mapTo(LinkedHashSet()) { it.get() }
}
