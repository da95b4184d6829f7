/*
 * Contract for switching recording on or off while suspended, observing enhanced trip recording
 * state as a Flow, and reading the current state synchronously.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.SensorEngineEnhancedTripRecordingState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface SensorRecordingController {
    Object setRecordingEnabled(boolean enabled, Continuation<? super Unit> continuation);

    Flow getEnhancedTripRecordingState();

    SensorEngineEnhancedTripRecordingState getCurrentTripRecordingState();
}
