package app.sensor

import android.hardware.SensorEvent
import com.dratetec.mobilesdk.sensorengine.internal.CollectorFailureHandler
import com.dratetec.mobilesdk.sensorengine.internal.HardwareStartDataLambda
import com.dratetec.mobilesdk.sensorengine.internal.RegistrationFailedException
import com.dratetec.mobilesdk.sensorengine.internal.SensorCollectFlow
import com.dratetec.mobilesdk.sensorengine.internal.SensorEventListenerLambda
import com.dratetec.mobilesdk.sensorengine.internal.SensorUnavailableException
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.q_2
import kotlinx.coroutines.flow.r0_2
import kotlinx.coroutines.flow.r_2

/**
 * Subclasses supply the sensor type, the sensor manager and how each SensorEvent becomes BaseData.
 */
abstract class SensorCollector : StateHolder2() {
	abstract val sensorManager: FlowFactory
	abstract val timeProvider: TimeProvider2
	abstract val recordingConfig: InitialValue

	/**
	 * Expects an AccelerationConfiguration; any other event type fails the cast.
	 */
	override fun handleEvent(event: BaseComponent): Flow<Any?> {
		event as AccelerationConfiguration
		return r_2(
			q_2(
				TransformingFlow3(
					sensorManager.create(sensorType, event, SensorEventListenerLambda(this)),
					27
				),
				HardwareStartDataLambda(this, null)
			),
			CollectorFailureHandler(this, null)
		)
	}

	abstract fun createData(recordingConfig: InitialValue, event: SensorEvent): BaseData

	abstract val sensorType: Int

	override fun asStateFlow(): r0_2<Any> {
		return r0_2(
			SensorCollectFlow(this, null)
		)
	}

	companion object {
		/**
		 * A missing hardware sensor is logged as a warning, while a refused listener registration
		 * and any other failure are logged as errors.
		 */
		fun logCollectorError(collector: SensorCollector, exception: Throwable) {
			val name = collector::class.java.simpleName
			// A fresh map per call, so the "reason" added in one branch never leaks into another
			// log.
			val commonLoggingData = hashMapOf("collector" to name)

			when (exception) {
				is SensorUnavailableException -> {
					commonLoggingData["reason"] = "Hardware Sensor is null"
					Log.loggers.warn(name, "Collector unsupported", commonLoggingData, exception)
				}

				is RegistrationFailedException -> {
					commonLoggingData["reason"] = "Register listener returned false"
					Log.loggers.error(name, "Collector unsupported", commonLoggingData, exception)
				}

				else -> {
					Log.loggers.error(name, "Collector failure", commonLoggingData, exception)
				}
			}
		}
	}
}
