/*
 * Forwards sensor samples into a filter engine as tagged float arrays. dispatchToFilter checks the
 * recording profile and the configuration rate. It then converts each sample's nanosecond
 * timestamp to microseconds and pushes its values with a numeric code chosen by the sample's
 * class. processWithLogging wraps that call, so any failure goes through
 * SensorFilterUtils.handleCancellation and is then logged with the processor and sample class
 * names.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.FlowTransformLambda
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GravityData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GyroscopeData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.MagnetometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PressureData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.TimeUnit

internal class FilterProcessor(
    val filterEngine: FilterEngineBridge,
    val configProvider: RecordingConfigurationProvider,
    coroutineScope: CoroutineScope
) : SensorDataPipeline(coroutineScope) {

    /**
     * Hands this processor to FlowTransformLambda, which becomes the flow-to-flow function this
     * pipeline returns.
     */
    override fun createAudioAlert(): (Flow<Any?>) -> Flow<Any?> {
           return FlowTransformLambda(this);
    }
    /**
     * Catches every Throwable from dispatchToFilter, including those from the filter engine, and
     * runs handleCancellation before logging. The metadata records the runtime sample class, e.g.
     * GyroscopeData, so a log entry shows which branch failed.
     */
    suspend fun processWithLogging(data: BaseData, configuration : FilterEngineStateConfiguration?)  {
        try{
            dispatchToFilter(data, configuration);
        } catch( ce : Throwable){
            SensorFilterUtils.handleCancellation(ce, null);
            val metadata = hashMapOf(
                "processor" to javaClass.simpleName,
                "data_type" to data.javaClass.simpleName
            );
            SharedLogger.error(
                FilterProcessor::class.java.simpleName,
                "Processing failure", metadata,ce);
        }
    }
    // Sensor samples are only forwarded when the sensors are collected on the Java side and the configuration rate is 1
    suspend fun dispatchToFilter(data: BaseData, configuration : FilterEngineStateConfiguration?) {
        // A null configuration or any rate other than 1 skips the whole chain. Samples of a class
        // not matched below are dropped without any log.
        if (this.configProvider.getProfile().javaSideFeSensorCollection && configuration != null && configuration.rate == 1) {
            if (data is AccelerometerData) {
                // toMicros truncates, e.g. 1_500_999 ns becomes 1500 µs, so sub-microsecond
                // differences between samples are lost.
                val micros = TimeUnit.NANOSECONDS.toMicros(data.timestamp);
                // Accelerometer axes go out with their signs flipped, e.g. (0.1, 0.2, 9.8) is
                // pushed as (-0.1, -0.2, -9.8).
                this.filterEngine.pushSensorSamples(1, micros, floatArrayOf(-data.x, -data.y, -data.z));
            } else if (data is GyroscopeData) {
                val micros2 = TimeUnit.NANOSECONDS.toMicros(data.timestamp);
                this.filterEngine.pushSensorSamples(4, micros2, floatArrayOf(data.x, data.y, data.z));
            } else if (data is PressureData) {
                val micros3 = TimeUnit.NANOSECONDS.toMicros(data.timestamp);
                // Pressure is scaled by 0.1 and padded to three values, e.g. 1013.0 becomes
                // [101.3, 0.0, 0.0].
                this.filterEngine.pushSensorSamples(6, micros3, floatArrayOf(data.pressure * 0.1f, 0.0f, 0.0f));
            } else if (data is MagnetometerData) {
                val micros4 = TimeUnit.NANOSECONDS.toMicros(data.timestamp);
                this.filterEngine.pushSensorSamples(14, micros4, floatArrayOf(data.xUncalibrated, data.yUncalibrated, data.zUncalibrated));
            } else if (data is GravityData) {
                val micros5 = TimeUnit.NANOSECONDS.toMicros(data.timestamp);
                // Gravity is negated on all three axes, the same as the accelerometer.
                this.filterEngine.pushSensorSamples(9, micros5, floatArrayOf(-data.x, -data.y, -data.z));
            } else if (data is QuaternionData) {
                val micros6 = TimeUnit.NANOSECONDS.toMicros(data.timestamp);
                // Only quaternion samples push four values, with w appended after x, y and z.
                this.filterEngine.pushSensorSamples(105, micros6, floatArrayOf(data.x, data.y, data.z, data.w));
            }
        }
    }

    override suspend fun process(task: BaseTask, data: BaseData): BaseData? {
        val configuration = task as FilterEngineStateConfiguration;
        throw IllegalStateException("unused")
    }
}
