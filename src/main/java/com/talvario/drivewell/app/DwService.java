/*
 * Connects the app's recording service to the SDK. createListener gives the SDK a
 * RecordingListener, and the SDK then asks that listener for the notification channel's id, name
 * and description, the notification id, and the notification for a service state. Normal and fleet
 * notifications are built the same way. Each is ongoing, opens DwApp on a tap, and shows text
 * chosen from the state.
 */
package com.talvario.drivewell.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.talvario.drivewell.R;
import com.talvario.sdk.CmtService;
import com.talvario.sdk.CmtServiceListener;
import com.talvario.sdk.types.ServiceState;

/**
 * The app's trip recording service (DwApplication.getServiceClass, named to the SDK in the service
 * configuration). The SDK creates it to get the listener that builds the recording notification.
 */
public class DwService extends CmtService {

    /**
     * The channel id given to the SDK; Android keys channels by this id, so a new value would make
     * a second channel beside the old one.
     */
    public static final String RECORDING_CHANNEL = "CMT_RECORDING_CHANNEL";
    /**
     * The one notification id returned to the SDK for this service's notification.
     */
    public static final int RECORDING_NOTIFICATION_ID = 1001;

    @Override
    public CmtServiceListener createListener(CmtService cmtService) {
        return new RecordingListener(cmtService);
    }

    /**
     * Builds the notification of the recording service for each service state; a tap opens the
     * app's main screen.
     */
    public static class RecordingListener extends CmtServiceListener {

        /**
         * Passing the service up gives the listener the cmtService field that getNotification uses
         * as its context.
         */
        public RecordingListener(CmtService cmtService) {
            super(cmtService);
        }

        @Override
        public Notification getFleetNotification(ServiceState state) {
            // Fleet mode shows exactly the same notification as normal recording.
            return getNotification(state);
        }

        @Override
        public String getNotificationChannelDescription(Context context) {
            return context.getString(R.string.recording_channel_description);
        }

        @Override
        public String getNotificationChannelId(Context context) {
            return RECORDING_CHANNEL;
        }

        @Override
        public CharSequence getNotificationChannelName(Context context) {
            return context.getString(R.string.recording_channel_name);
        }

        @Override
        public int getNotificationId() {
            return RECORDING_NOTIFICATION_ID;
        }

        @Override
        public Notification getNotification(ServiceState state) {
            // The service itself is the context for the intent, the PendingIntent and the strings.
            Context context = cmtService;
            Intent intent = new Intent(context, DwApp.class);
            // SINGLE_TOP lets a tap reuse DwApp when it is already on top instead of stacking
            // another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every build update the same
            // PendingIntent; FLAG_IMMUTABLE sets the mutability that recent Android releases
            // require.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            return getNotificationBuilder()
                    .setSmallIcon(R.drawable.noti_bar_lollipop)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(context.getString(getStateText(state)))
                    .setContentIntent(contentIntent)
                    .setOngoing(true)
                    .build();
        }

        /**
         * Chooses the text for a state; null and any state not listed below fall back to the idle
         * text.
         */
        private static int getStateText(ServiceState state) {
            if (state == null) {
                return R.string.recording_state_idle;
            }
            switch (state) {
                // Reduced-power recording shows the same text as full recording.
                case ACTIVE_RECORDING:
                case ACTIVE_RECORDING_REDUCED_POWER:
                    return R.string.recording_state_recording;
                case ACTIVE_SEARCHING:
                    return R.string.recording_state_searching;
                case ACTIVE_IMPACT:
                case ACTIVE_CRASH_ASSIST:
                    return R.string.recording_state_impact;
                // Location off and each missing permission share one "needs attention" text.
                case ACTIVE_IDLE_LOCATION_DISABLED:
                case ACTIVE_IDLE_LOCATION_PERMISSION_MISSING:
                case ACTIVE_IDLE_ACTIVITY_RECOGNITION_PERMISSION_MISSING:
                case ACTIVE_IDLE_BLUETOOTH_PERMISSION_MISSING:
                    return R.string.recording_state_needs_attention;
                // Missing authentication and suspension both read as recording off.
                case NO_AUTH:
                case SUSPENDED:
                    return R.string.recording_state_off;
                default:
                    return R.string.recording_state_idle;
            }
        }
    }
}
