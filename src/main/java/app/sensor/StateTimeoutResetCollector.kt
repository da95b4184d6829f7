/*
 * Passes downstream only the sensor readings that should restart a state timeout and drops all
 * others. Each value is treated as BaseData and checked by its concrete type against the flags and
 * limits in the SessionState the collector holds. When a reading qualifies, a debug line is logged
 * with the reading's class name as tag, and the value is then emitted unchanged. Only location
 * fixes, automotive activity predictions and significant-motion events can pass, each only while
 * its reset flag is on.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SignificantMotionData
import kotlinx.coroutines.flow.FlowCollector

class StateTimeoutResetCollector(
    private val downstream: FlowCollector<Any?>,
    private val timeoutTracker: StateTimeoutMonitor,
    private val resetConfig: SessionState
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
            // The cast throws ClassCastException for null or for any value that is not BaseData,
            // so upstream must emit only BaseData.
            val data = value as BaseData
            val shouldReset = when {
                data is LocationData -> {
                    // The accuracy limit is inclusive and a speed of -1 is rejected; for example,
                    // with a maximum of 50, accuracy 30 with speed 12 passes, while accuracy 30
                    // with speed -1 or accuracy 60 does not.
                    if (resetConfig.resetOnLocation &&
                        data.horizontalAccuracy <= resetConfig.maxHorizontalAccuracy &&
                        data.speed != -1f
                    ) {
                        SharedLogger.loggers.d(
                            tag = data.javaClass.simpleName,
                            msg = "Accurate location received with valid speed. State timeout reset."
                        )
                        true
                    } else false
                }
                data is ActivityRecognitionData -> {
                    if (resetConfig.resetOnVehicleActivity) {
                        // Only the first prediction is checked; an empty list gives null, the
                        // comparison is then false and no reset happens. The confidence bound is
                        // inclusive, so 60 passes and 59 does not.
                        val prediction = data.predictions.firstOrNull()
                        if (prediction?.activityType == "AUTOMOTIVE" && prediction.confidence >= 60) {
                            SharedLogger.loggers.d(
                                tag = data.javaClass.simpleName,
                                msg = "Required confidence vehicle activity received. State timeout reset."
                            )
                            true
                        } else false
                    } else false
                }
                // Once its flag is on, every significant-motion event qualifies with no further
                // check.
                data is SignificantMotionData -> {
                    if (resetConfig.resetOnSignificantMotion) {
                        SharedLogger.loggers.d(
                            tag = data.javaClass.simpleName,
                            msg = "Received Significant Motion event. State timeout reset."
                        )
                        true
                    } else false
                }
                else -> false
            }

            // Only data that resets the state timeout is passed downstream
            if (shouldReset) {
                downstream.emit(value)
            }
    }
}
