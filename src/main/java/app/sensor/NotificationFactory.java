/*
 * Builds the foreground-service notification configuration. The helper creates the notification
 * under the fixed key tmo_foreground_service, passing the action along even when it is null. The
 * notification id comes from the action and defaults to 100 when the action or its id is missing.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineNotificationConfiguration;

import java.util.HashMap;

import kotlin.Pair;

import androidx.core.app.NotificationCompat.Extender;
public final class NotificationFactory implements NotificationBuilder {

    public final ForegroundNotificationProvider helper;

    @Override
    public final NotificationConfiguration buildNotification(SensorEngineNotificationConfiguration action) {
        Extender notification = this.helper.create("tmo_foreground_service", action);
        int id;
        if (action != null) {
            Number configuredId = action.getId();
            id = configuredId != null ? configuredId.intValue() : 100;
            // Ids that are not positive are logged with their value and replaced by 100. For
            // example, 0 or -5 becomes 100, while 42 passes through unchanged.
            if (id <= 0) {
                HashMap metadata = kotlin.collections.MapsKt.hashMapOf(new Pair[]{new Pair<>("id", String.valueOf(id))});
                SharedLogger.INSTANCE.logger.warn(NotificationFactory.class.getSimpleName(), "Invalid notification id", metadata, null);
                id = 100;
            }
        } else {
            id = 100;
        }

        return new NotificationConfiguration(id, notification);
    }

    public NotificationFactory(ForegroundNotificationProvider helper) {
        this.helper = helper;
    }
}
