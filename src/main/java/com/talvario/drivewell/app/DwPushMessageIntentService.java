/*
 * Handles incoming Firebase Cloud Messaging pushes and token changes for the app. For each message
 * it records a received-analytics event (non-silent pushes only) and an app analytics event. If
 * the data carries media_url, it then posts a rich notification with a downloaded image. Otherwise
 * it runs the consent-refresh and content-refresh triggers and hands the message to the
 * superclass. The fields messageAnalyticsId and pushMessageData are set in onMessageReceived
 * before any notification is built, because getNotificationHelper copies them into the flavor
 * helper that builds the tap intent.
 */
package com.talvario.drivewell.app;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.bumptech.glide.Glide;
import com.talvario.drivewell.features.cmtmessaging.push.data.model.PushMessageAnalyticsData;
import com.talvario.drivewell.features.cmtmessaging.push.data.service.api.FCMPushMessageReaderService;
import com.talvario.drivewell.features.cmtmessaging.push.data.service.api.PushAnalyticsApiService;
import com.talvario.drivewell.features.userConsent.service.ConsentFetchWorker;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.types.analytics.PushMessageAnalyticsId;
import com.talvario.drivewell.util.DateTimeUtils;
import com.talvario.sdk.CLog;
import com.talvario.sdk.Model;
import com.talvario.sdk.NotificationHelper;
import com.talvario.sdk.PushMessage;
import com.talvario.sdk.util.Sp;
import com.talvario.sdk.util.StringUtils;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Abstract so each flavor supplies its own DwNotificationHelper through
 * getFlavorNotificationHelper; the two injected services are assigned by
 * DwPushMessageIntentService_MembersInjector.
 */
public abstract class DwPushMessageIntentService extends Hilt_DwPushMessageIntentService {

    /**
     * Data key whose value is stored in messageAnalyticsId and logged with the
     * notification_received event.
     */
    public static final String MESSAGE_ANALYTICS_ID_KEY =
            "message_analytics_id";
    static final String TARGET_VIEW_KEY = "target_view";
    /**
     * Set per message in onMessageReceived and passed into the notification helper; reset to null
     * after superclass handling.
     */
    protected String messageAnalyticsId = null;
    /**
     * Holds the last non-silent message; getNotificationHelper reads it to set the helper's push
     * data and silent flag.
     */
    protected RemoteMessage pushMessageData = null;

    @Inject FCMPushMessageReaderService pushMessageReader;

    @Inject PushAnalyticsApiService pushAnalyticsApiService;

