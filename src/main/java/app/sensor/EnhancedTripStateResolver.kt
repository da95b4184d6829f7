/*
 * Maps the controller's current trip-recording state to the integer tracking mode.
 */
package app.sensor

internal class EnhancedTripStateResolver(
	private val enhancedTripManager: SensorRecordingController
) : TrackingConstants {

	// 1: available and enabled for this device, 0: available but disabled, -1: unavailable
	override fun getTrackingMode(): Int
		{
			val currentTripRecordingState = enhancedTripManager.getCurrentTripRecordingState()
			// The state is read again on every call. When isAvailable is false the result is -1,
			// whatever isEnabledForDevice says.
			return when {
				currentTripRecordingState.isAvailable && currentTripRecordingState.isEnabledForDevice -> 1
				currentTripRecordingState.isAvailable && !currentTripRecordingState.isEnabledForDevice -> 0
				else -> -1
			}
		}
}
