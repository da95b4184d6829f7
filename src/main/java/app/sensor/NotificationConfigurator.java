/*
 * Converts the SDK's SensorEngineNotificationConfiguration into a NotificationConfiguration value.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineNotificationConfiguration;

public interface NotificationConfigurator {
    NotificationConfiguration create(SensorEngineNotificationConfiguration configuration);
}
