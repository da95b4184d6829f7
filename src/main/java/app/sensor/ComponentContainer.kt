package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData
import kotlin.reflect.KClass

/**
 * Turns a location fix into the engine's LocationData sample, tagged with the collector that
 * produced it (the location collectors' converter).
 */
internal interface ComponentContainer {
    fun toLocationData(location: LocationFix, collector: KClass<*>): LocationData
}
