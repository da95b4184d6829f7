/*
 * Reports availability as whether the app may post notifications. It asks
 * NotificationManagerCompat.areNotificationsEnabled on every call, so nothing is cached.
 */
package app.sensor;

import androidx.core.app.NotificationManagerCompat;
public final class ExponentialBackoffPolicy implements Availability {
    public final NotificationManagerCompat helper;

    public ExponentialBackoffPolicy(NotificationManagerCompat helper) {
        this.helper = helper;
    }

    @Override
    public boolean isAvailable() {
        return helper.areNotificationsEnabled();
    }
}
