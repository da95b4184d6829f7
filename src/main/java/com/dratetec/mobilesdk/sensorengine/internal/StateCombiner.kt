/*
 * Given a map and an enabled flag, builds a settings snapshot from the init configuration, that
 * map and two availability checks, then passes it to applySettings.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ConfigSnapshot
import app.sensor.SensorInitializer

/**
 * Builds the engine settings from the configuration and the given state and applies them.
 */
internal class StateCombiner(val holder: SensorInitializer) : suspend (Map<String, Any?>, Boolean) -> Any? {

    override suspend fun invoke(map: Map<String, Any?>, enabled: Boolean): Any? {
        val current = map
        val engine = holder.checkAvailabilityInterval
        val config = holder.initConfiguration
        val wrapper = holder.sensorFlowWrapper

        // Both availability checks run on every call, before the snapshot is created, and
        // applySettings on checkAvailabilityInterval also gets the raw map.
        val settings = ConfigSnapshot.settingsFactory
        val available = wrapper.checkAvailability()
        val snapshot = settings.create(
            config, current, available, holder.highSamplingRateAvailabilityChecker.isAvailable()
        )

        return engine.applySettings(snapshot, current, enabled)
    }
}
