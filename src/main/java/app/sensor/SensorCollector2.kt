/*
 * Builds the event flow for one collector by observing the trigger source under a fixed id and
 * wrapping it with start and error handlers that receive this collector. A companion helper logs
 * collector failures, choosing warning or error level by exception type.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.CollectionErrorHandler
import com.dratetec.mobilesdk.sensorengine.internal.HardwareSensorStartEmitter
import com.dratetec.mobilesdk.sensorengine.internal.ListenerRegistrationException
import com.dratetec.mobilesdk.sensorengine.internal.NullSensorException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.q_2
import kotlinx.coroutines.flow.r_2

class SensorCollector2(
    private val batteryInfo: LocationQuality,
    private val triggerSensorWrapper: StateFlowSource,
    internal val timeProvider: TimeProvider2,
    private val filterEngineTimeProvider: Timing
) : ConfigurableCollector() {

    /**
     * Fixed id under which this collector observes the trigger source.
     */
    private val collectorId = 17

    override fun handleEvent(config: BaseComponent): Flow<BaseEvent2> {
        val dataAsFlow = triggerSensorWrapper.observe(
            collectorId = collectorId
        )
        return r_2(
            q_2(FlowMapper(dataAsFlow, this, 9), HardwareSensorStartEmitter(this, null)),
            CollectionErrorHandler(this, null)
        )
    }

    companion object {
        internal fun logCollectorError(
            collector: SensorCollector2,
            e: Throwable
        ) {
            // The tag and the metadata use the class's simple name, not anything read from the
            // collector argument.
            val collectorName = SensorCollector2::class.java.simpleName
            val extras = hashMapOf(
                "collector" to collectorName
            )
            // A null hardware sensor logs only a warning and a failed listener registration logs
            // an error; both add a reason entry and share the message "Collector unsupported". Any
            // other throwable logs "Collector failure" with no reason entry.
            when (e) {
                is NullSensorException -> {
                    extras["reason"] = "Hardware Sensor is null"
                    SharedLogger.loggers.warn(
                        tag = collectorName,
                        message = "Collector unsupported",
                        metadata = extras,
                        error = e
                    )
                }

                is ListenerRegistrationException -> {
                    extras["reason"] = "Register listener returned false"
                    SharedLogger.loggers.error(
                        tag = collectorName,
                        message = "Collector unsupported",
                        metadata = extras,
                        error = e
                    )
                }

                else -> {
                    SharedLogger.loggers.error(
                        tag = collectorName,
                        message = "Collector failure",
                        metadata = extras,
                        error = e
                    )
                }
            }
        }
    }
}
