/*
 * Declares the calls through which the app drives the sensor flow. These cover setup with a
 * context, handler, logger, delegate and filter engine, then a stream of sensor and location
 * samples, configuration and log level changes, and a final release. Results come back through the
 * delegate given to init, and getAlgorithmStates returns them as a map keyed by algorithm name.
 */
package com.talvario.sdk.sensorflowinterface;

import android.content.Context;
import android.os.Handler;

import com.talvario.FilterEngine.FilterEngineIF;

import java.util.Map;
import java.util.Set;

/**
 * The sensor flow: takes sensor samples and locations (timestamps in seconds), remote config and
 * model download results, and reports the state of its algorithms.
 */
public interface SensorFlow {
    String getVersion();

    void release();

    void init(Context context, Handler handler, SensorFlowLogLevel logLevel, SensorFlowLogger logger, SensorFlowDelegate sensorFlowDelegate, FilterEngineIF filterEngine);

    void setRemoteConfig(Map<String, ?> remoteConfig);

    void setLogLevel(SensorFlowLogLevel logLevel);

    /**
     * Takes a set, so each sensor type is named at most once per change.
     */
    void onSensorCollectionChanged(Set<? extends SensorFlowSensorType> sensorTypes);

    void addAccelerometer(double timestamp, double x, double y, double z);

    void addGyroscope(double timestamp, double x, double y, double z);

    void addMagnetometer(double timestamp, double x, double y, double z);

    void addUserAcceleration(double timestamp, double x, double y, double z);

    void addPressure(double timestamp, double pressure);

    void addQuaternion(double timestamp, double x, double y, double z, double w);

    void addLocation(double timestamp, double latitude, double longitude, double altitude, double course, double speed, double horUncertainty, double verUncertainty, double courseUncertainty, double speedUncertainty, boolean useGPS);

    void onModelServiceDownloadCompleted(int modelId, boolean success);

    Map<String, SensorFlowAlgorithmState> getAlgorithmStates();
}
