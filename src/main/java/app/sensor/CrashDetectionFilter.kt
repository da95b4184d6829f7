package app.sensor

import kotlinx.coroutines.flow.FlowCollector

internal class CrashDetectionFilter(
	private val upstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
	override suspend fun emit(value: Any?) {
		// When toBooleanOrNull gives null, crash detection defaults to enabled.
		value as Map<String, Any?>
		upstream.emit(
			SensorUtils.toBooleanOrNull(value["pablo_crash_detection_enabled"])
				?: true
		)
	}
}
