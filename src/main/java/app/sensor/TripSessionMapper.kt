/*
 * Turns each BaseState into a DriveStartStop that carries a trip sequence number stored in
 * preferences under session_trip_count.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

internal class TripSessionMapper(
    private val upstream: FlowCollector<DriveStartStop>,
    private val preferencesHolder: DrivingConfigFlow,
) : FlowCollector<BaseState> {
    override suspend fun emit(value: BaseState) {
        val isStarted = value is DrivingEvent
        val prefs = preferencesHolder.preferences

        // A started drive bumps the stored trip counter before it is read back
        val currentCount = when (isStarted) {
            // The read, the save and the re-read each take the lock separately, so the emitted
            // number is whatever is stored after saving. For example, a stored 4 is saved as 5 and
            // then emitted as 5.
            true -> {
                val prev = synchronized(InitialValue.lock) {
                    prefs.getInt("session_trip_count", 0)
                }
                SensorUtils2.saveSessionTripCount(prefs, prev + 1)
                synchronized(InitialValue.lock) {
                    prefs.getInt("session_trip_count", 0)
                }
            }

            // Non-drive states report the stored count unchanged. A missing key reads as 0.
            false -> {
                synchronized(InitialValue.lock) {
                    prefs.getInt("session_trip_count", 0)
                }
            }
        }

        // tripUuid is null for any state that is not a DrivingEvent.
        upstream.emit(DriveStartStop(
            tripUuid = (value as? DrivingEvent)?.driveId,
            isStart = isStarted,
            sensorSequenceNumber = currentCount,
        ))
    }
}
