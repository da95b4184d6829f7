/*
 * Builds and posts the SDK's notifications, while subclasses supply the channel, icon, title,
 * channel id and main activity. Both postNotification overloads first turn their input into a
 * content PendingIntent, either a view intent for a URL or a main-activity intent carrying extras.
 * They then hand it to showNotification, which builds through buildNotification and posts with
 * auto-cancel. Request codes for the activity and delete PendingIntents come from one static
 * counter shared by every helper instance. The constructor calls subclass hooks before the
 * subclass constructor body has run, so those hooks cannot rely on subclass fields.
 */
package com.talvario.sdk;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.talvario.sdk.types.MessageUUID;

import java.util.Random;

/**
 * Common logic for posting this SDK's notifications. Subclasses supply the app-specific
 * channel, icon, title and main activity.
 */
public abstract class NotificationHelper {

    final Context appContext;
    /**
     * Used only to pick an id when a notification is posted with noteId 0.
     */
    Random random;
    final NotificationManager notificationManager;

    /**
     * Ids from nextNoteId() run 3001..4000: the counter starts at 3000 and is incremented before
     * use, and 4001 wraps back to 3001. It is shared, as a helper is made for each push.
     */
    private static int firstNoteIdBase = 2000;
    private static int notificationIdCounter = firstNoteIdBase + 1000;

    public NotificationHelper(Context context) {
        // make sure it is the application context
        appContext = context.getApplicationContext();
        random = new Random();
        notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Called from the base constructor, so an override runs before the subclass's own fields
        // are assigned.
        setupNotificationChannel();

        ComponentName componentName = new ComponentName(appContext, getMainActivityClass());
        ((AppConfiguration) AppConfiguration.getConfiguration(appContext)).setComponentNameForPushNotification(componentName);
    }

    /**
     * Every notification goes on the subclass's channel with its title and icon and always gets
     * the content intent. The action, text and delete intent are added only when they are present.
     */
    private NotificationCompat.Builder buildNotification(String expandedTicker, PendingIntent pendingIntent, NotificationCompat.Action notificationAction, MessageUUID messageUUID) {
        NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(appContext, getNotificationChannelId());
        notiBuilder.setContentTitle(getContentTitle());

        int icon = getIcon();
        notiBuilder.setSmallIcon(icon);

        if (notificationAction != null) {
            notiBuilder.addAction(notificationAction);
        }

        if (expandedTicker != null && !expandedTicker.isEmpty()) {
            // longer texts get the expandable big-text style
            if (expandedTicker.length() > 20) {
                NotificationCompat.BigTextStyle noteStyle = new NotificationCompat.BigTextStyle();
                noteStyle.bigText(expandedTicker);
                notiBuilder.setStyle(noteStyle);
            }
            notiBuilder.setContentText(expandedTicker);
        }

        // Only notifications with a UUID get a delete intent, so only their dismissals reach
        // PushNotificationActionReceiver.
        if (messageUUID != null) {
            PendingIntent deleteIntent = getNotificationDeleteIntent(messageUUID);
            notiBuilder.setDeleteIntent(deleteIntent);
        }

        notiBuilder.setContentIntent(pendingIntent);
        return notiBuilder;
    }


    public void cancelNotification(int id) {
        notificationManager.cancel(id);
    }

    /**
     * Cancels just the ids listed in PushMessage.INFO_NOTE_LIST; notifications posted under any
     * other id, including random ones, stay.
     */
    public void cancelNotificationsOnAppForegrounding() {
        CLog.v("ContextOnlyNotificationHelper", "cancelNotificationsOnAppForegrounding");
        for (int i = 0; i < PushMessage.INFO_NOTE_LIST.length; ++i) {
            notificationManager.cancel(PushMessage.INFO_NOTE_LIST[i]);
        }
    }

    public Context getContext() {
        return appContext;
    }

