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
import java.util.concurrent.TimeUnit

class FilterProcessor(
    val filterEngine: FilterEngineBridge,
    val configProvider: ConfigProvider2,
    coroutineScope: CoroutineScope
) : SensorDataPipeline(coroutineScope) {

    override fun createCollector(): AudioAlert {
           return FlowTransformLambda(this);
    }
    suspend fun processWithLogging(data: BaseData, configuration : FilterEngineConfiguration2?)  {
        // Every Throwable from dispatch is caught here, so one bad sample never escapes to the
        // caller. handleCancellation sees it before it is logged with the processor and sample
        // class names.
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
    // Sensor samples are only forwarded when the filter engine is enabled and the configuration rate is 1
    suspend fun dispatchToFilter(data: BaseData, configuration : FilterEngineConfiguration2?) {
        // A null configuration forwards nothing, and sample types not matched below are dropped
        // silently.
        if (this.configProvider.getProfile().filterEngineEnabled && configuration != null && configuration.getRate() == 1) {
            if (data is AccelerometerData) {
                // toMicros truncates, so 1_999_999 ns becomes 1_999 µs.
                val micros = TimeUnit.NANOSECONDS.toMicros(data.getTimestamp());
                // Accelerometer axes are sign-flipped before pushing. Gyroscope, magnetometer and
                // quaternion values pass through unchanged.
                this.filterEngine.pushSensorSamples(1, micros, floatArrayOf(-data.getX(), -data.getY(), -data.getZ()));
            } else if (data is GyroscopeData) {
                val micros2 = TimeUnit.NANOSECONDS.toMicros(data.getTimestamp());
                this.filterEngine.pushSensorSamples(4, micros2, floatArrayOf(data.getX(), data.getY(), data.getZ()));
            } else if (data is PressureData) {
                val micros3 = TimeUnit.NANOSECONDS.toMicros(data.getTimestamp());
                // Pressure is scaled by 0.1 and padded to three values, e.g. 1013.0 becomes
                // [101.3, 0.0, 0.0].
                this.filterEngine.pushSensorSamples(6, micros3, floatArrayOf(data.getPressure() * 0.1f, 0.0f, 0.0f));
            } else if (data is MagnetometerData) {
                val micros4 = TimeUnit.NANOSECONDS.toMicros(data.getTimestamp());
                this.filterEngine.pushSensorSamples(14, micros4, floatArrayOf(data.getXUncalibrated(), data.getYUncalibrated(), data.getZUncalibrated()));
            } else if (data is GravityData) {
                val micros5 = TimeUnit.NANOSECONDS.toMicros(data.getTimestamp());
                // Gravity gets the same sign flip as the accelerometer.
                this.filterEngine.pushSensorSamples(9, micros5, floatArrayOf(-data.getX(), -data.getY(), -data.getZ()));
            } else if (data is QuaternionData) {
                val micros6 = TimeUnit.NANOSECONDS.toMicros(data.getTimestamp());
                // Four values are pushed here, in the order x, y, z, w.
                this.filterEngine.pushSensorSamples(105, micros6, floatArrayOf(data.getX(), data.getY(), data.getZ(), data.getW()));
            }
        }
    }

    override suspend fun processUnused(task: BaseTask, data: BaseData): Any? {
        val configuration = task as FilterEngineConfiguration2;
        throw IllegalStateException("unused")
    }
}
