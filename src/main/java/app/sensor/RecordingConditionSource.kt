package app.sensor

import kotlinx.coroutines.flow.Flow

/**
 * Whether a sensor playback or recording runs, which holds the live recording in standby
 * (TripRecordingController's conditionSource).
 */
interface RecordingConditionSource {
    fun getStatus(): Flow<Boolean>
}
