/*
 * Watches tracking-state transitions and deletes IMU rows recorded between trips. timeInfo holds
 * two times: current, the earliest time eligible for deletion, and the stored value, the last
 * potential trip start. On certain transitions every DAO deletes rows from current up to ten
 * minutes before that start.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData
import java.util.concurrent.TimeUnit

/**
 * Deletes IMU data recorded between trips, keeping a buffer before each potential trip start.
 */
internal class SensorDataCleaner(
  private val cleanupDaos: javax.inject.Provider<Array<BaseDataDao>>,
  private val timeProvider: InfractionTimeSource,
  private val timeInfo: NullableLongHolder,
) : StateRecorder {
  /**
   * This is null until the first setActive call, so that first call always applies.
   */
  private var isEnabled: Boolean? = null
  private var lastState: StateData? = null

  companion object {
    private val CLEANUP_THRESHOLD_MS = TimeUnit.MINUTES.toMillis(10)
  }

  override fun setActive(isActive: Boolean) {
    // Repeated calls with the same value are ignored.
    if (isEnabled == isActive) return

    if (isActive) {
      // On activation, the deletion window starts at the current time.
      timeInfo.setCurrent(timeProvider.currentTime())
    } else {
      lastState = null
      timeInfo.setCurrent(0)
      // Deactivation clears the stored start, so deleteOldData does nothing until a new start is
      // recorded.
      timeInfo.set(null)
    }
    isEnabled = isActive
  }

  override suspend fun recordState(state: StateData) {
    // States are ignored unless setActive(true) was called last.
    if (isEnabled != true) return

    val lastStateName = lastState?.trackingState
    val nextStateName = state.trackingState
    // Track the last potential start of a trip
    if ((lastState != null && nextStateName == "UBI_WARMUP") ||
      (lastState != null && nextStateName == "UBI_DRIVING" &&
        (lastStateName == "UBI_MOVING" || lastStateName == "UBI_GEOFENCING"))
    ) {
      timeInfo.set(state.timestamp)
    }
    // Leaving cooldown for anything but driving marks the oldest time to delete
    if (lastStateName == "UBI_COOLDOWN" && nextStateName != "UBI_DRIVING") {
      timeInfo.setCurrent(state.timestamp)
    }

    // Deletion runs on entry to driving or requesting from any state except cooldown, or on moving
    // to geofencing.
    if ((lastState != null && (nextStateName == "UBI_DRIVING" || nextStateName == "UBI_REQUESTING") && lastStateName != "UBI_COOLDOWN") ||
      (lastState != null && nextStateName == "UBI_GEOFENCING" && lastStateName == "UBI_MOVING")
    ) {
      deleteOldData()
    }
    // This is stored after the checks, so the next call compares against this state.
    lastState = state
  }

  private suspend fun deleteOldData() {
    val lastDrivingTimestamp = timeInfo.get() ?: return
    val currentTime = timeInfo.getCurrent()
    val oldestTimeToDelete = lastDrivingTimestamp - CLEANUP_THRESHOLD_MS

    // For example, with a start at 1,000,000 ms and current at 200,000 ms, the limit is 400,000
    // and rows from 200,000 to 400,000 are deleted. If the start falls within ten minutes of
    // current, nothing is deleted.
    if (oldestTimeToDelete > currentTime) {
      SharedLogger.debug(
        tag = SensorDataCleaner::class.java.simpleName,
        message = "Deleting IMU data since last trip older than potential start buffer",
        params = hashMapOf(
          "oldest_time_to_delete" to currentTime.toString(),
          "last_potential_start_buffered" to oldestTimeToDelete.toString(),
        ),
      )

      // Both bounds are converted by timeProvider before they are passed to the DAOs.
      val oldestTimeToDeleteUs = timeProvider.convert(currentTime)
      val lastDrivingTimestampUs = timeProvider.convert(oldestTimeToDelete)

      // The provider is queried on each deletion, and every DAO it returns deletes the same range.
      cleanupDaos.get().forEach { dao ->
        dao.deleteBetween(oldestTimeToDeleteUs, lastDrivingTimestampUs)
      }
    }
  }
}
