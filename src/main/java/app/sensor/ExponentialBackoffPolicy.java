package app.sensor;

import compat.NotificationChecks;
import compat.NotificationHelper2;

public final class ExponentialBackoffPolicy implements Availability {
    public final NotificationHelper2 helper;

    public ExponentialBackoffPolicy(NotificationHelper2 helper) {
        this.helper = helper;
    }

    /**
     * Reads the notification state on every call, so the answer follows runtime changes; nothing
     * is cached.
     */
    @Override
    public boolean isAvailable() {
        return NotificationChecks.isEnabled(helper.manager);
    }
}
