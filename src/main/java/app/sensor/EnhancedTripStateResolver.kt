package app.sensor

internal class EnhancedTripStateResolver(
	private val enhancedTripManager: SensorEngineManager
) : TrackingModeProvider {

	// 1: available and enabled for this device, 0: available but disabled, -1: unavailable
	override val trackingMode: Int
		get() {
			// The state is read once, so both checks see the same snapshot.
			val currentTripRecordingState = enhancedTripManager.getCurrentTripRecordingState()
			return when {
				currentTripRecordingState.isAvailable && currentTripRecordingState.isEnabledForDevice -> 1
				currentTripRecordingState.isAvailable && !currentTripRecordingState.isEnabledForDevice -> 0
				else -> -1
			}
		}
}
