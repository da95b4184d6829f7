/*
 * Creates cold flows of sensor data. Each collection builds a fresh `SensorFlowBuilder` from this
 * factory, the sampling rate, the acceleration config and the extractor, and that builder emits
 * into the collecting flow.
 */
package app.sensor

import android.hardware.SensorManager
import com.dratetec.mobilesdk.sensorengine.internal.SensorFlowBuilder
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class SensorManagerFlowFactory(
    val sensorManager: SensorManager,
    val handlerProvider: SensorEngineHandlerProvider,
    val sdkConfiguration: SensorEngineSdkConfiguration
) : FlowFactory {

    override fun <T> create(
        samplingRateInMicroSec: Int,
        config: AccelerationConfiguration,
        extractData: Function1<*, *>
    ): Flow<Any?> =
        flow {
            // Runs only when the flow is collected. The extractor is cast unchecked to take and
            // return `Any?`.
            SensorFlowBuilder(
                this@SensorManagerFlowFactory, samplingRateInMicroSec, config, extractData as (Any?) -> Any?
            ).build(this)
        }
}
