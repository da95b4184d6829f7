package app.sensor;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineNotificationConfiguration;

import compat.NotificationExtender;

/**
 * Creates an extender that applies the given title together with the configuration.
 */
public interface NotificationExtenderFactory {
    NotificationExtender create(String title, SensorEngineNotificationConfiguration configuration);
}
