/*
 * Suspending receiver for what a sensor pipeline produces: one callback per sample type, plus
 * calls for the log level, the set of sensor types, a status code with a flag, and a free-form map
 * of values. isRecording is the only query. Every method takes a Continuation and returns Object,
 * so implementations may suspend, and callers must treat COROUTINE_SUSPENDED as a pending result
 * rather than a value.
 */
package app.sensor;

import com.talvario.sdk.sensorflowinterface.SensorFlowLogLevel;
import com.talvario.sdk.sensorflowinterface.SensorFlowSensorType;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GyroscopeData;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.MagnetometerData;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PressureData;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UserAccelerationData;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.LocationTuple;

import java.util.Map;
import java.util.Set;

import kotlin.coroutines.Continuation;

public interface SensorSink {
    Object isRecording(Continuation<? super Boolean> continuation);

    Object onAccelerometer(AccelerometerData accelerometerData, Continuation<? super kotlin.Unit> continuation);

    Object onGyroscope(GyroscopeData gyroscopeData, Continuation<? super kotlin.Unit> continuation);

    Object onLocation(LocationTuple locationTuple, Continuation<? super kotlin.Unit> continuation);

    Object onLogLevel(SensorFlowLogLevel sensorFlowLogLevel, Continuation<? super kotlin.Unit> continuation);

    Object onMagnetometer(MagnetometerData magnetometerData, Continuation<? super kotlin.Unit> continuation);

    Object onPressure(PressureData pressureData, Continuation<? super kotlin.Unit> continuation);

    Object onQuaternion(QuaternionData quaternionData, Continuation<? super kotlin.Unit> continuation);

    /**
     * Receives the whole set of sensor types in one call rather than one type at a time.
     */
    Object onSensorTypes(Set<? extends SensorFlowSensorType> set, Continuation<? super kotlin.Unit> continuation);

    Object onStatus(int i, boolean z, Continuation<? super kotlin.Unit> continuation);

    Object onUserAcceleration(UserAccelerationData userAccelerationData, Continuation<? super kotlin.Unit> continuation);

    /**
     * Map values are typed only as Object, so an implementation must check each entry's type
     * before casting it.
     */
    Object onValues(Map<String, ? extends Object> map, Continuation<? super kotlin.Unit> continuation);
}
