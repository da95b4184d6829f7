/*
 * Turns an Android SensorManager into a Flow for each requested value, built from a
 * SensorFlowLambda and wrapped with a TimeoutRetryLambda.
 */
package app.sensor;

import android.hardware.SensorManager;

import com.dratetec.mobilesdk.sensorengine.internal.SensorFlowLambda;
import com.dratetec.mobilesdk.sensorengine.internal.TimeoutRetryLambda;

import kotlinx.coroutines.flow.Flow;

public final class SensorFlowSource implements StateFlowSource {
    public final SensorManager sensorManager;

    public SensorFlowSource(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
    }

    @Override
    public final Flow observe(int value) {
        // The lambda receives this source and the requested value, and a new flow is built on
        // every observe call.
        return kotlinx.coroutines.flow.j_2.H(kotlinx.coroutines.flow.j_2.i(new SensorFlowLambda(this, value, null)),
                new TimeoutRetryLambda(2, null));
    }
}
