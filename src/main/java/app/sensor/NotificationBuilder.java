package app.sensor;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineNotificationConfiguration;

/**
 * Turns the SDK's notification configuration (which may be null) into the NotificationConfiguration
 * the foreground service shows.
 */
public interface NotificationBuilder {
    NotificationConfiguration buildNotification(SensorEngineNotificationConfiguration configuration);
}
