/*
 * Emits each incoming map's crash-detection flag to the wrapped collector, or true when that entry
 * converts to null.
 */
package app.sensor

import app.sensor.SensorUtils.toBooleanOrNull
import kotlinx.coroutines.flow.FlowCollector

internal class CrashDetectionFilter(
	private val upstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
	override suspend fun emit(value: Any?) {
		value as Map<String, Any?>
		upstream.emit(
			value["pablo_crash_detection_enabled"].toBooleanOrNull()
				?: true
		)
	}
}
