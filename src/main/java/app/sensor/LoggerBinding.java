/*
 * A SensorEngineLogger that can take in another logger through attach and drop it through detach.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.logger.SensorEngineLogger;

public interface LoggerBinding extends SensorEngineLogger {

    void attach(SensorEngineLogger logger);

    void detach();

}
