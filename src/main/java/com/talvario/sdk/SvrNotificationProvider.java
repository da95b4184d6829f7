/*
 * Lets the host supply the foreground notification info used for SVR. The static set passes the
 * provider through the Companion singleton to SvrNotification.INSTANCE.
 */
package com.talvario.sdk;

import androidx.work.ForegroundInfo;

/** Provides custom foreground notification info for SVR. */
public interface SvrNotificationProvider {
    Companion COMPANION = Companion.INSTANCE;

    static void set(SvrNotificationProvider svrNotificationProvider) {
        COMPANION.set(svrNotificationProvider);
    }

    final class Companion {
        public final void set(SvrNotificationProvider notificationProvider)
        {
            SvrNotification.INSTANCE.set(notificationProvider);
        }

        private Companion() {}

        static final Companion INSTANCE = new Companion();
    }

    ForegroundInfo getForegroundInfo();

}
