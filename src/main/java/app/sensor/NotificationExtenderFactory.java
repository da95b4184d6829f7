/*
 * Builds an AndroidX NotificationCompat.Extender from a title string and the SDK notification
 * configuration.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineNotificationConfiguration;

import androidx.core.app.NotificationCompat.Extender;
public interface NotificationExtenderFactory {
    Extender create(String title, SensorEngineNotificationConfiguration configuration);
}
