package app.sensor;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineConfiguration;

/**
 * Factory for EngineConfiguration instances.
 *
 */
public interface EngineFactory {
    /**
     * Creates an EngineConfiguration from the given configuration.
     *
     * @return An EngineConfiguration instance.
     */
    public EngineConfiguration createEngine(SensorEngineConfiguration config);
}
