/*
 * Builds and posts Android notifications for incoming push messages and for local warnings, on top
 * of the SDK's NotificationHelper base class. A push arrives through postNotification(PushMessage,
 * Action), which derives the tap intent, priority and channel from the message. It then builds the
 * notification with getNotificationBuilder and posts it under the message's id or a random one.
 * The tap intent carries extras taken from per-instance state (analytics id, raw push payload,
 * silent flag) that callers set through the setters before posting. Separate helpers create the
 * default channel, post warning notifications on a fixed channel and cancel notifications by id.
 */
package com.talvario.drivewell.app;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.talvario.drivewell.R;
import com.talvario.drivewell.common.util.JavaWrapperUtilKt;
import com.talvario.drivewell.util.Utils;
import com.talvario.sdk.AppModel;
import com.talvario.sdk.CLog;
import com.talvario.sdk.NotificationHelper;
import com.talvario.sdk.PushMessage;
import com.talvario.sdk.types.MessageUUID;
import com.google.firebase.messaging.RemoteMessage;

import androidx.core.app.NotificationCompat.BigTextStyle;
import androidx.core.app.NotificationCompat.Builder;
import androidx.core.app.NotificationCompat.Action;
import androidx.core.app.TaskStackBuilder;

public class DwNotificationHelper extends NotificationHelper {
    private static final String TAG = "DwNotificationHelper";

    public static final int BLUETOOTH_DISABLED_NOTIFICATION_ID = 1005;
    public static final int RICH_NOTIFICATION_ID = 1006;

    public static final String DW_NOTIFICATION_CHANNEL = "DW_NOTIFICATION_CHANNEL";

    /**
     * When null, the message_analytics_id extra is left out of the tap intent; once set, it stays
     * for later notifications until replaced.
     */
    private String messageAnalyticsId = null;

    /**
     * When set, its data map is encoded into the push_payload_extra extra of every tap intent
     * built afterwards.
     */
    protected RemoteMessage pushMessageData = null;
    /**
     * Always written to the tap extras, so false is sent if the setter was never called.
     */
    protected boolean isSilentPush = false;

    public DwNotificationHelper(Context context ){
        super(context);
    }

    @Override
    public int getIcon() {
        return R.drawable.noti_bar_lollipop;
    }


    @Override
    public Class<? extends Activity> getMainActivityClass() {
        return DwApp.class;
    }

