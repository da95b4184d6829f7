/*
 * Reports the engine's current EngineState through one accessor.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.EngineState;

public interface SensorEngineState {
    EngineState state();
}
