package com.talvario.sdk.sensorflowinterface;

/**
 * Receives the sensor flow's log lines. The native module is handed the logger through
 * setModuleLogger; the Java side logs through it as well.
 */
public interface SensorFlowLogger {
    /**
     * @param tag where the line comes from, e.g. "SensorFlowImpl.getDataDirectory"
     */
    void logSensorFlow(SensorFlowLogLevel level, String tag, String message);
}