    /**
     * The implicit action is built from the package name, so it resolves to whichever activity
     * declares that action. Request code 0 with FLAG_UPDATE_CURRENT means repeated calls return
     * the same PendingIntent.
     */
    public PendingIntent getMainActivityPendingIntent(Context context) {
        Intent intent = new Intent(context.getPackageName() + ".action.START_MAIN_ACTIVITY");
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        int requestCode = 0;
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static String fetchNotificationChannelId(){
        return DW_NOTIFICATION_CHANNEL;
    }

    /**
     * Only a CRASH_ASSIST_DRIVER_NOTIFICATION target selects the crash assist channel. Any other
     * or missing target gives null, which getNotificationBuilder replaces with
     * DW_NOTIFICATION_CHANNEL.
     */
    private String getNotificationChannelId(PushMessage pm){
        String channel = null;
        if( pm.targetView != null ){
            if (pm.targetView.equals("CRASH_ASSIST_DRIVER_NOTIFICATION")) {
                channel = "CMT_CRASH_ASSIST_CHANNEL";
            }
        }
        return channel;
    }

    public void setMessageAnalyticsId(String messageAnalyticsId) {
        this.messageAnalyticsId = messageAnalyticsId;
    }

    public void setPushMessageData(RemoteMessage pushMessageData) {
        this.pushMessageData = pushMessageData;
    }

    public void setupNotificationChannel(){
        // Returns without creating anything when Utils reports that channels should not be set up
        // at start.
        if (!Utils.createNotificationChannelsOnStart(getContext()))
            return;
        NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        String name = getContext().getString(R.string.push_channel_name);
        String description = getContext().getString(R.string.push_channel_description);
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel mChannel = new NotificationChannel(getNotificationChannelId(), name, importance);
        mChannel.setDescription(description);
        // Register the channel with the system. You can't change the importance
        // or other notification behaviors after this.
        notificationManager.createNotificationChannel(mChannel);
    }

    public void setIsSilentPush(boolean isSilentPush) {
        this.isSilentPush = isSilentPush;
    }

    public String getNotificationChannelId(){
        return DW_NOTIFICATION_CHANNEL;
    }

    /**
     * Picks between two tap targets. A message with a targetUrl but no targetView opens the URL in
     * a viewer. Any message with a targetView goes to the main activity even if it also has a URL,
     * and the URL is then dropped. Example: targetUrl set with targetView null gives an
     * ACTION_VIEW intent; with both set, the main activity opens with the view name in the extras.
     */
    public PendingIntent getResultIntent(PushMessage pushMessage){
        //add support for notifications WARPing to fragments
        Bundle bundle = new Bundle();

        bundle.putBoolean("is_intent_push_extra", true);

        if(messageAnalyticsId != null) {
            bundle.putString("message_analytics_id", messageAnalyticsId);
        }

        if (pushMessageData != null){
            // errors while encoding the payload are ignored
            bundle.putString("push_payload_extra",
                    JavaWrapperUtilKt.encodeMapWithErrorHandling(pushMessageData.getData(), ex -> { }));
        }

        bundle.putBoolean("is_silent_push_extra", isSilentPush);

        PendingIntent pendingIntent = null;
        if( pushMessage.targetUrl != null && pushMessage.targetView == null ){
            Intent openUrlIntent = new Intent(Intent.ACTION_VIEW);
            openUrlIntent.setData(Uri.parse(pushMessage.targetUrl));
            openUrlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            openUrlIntent.putExtras(bundle);
            int requestCode = 0;
            // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching earlier PendingIntent
            // and replaces its extras with this bundle.
            pendingIntent = PendingIntent.getActivity(getContext(), requestCode, openUrlIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            if( pushMessage.targetView != null ){
                bundle.putString("com.talvario.drivewell.WARP_TO_FRAGMENT_ACTION", pushMessage.targetView);
            }
            // Friend ids that are null, zero or below are left out of the extras.
            if( pushMessage.targetFriendId != null && pushMessage.targetFriendId > 0 ){
                bundle.putInt("com.talvario.drivewell.NOTIFICATION_TARGET_FRIEND_ID", pushMessage.targetFriendId);
            }
            pendingIntent = getResultIntent(bundle);
        }
        return pendingIntent;
    }

    /**
     * Returns 2 for crash assist messages and null otherwise; null leaves the builder's default
     * priority in place.
     */
    private Integer getNotificationPriority( PushMessage pushMessage ){
        Integer priority = null;
        if( pushMessage.targetView != null ) {
            if (pushMessage.targetView.equals("CRASH_ASSIST_DRIVER_NOTIFICATION"))
                priority = 2;
        }
        return priority;
    }

    @Override
    public void postNotification(PushMessage pm, Action action) {
        postNotification(pm.customText,
                getResultIntent(pm),
                pm.noteId,
                action,
                pm.messageUUID,
                getNotificationPriority(pm),
                getNotificationChannelId(pm));
    }

    private void postNotification(String text, PendingIntent pendingIntent,
                                  int customNoteId, Action notificationAction, MessageUUID messageUUID,
                                  Integer priority,  String channelId )
    {
        Builder nbc = getNotificationBuilder(text, pendingIntent, notificationAction, messageUUID, priority, channelId);

        Notification note = nbc.build();
        // A noteId of 0 means no fixed id. A random int is used instead, so the notification is
        // added alongside earlier ones rather than replacing one. Any other noteId replaces an
        // existing notification with that id.
        int id = customNoteId == 0 ? AppModel.random.nextInt() : customNoteId;

        NotificationManager nm = (NotificationManager) getContext().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(id, note);
        CLog.i(TAG, "posted high priority note id=" + id);
    }

    private Builder getNotificationBuilder(String text, PendingIntent pendingIntent, Action notificationAction, MessageUUID messageUUID, Integer priority,  String channelId){
        // A null channel id, which is what every message except crash assist ones yields, falls
        // back to the default channel.
        if( channelId == null ){
            channelId = getNotificationChannelId();
        }
        Builder nbc = new Builder(getContext(), channelId);
        // content title and small icon
        nbc.setContentTitle(getContentTitle());
        nbc.setSmallIcon(getIcon());
        if (notificationAction != null) {
            nbc.addAction(notificationAction);
        }
        if( priority != null ){
            nbc.setPriority(priority);
        }
        if( text != null && !text.isEmpty() ){
            // longer texts also get an expandable big text style
            if( text.length() > 20 ){
                BigTextStyle style = new BigTextStyle();
                style.bigText(text);
                nbc.setStyle(style);
            }
            nbc.setContentText(text);
        }
        // The delete intent comes from the base class and is only attached when the message has a
        // UUID.
        if( messageUUID != null ) {
            PendingIntent deletePendingIntent = getNotificationDeleteIntent(messageUUID);
            nbc.setDeleteIntent(deletePendingIntent);
        }
        // content intent, cancelled when tapped
        nbc.setContentIntent(pendingIntent);
        nbc.setAutoCancel(true);
        return nbc;
    }

    /**
     * Posts on a fixed channel with the caller's context and id. Reusing a noteId replaces the
     * earlier warning, and cancelNotification with the same id removes it. The message is set both
     * as content text and as big text, so long warnings can expand.
     */
    public void postWarningNotification(Context context, String title, String message, PendingIntent pi, int noteId ){
        Builder nbc = new Builder(context, "CMT_WARNING_CHANNEL");
        nbc.setSmallIcon(R.drawable.ic_warning_white_48dp);
        nbc.setContentTitle(title);
        nbc.setContentText(message);
        BigTextStyle nbs = new BigTextStyle();
        nbs.bigText(message);
        nbc.setStyle(nbs);
        nbc.setContentIntent(pi);
        nbc.setAutoCancel(true);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(noteId, nbc.build());
    }

    public void cancelNotification(Context context, int noteId )
    {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(noteId);
    }
    @Override
    public String getContentTitle() {
        return getContext().getString(R.string.app_name);
    }

    private PendingIntent getResultIntent(Bundle bundle) {
        // starts up the main activity class
        ComponentName cn = new ComponentName(getContext(), getMainActivityClass());
        Intent intent = new Intent();
        intent.setComponent(cn);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The request code is the current time in milliseconds cast to int, keeping only the low
        // 32 bits. Calls in different milliseconds therefore get distinct PendingIntents, so
        // FLAG_UPDATE_CURRENT does not overwrite the extras of a notification already shown. Two
        // calls in the same millisecond would share one.
        long millis = System.currentTimeMillis();
        int uniqueId =(int)millis;
        Context contextCopy = getContext();
        TaskStackBuilder sb = TaskStackBuilder.create(contextCopy);
        // Adds the activity's declared parent stack beneath the intent, so back navigation after
        // the tap goes through those parents.
        sb.addNextIntentWithParentStack(intent);
        return sb.getPendingIntent(uniqueId, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
