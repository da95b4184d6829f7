package app.sensor;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.SensorEngineUploadConfiguration;

/**
 * Holds the upload configuration. A StateFlow exposes the current value to collectors, and the
 * setter supplies a new one.
 */
public abstract interface UploadConfigStore {
    kotlinx.coroutines.flow.StateFlow<SensorEngineUploadConfiguration> uploadConfigFlow();
    void setUploadConfiguration(SensorEngineUploadConfiguration sensorEngineUploadConfiguration);
}