    /**
     * Returns null for a null UUID; otherwise builds a broadcast to PushNotificationActionReceiver
     * carrying the dismissed action and the UUID's extras.
     */
    public PendingIntent getNotificationDeleteIntent(MessageUUID messageUUID) {
        if(messageUUID == null) return null;

        Intent i = new Intent(appContext.getApplicationContext(), PushNotificationActionReceiver.class);
        i.setAction(PushNotificationActionReceiver.ACTION_PUSH_NOTIFICATION_DISMISSED);

        messageUUID.addToIntentExtras(i);
        // A new request code from nextNoteId keeps this PendingIntent distinct from earlier ones
        // until the counter wraps, so FLAG_UPDATE_CURRENT does not overwrite another
        // notification's UUID extras.
        PendingIntent pi = PendingIntent.getBroadcast(appContext.getApplicationContext(), nextNoteId(), i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        return pi;
    }

    /**
     * The choice depends on the message fields. If targetUrl is set and targetView is null, the
     * URL is opened; if both are set, the main activity is opened and the URL is ignored.
     */
    public PendingIntent getResultIntent(PushMessage pushMessage) {

        if ((pushMessage.targetUrl != null) && (pushMessage.targetView == null)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri data = Uri.parse(pushMessage.targetUrl);
            intent.setData(data);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Uses the fixed request code 0, so intents on this path differ only by their URL
            // data.
            PendingIntent pendingIntent = PendingIntent.getActivity(appContext,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            return pendingIntent;
        } else {
            Bundle bundle = new Bundle();
            if (pushMessage.targetView != null) {
                bundle.putString("com.talvario.drivewell.WARP_TO_FRAGMENT_ACTION", pushMessage.targetView);
            }
            // The null check comes first so the Integer is never unboxed when null; 0 and negative
            // ids add no extra.
            if (pushMessage.targetFriendId != null && pushMessage.targetFriendId > 0) {
                bundle.putInt("com.talvario.drivewell.NOTIFICATION_TARGET_FRIEND_ID", pushMessage.targetFriendId);
            }
            return buildActivityPendingIntent(bundle);
        }
    }

    /**
     * A null action leaves the bundle empty, so the main activity opens with no warp extra.
     */
    public PendingIntent getResultIntentForWarpToFragmentAction(String warpToFragmentAction) {
        Bundle bundle = new Bundle();
        if (warpToFragmentAction != null) {
            bundle.putString("com.talvario.drivewell.WARP_TO_FRAGMENT_ACTION", warpToFragmentAction);
        }
        return buildActivityPendingIntent(bundle);
    }

    /**
     * Uses customText as the text and the message's own noteId, so a noteId of 0 gets a random id
     * in showNotification.
     */
    public void postNotification(PushMessage pushMessage, NotificationCompat.Action notificationAction) {
        String ticker = pushMessage.customText;
        showNotification(ticker, getResultIntent(pushMessage), pushMessage.noteId, notificationAction, pushMessage.messageUUID);
    }

    /**
     * Shows a notification.
     *
     * @param ticker                    the text of the notification.
     * @param warpToFragmentActionType  the fragment action to warp to when the notification is opened.
     * @param noteId                    the id for the notification; 0 picks a random one.
     * @param notificationAction        the call to action for the notification or null
     * @param messageUUID               identifies the message for dismissal tracking, or null
     */
    public void postNotification(String ticker, String warpToFragmentActionType, int noteId, NotificationCompat.Action notificationAction, MessageUUID messageUUID) {
        showNotification(ticker, getResultIntentForWarpToFragmentAction(warpToFragmentActionType), noteId, notificationAction, messageUUID);
    }

    /**
     * FLAG_AUTO_CANCEL is set on the built Notification so that tapping it removes it. Posting
     * under an id that is already shown replaces that notification.
     */
    private void showNotification(String ticker, PendingIntent pendingIntent, int noteId, NotificationCompat.Action notificationAction, MessageUUID messageUUID) {
        NotificationCompat.Builder noteBuilder = buildNotification(ticker, pendingIntent, notificationAction, messageUUID);
        Notification note = noteBuilder.build();
        note.flags |= Notification.FLAG_AUTO_CANCEL;

        if (noteId == 0) {
            // Can be any int value, so a random id is not kept out of the ranges that other ids
            // use.
            noteId = random.nextInt();
        }
        notificationManager.notify(noteId, note);
        CLog.d("ContextOnlyNotificationHelper", "posted note id=" + noteId);
    }

    public abstract void setupNotificationChannel();

    public abstract int getIcon();

    public abstract String getContentTitle();

    /**
     * Every notification is built on this channel, so on platforms with notification channels it
     * must name one that setupNotificationChannel created.
     */
    public abstract String getNotificationChannelId();

    public abstract Class<? extends Activity> getMainActivityClass();

    /**
     * Builds an explicit intent to the main activity inside a one-intent task stack. Each call
     * takes a new request code from nextNoteId so that one notification's extras do not replace
     * another's.
     */
    private PendingIntent buildActivityPendingIntent(Bundle bundle) {
        ComponentName componentName = new ComponentName(appContext, getMainActivityClass());
        Intent intent = new Intent();
        intent.setComponent(componentName);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(appContext);
        stackBuilder.addNextIntent(intent);
        return stackBuilder.getPendingIntent(nextNoteId(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Synchronized and static, so concurrent helpers never get the same value within one 1000-id
     * cycle. For example, 3999 becomes 4000 and is returned, and on the next call 4001 exceeds the
     * limit and resets to 3001.
     */
    private static synchronized int nextNoteId() {
        notificationIdCounter++;
        if (notificationIdCounter > 4000) {
            notificationIdCounter = firstNoteIdBase + 1001;
        }
        return notificationIdCounter;
    }
}
