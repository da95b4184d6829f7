package com.talvario.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.talvario.sdk.types.ServiceState;

import androidx.core.app.NotificationCompat.Builder;

/**
 * Listens for state changes from the {@link CmtService}.
 */
public abstract class CmtServiceListener {

    /**
     * Used as the Context for the notification builder's channel id lookup, and passed to the
     * builder itself.
     */
    public final CmtService cmtService;

    /**
     * Null until the first onStateChanged call; read and written only while holding lock.
     */
    private ServiceState serviceState = null;

    private final Object lock = new Object();

    /**
     * Calls overridable channel methods during construction, before any subclass field
     * initializers run, so overrides must not depend on subclass instance fields. Throws if the
     * SDK is not initialized.
     */
    public CmtServiceListener(CmtService cmtService) {
        Sdk.throwIfNotInitialized();
        Context appContext = SdkComponentImpl.getInstance().getAppContext();
        this.cmtService = cmtService;
        // The channel is registered with the application context, but getNotificationBuilder asks
        // for the id with cmtService. Both calls must return the same id or notifications target
        // an unregistered channel.
        registerNotificationChannel(appContext, getNotificationChannel(appContext));
    }

    /**
     * Returns a notification to be used by the {@link CmtService} when in the service is in
     * Fleet mode.
     *
     * @param state The current service state for which the notification is required.
     * @return A Notification for fleet mode.
     */
    public abstract Notification getFleetNotification(ServiceState state);

    /**
     * Get a new notification builder for use by the sdk.
     *
     * @return a builder configured with the channel id from {@link #getNotificationChannelId(Context)}
     */
    public Builder getNotificationBuilder() {
        return new Builder(cmtService, getNotificationChannelId(cmtService));
    }

    /**
     * Returns the Channel for the android notification. The default implementation of this method
     * is to call getNotificationChannelId(Context), getNotificationChannelName(Context) and
     * getNotificationChannelDescription(Context) - then use the returned variables to create a new
     * channel object.
     *
     * @param context an application or a cmtService context
     * @return the default notification channel or can be overridden with custom channel
     */
    public NotificationChannel getNotificationChannel(Context context) {
        final String channelId = getNotificationChannelId(context);
        final CharSequence channelName = getNotificationChannelName(context);
        // Importance is fixed at LOW here. Android keeps the importance of a channel id that
        // already exists, so changing it needs a new id.
        final NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
        final String description = getNotificationChannelDescription(context);
        notificationChannel.setDescription(description);
        return notificationChannel;
    }

    /**
     * Returns the notification channel description.
     *
     * @param context an application or a cmtService context
     * @return the android channel's description.
     */
    public abstract String getNotificationChannelDescription(Context context);

    /**
     * Returns the android notification channel ID.
     *
     * @param context an application or a cmtService context
     * @return notification channel id
     */
    public abstract String getNotificationChannelId(Context context);

    /**
     * Returns the android notification channel name
     *
     * @param context an application or a cmtService context
     * @return the android channel's name, raw String value or using string resource.
     */
    public abstract CharSequence getNotificationChannelName(Context context);

    /**
     * Returns the Id to be used for the android notification.
     *
     * @return notification id
     */
    public abstract int getNotificationId();

    /**
     * @param state The current service state for which the notification is required.
     * @return A Notification for the given state.
     */
    public abstract Notification getNotification(ServiceState state);

    /**
     * Returns the latest recording state passed to onStateChanged().
     *
     * @return service state. Maybe null.
     */
    public ServiceState getServiceState() {
        // Synchronized so a state set on another thread is visible here.
        synchronized (lock) {
            return serviceState;
        }
    }

    public void onDestroy() {
        // do nothing.
    }

    /**
     * Stores the latest service state.
     *
     * @param state The new recording state.
     */
    public void onStateChanged(ServiceState state) {
        synchronized (lock) {
            this.serviceState = state;
        }
    }

    private void registerNotificationChannel(Context serviceContext, NotificationChannel channel) {
        // An override may return null to skip channel registration entirely.
        if(channel == null) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) serviceContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Registering an existing id again only refreshes its name and description, so building a
        // listener more than once does not duplicate channels.
        notificationManager.createNotificationChannel(channel);
    }
}