    /**
     * Builds the tap intent from the helper, downloads the image and posts the notification;
     * nothing is posted when message is null.
     */
    private void sendRichPushNotification(PushMessage message, RemoteMessage remoteMessage, String imageUrl) {
        if (message == null) {
            return;
        }
        CLog.i("PushMessageIntentService", "Rich Push notification sendNotification imageUrl=" + imageUrl + " message=" + message.toString());

        PendingIntent pendingIntent = getNotificationHelper(this).getResultIntent(message);

        Bitmap mNotificationIdcon = null;
        // Glide's submit().get() blocks the calling thread until the bitmap loads; any failure is
        // only printed, and the notification is still posted with a null image.
        try {
            mNotificationIdcon = Glide.with(this)
                    .asBitmap()
                    .load(imageUrl)
                    .submit()
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The title comes from the data's title entry, falling back to the notifications-settings
        // string when that key is absent.
        String title = remoteMessage.getData().getOrDefault("title", getString(com.talvario.drivewell.R.string.settings_notifications));
        // The fixed id 1006 means a later rich push replaces the earlier one on screen instead of
        // adding a second notification.
        sendRichPushNotification(this, title,
                remoteMessage.getData().get("custom_text"), pendingIntent, mNotificationIdcon, 1006);
    }

    private void sendRichPushNotification(Context context, String title, String text, PendingIntent pendingIntent, Bitmap bmpIc, int notiId) {

        // Posts on the CMT_WARNING_CHANNEL channel. bigLargeIcon(null) hides the large icon in the
        // expanded view so only the big picture shows, and auto-cancel is off, so tapping does not
        // dismiss it.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "CMT_WARNING_CHANNEL")
                .setSmallIcon(com.talvario.drivewell.R.drawable.noti_bar_lollipop)
                .setContentTitle(title)
                .setContentText(text)
                .setLargeIcon(bmpIc)//big Icon
                .setStyle(new NotificationCompat.BigPictureStyle().bigLargeIcon((Bitmap) null).bigPicture(bmpIc))
                .setContentIntent(pendingIntent)
                .setAutoCancel(false);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // ID allows you to update the notification later on.
        notificationManager.notify(notiId, notificationBuilder.build());
    }
    public abstract DwNotificationHelper getFlavorNotificationHelper(Context context);

    /**
     * Creates a fresh flavor helper on each call and copies the current per-message state into it;
     * the silent flag is set only when pushMessageData is non-null.
     */
    @Override
    public NotificationHelper getNotificationHelper(Context context) {
        DwNotificationHelper notificationHelper = getFlavorNotificationHelper(context);
        notificationHelper.setMessageAnalyticsId(messageAnalyticsId);
        notificationHelper.setPushMessageData(pushMessageData);
        if (pushMessageData != null) {
            boolean isSilentPush = pushMessageReader.isSilentPush(pushMessageData);
            notificationHelper.setIsSilentPush(isSilentPush);
        }
        return notificationHelper;
    }

    @Override
    public String getTargetView(String targetView) {
        return targetView; // allow overriding this in derived classes (default impl)
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        CLog.i("PushMessageIntentService", "onMessageReceived - Push");
        Map<String, String> data = message.getData();
        String targetView = data.get("target_view");

        // Silent pushes skip the received-analytics event and do not update pushMessageData.
        if (!pushMessageReader.isSilentPush(message)) {
            pushMessageData = message;
            DateTimeUtils dtUtils = DateTimeUtils.INSTANCE;
            String timestamp = dtUtils.currentTimeAsISO8601();
            List<PushMessageAnalyticsData> analyticsDataList = new ArrayList<>(1);
            analyticsDataList.add(new PushMessageAnalyticsData("PUSH_NOTIFICATION_RECEIVED", data, timestamp));
            // Sends one PUSH_NOTIFICATION_RECEIVED event carrying the whole data map and the
            // current ISO-8601 time.
            pushAnalyticsApiService.trackPushAnalytics(Collections.unmodifiableList(analyticsDataList));

        }

        // Set before any notification is built so that getNotificationHelper passes it on; a
        // missing key gives null, which is logged as is.
        messageAnalyticsId = data.get(MESSAGE_ANALYTICS_ID_KEY);
        ((DwApplication) getApplication()).getAppAnalyticsLogger().logCustomEvent(AppAnalyticsScreenDw.NOTIFICATION, "notification_received",
                targetView != null ? targetView : "", new PushMessageAnalyticsId(messageAnalyticsId));

        // A media_url entry makes this a rich push: it is shown here and the method returns, so
        // the consent, content-refresh and superclass steps below are skipped.
        if (!data.isEmpty()) {
            String imageUrl = (String) data.get("media_url");
            if (imageUrl != null) {
                // construct PushMessage instance to be used within sendRichPushNotification()
                PushMessage pushMessage = PushMessage.newInstance(message, null, null);

                sendRichPushNotification(pushMessage, message, imageUrl);
                return;
            }
        }
        // A CONSENT_REFRESH push enqueues a one-time ConsentFetchWorker only when the stored
        // suppress_data_config_enabled flag is true; the flag defaults to false.
        boolean suppressDataConfigEnabled = Sp.get().getBoolean("suppress_data_config_enabled", false);
        if (targetView != null && targetView.equals("CONSENT_REFRESH") && suppressDataConfigEnabled) {
            OneTimeWorkRequest oneTimeRequest = new OneTimeWorkRequest.Builder(ConsentFetchWorker.class)
                .build();
            WorkManager.getInstance(this)
                .enqueue(oneTimeRequest);
        }

        // Any target view with the TARGET_VIEW_ prefix reloads server-provided content before the
        // superclass handles the message.
        if (targetView != null && targetView.startsWith("TARGET_VIEW_")) {
            ServerContentRefreshService.getInstance().refreshNow(this); // reload server-provided content
        }

        super.onMessageReceived(message);

        // Cleared after superclass handling so this id is not handed to a helper built for a later
        // message.
        messageAnalyticsId = null;
    }

    @Override
    public void onNewToken(String newFirebaseInstanceId) {
        CLog.v("PushMessageIntentService", "setFirebaseId fii " + StringUtils.getShortenedString(newFirebaseInstanceId));
        if (getApplication() instanceof DwApplication) {
            Model model = ((DwApplication) getApplication()).getModel();
            if (model != null) {
                if (model.getDeviceSettingsManager() != null) {
                    model.getDeviceSettingsManager().setFirebaseId(newFirebaseInstanceId);
                }
            }
        }
    }
}
