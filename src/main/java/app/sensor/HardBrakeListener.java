/*
 * Callback that receives a SensorEngineHardBrakeEvent.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.hardbrake.SensorEngineHardBrakeEvent;

public interface HardBrakeListener {
    void onHardBrake(SensorEngineHardBrakeEvent hardBrakeEvent);
}
