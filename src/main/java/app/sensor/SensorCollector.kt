/*
 * Base for hardware-sensor collectors: subclasses supply the sensor type, the flow factory and
 * createData, and handleEvent turns an AccelerationConfiguration into a flow of sensor data from
 * sensorManager. asStateFlow covers the unconfigured case, and logCollectorError sorts failures by
 * exception type into warning or error logs.
 */
package app.sensor

import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.CollectorFailureHandler
import com.dratetec.mobilesdk.sensorengine.internal.HardwareStartDataLambda
import com.dratetec.mobilesdk.sensorengine.internal.NullSensorException
import com.dratetec.mobilesdk.sensorengine.internal.SensorRegistrationFailedException
import com.dratetec.mobilesdk.sensorengine.internal.SensorEventListenerLambda
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CollectorStopData
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

abstract class SensorCollector : ConfigurableCollector() {
	abstract val sensorManager: FlowFactory
	abstract val timeProvider: TimeProvider2
	abstract val recordingConfig: InitialValue

	override fun handleEvent(event: BaseComponent): Flow<Any?> {
		// Any other configuration type makes this cast throw before the sensor flow is created.
		event as AccelerationConfiguration
		// Events the listener could not turn into data come through as null and are skipped; the
		// start record goes first, and a failure is reported and ends the flow with a failure record.
		@Suppress("UNCHECKED_CAST")
		return sensorManager.create<Any?>(sensorType, event, SensorEventListenerLambda(this) as (Any?) -> Any?)
			.filterNotNull()
			.onStart { HardwareStartDataLambda(this@SensorCollector)(this) }
			.catch { cause -> with(CollectorFailureHandler(this@SensorCollector)) { this@catch.invoke(cause) } }
	}

	internal abstract fun InitialValue.createData(event: SensorEvent): BaseData?

	abstract val sensorType: Int

	/**
	 * Without a configuration the collector emits its stop record, then stays silent until the
	 * collection is cancelled.
	 */
	override fun asStateFlow(): Flow<Any?> {
		return flow {
			// The stop record names the concrete subclass, not SensorCollector.
			emit(CollectorStopData(this@SensorCollector::class))
			awaitCancellation()
		}
	}

	companion object {
		/**
		 * Every log uses the collector's simple class name as tag and as the "collector" entry; a
		 * "reason" entry is added only for the two recognised sensor failures.
		 */
		fun logCollectorError(collector: SensorCollector, exception: Throwable) {
			val name = collector::class.java.simpleName
			val commonLoggingData = hashMapOf("collector" to name)

			when (exception) {
				is NullSensorException -> {
					// A null hardware sensor is logged as a warning, whereas a refused listener
					// registration is an error, though both are reported as unsupported.
					commonLoggingData["reason"] = "Hardware Sensor is null"
					SharedLogger.loggers.warn(name, "Collector unsupported", commonLoggingData, exception)
				}

				is SensorRegistrationFailedException -> {
					commonLoggingData["reason"] = "Register listener returned false"
					SharedLogger.loggers.error(name, "Collector unsupported", commonLoggingData, exception)
				}

				else -> {
					// Anything else is a generic failure with no reason entry.
					SharedLogger.loggers.error(name, "Collector failure", commonLoggingData, exception)
				}
			}
		}
	}
}
