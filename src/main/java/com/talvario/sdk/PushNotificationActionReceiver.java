/*
 * Handles taps and dismissals of SDK push notifications. When the intent carries a message UUID,
 * it records an opened or dismissed device event, and a dismissal stops there. An open then either
 * launches a view intent for the URL under TARGET_URL_KEY, or starts the activity configured as
 * PUSH_MESSAGE_NOTIFICATION_OPEN_ACTIVITY with the extras stored under BUNDLE_EXTRA_KEY.
 */
package com.talvario.sdk;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.TaskStackBuilder;

import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.types.MessageUUID;

public class PushNotificationActionReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_NOTIFICATION_OPENED = "com.talvario.action.PUSH_NOTIFICATION_OPENED";
    public static final String ACTION_PUSH_NOTIFICATION_DISMISSED = "com.talvario.action.PUSH_NOTIFICATION_DISMISSED";

    public static final String BUNDLE_EXTRA_KEY = "BUNDLE_EXTRA_KEY";
    public static final String TARGET_URL_KEY = "TARGET_URL_KEY";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Sdk.isInitialized()) {
            Log.w("PushNotiActionRcvr", "SDK is not initialized");
            return;
        }
        Context appContext = context.getApplicationContext();
        CLog.v("PushNotiActionRcvr", "on receive");

        MessageUUID messageUUID = MessageUUID.newInstance(intent);
        if (messageUUID == null) {
            CLog.v("PushNotiActionRcvr", "Intent did not include a messageUUID");
        } else {
            // Any action other than the dismissed one counts as opened, including an intent with
            // no action.
            DeviceEvent event = ACTION_PUSH_NOTIFICATION_DISMISSED.equals(intent.getAction()) ?
                    DeviceEvent.PUSH_NOTIFICATION_DISMISSED : DeviceEvent.PUSH_NOTIFICATION_OPENED;
            new DefaultCoreEnv(appContext).getEventsManager().record(messageUUID.createDeviceEventTuple(event));
        }

        if (ACTION_PUSH_NOTIFICATION_DISMISSED.equals(intent.getAction())){
            return;
        }
        // A target URL takes precedence over the bundle extra, which is then ignored.
        if (intent.hasExtra(TARGET_URL_KEY)) {
            String targetUrl = intent.getStringExtra(TARGET_URL_KEY);
            Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
            // Required because the activity is started from the application context rather than
            // from an activity.
            urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(urlIntent);
        } else {
            ComponentName mainActivityComponent = SdkComponentImpl.getInstance().getInternalConfiguration()
                    .getComponentName("PUSH_MESSAGE_NOTIFICATION_OPEN_ACTIVITY");
            CLog.d("PushNotiActionRcvr", mainActivityComponent.toString());

            Intent mainActivityIntent = new Intent();
            mainActivityIntent.setComponent(mainActivityComponent);
            Bundle bundle = intent.getBundleExtra(BUNDLE_EXTRA_KEY);
            if (bundle != null) {
                mainActivityIntent.putExtras(bundle);
            }

            // TaskStackBuilder sets the new-task flags on the first intent, which a start from the
            // application context needs.
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(appContext);
            taskStackBuilder.addNextIntent(mainActivityIntent);
            taskStackBuilder.startActivities();
        }
    }
}
