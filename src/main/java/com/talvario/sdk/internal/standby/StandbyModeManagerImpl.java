/*
 * Puts the device into, and takes it out of, a timed standby mode. The end time is stored as epoch
 * milliseconds under one SharedPreferences key, and the mere presence of that key is what
 * isInStandby reports. setStandbyMinutes either writes an end time, shows a notification, arms an
 * RTC alarm aimed at StandbyModeReceiver and may stop a phone-only trip, or clears all of these.
 * Both paths then record a device event where needed, bootstrap the background trip receiver and
 * send a local listener broadcast. recordExit handles the automatic end, and clearMissedAlarms
 * forces a manual exit once the stored end time is more than ten seconds past.
 */
package com.talvario.sdk.internal.standby;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.talvario.sdk.CLog;
import com.talvario.sdk.Clock;
import com.talvario.sdk.StandbyModeReceiver;
import com.talvario.sdk.TelematicsCommand;
import com.talvario.sdk.TelematicsController;
import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerInterface;
import com.talvario.sdk.internal.drivedetector.BgTripReceiverInterface;
import com.talvario.sdk.internal.notification.CmtNotificationManager;
import com.talvario.sdk.internal.telematics.TripRecordingStateRepository;
import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.tuple.DeviceEventTuple;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.ServiceNotificationType;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;

public class StandbyModeManagerImpl implements StandbyModeManagerInterface {

    private static final String TAG = "StandbyModeManager";

    private final Context context;
    private final SharedPreferences preferences;
    private final CmtNotificationManager notificationManager;
    private final Configuration configuration;
    private final DeviceEventsManagerInterface deviceEventsManager;
    private final LocalBroadcastManager localBroadcastManager;
    /**
     * May be null; scheduleAlarm checks it before any use and only logs in that case.
     */
    private final AlarmManager alarmManager;
    private final BgTripReceiverInterface bgTripReceiver;
    private final TripRecordingStateRepository tripRecordingStateRepository;
    private final TelematicsController telematicsController;


    public StandbyModeManagerImpl(Context context,
                                  SharedPreferences preferences,
                                  CmtNotificationManager notificationManager,
                                  Configuration configuration,
                                  DeviceEventsManagerInterface deviceEventsManager,
                                  LocalBroadcastManager localBroadcastManager,
                                  AlarmManager alarmManager,
                                  BgTripReceiverInterface bgTripReceiver,
                                  TripRecordingStateRepository tripRecordingStateRepository,
                                  TelematicsController telematicsController) {
        this.context = context;
        this.preferences = preferences;
        this.notificationManager = notificationManager;
        this.configuration = configuration;
        this.deviceEventsManager = deviceEventsManager;
        this.localBroadcastManager = localBroadcastManager;
        this.alarmManager = alarmManager;
        this.bgTripReceiver = bgTripReceiver;
        this.tripRecordingStateRepository = tripRecordingStateRepository;
        this.telematicsController = telematicsController;
    }


    /**
     * Each call first cancels through a PendingIntent built with the same receiver, action and
     * request code 0. It then sets a new RTC alarm only when when is positive, so zero or less
     * just clears.
     */
    private void scheduleAlarm(long when) {

        if (alarmManager == null) {
            CLog.e(TAG, "Alarm manager does not exist");
            return;
        }

        Intent intent = new Intent(context, StandbyModeReceiver.class);
        intent.setAction("com.talvario.action.ACTION_STANDBY_MODE_ENDED");
        int flags = PendingIntent.FLAG_CANCEL_CURRENT;
        // Android 12 (API 31) and later require a PendingIntent to state its mutability, so
        // FLAG_MUTABLE is added only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_MUTABLE;
        }
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, 0, intent, flags);

        alarmManager.cancel(alarmPendingIntent);
        if (when > 0) {
            CLog.i(TAG, "setAlarm for " + when);
            // RTC uses wall-clock time and does not wake a sleeping device, so delivery can come
            // later than the stored end time.
            alarmManager.set(AlarmManager.RTC, when, alarmPendingIntent);
        } else {
            CLog.i(TAG, "cleared alarm (if one existed)");
        }
    }

    @Override
    public void clearMissedAlarms() {
        long standbyEndTime = getStandbyEndTime();
        long now = System.currentTimeMillis();

        // The 10000 ms grace keeps a just-due alarm from counting as missed. With an end time of
        // 1,000,000 and now at 1,005,000 nothing happens. At 1,010,001, 1,000,001 exceeds the end
        // time, so standby is cleared through setStandbyMinutes(0), which records a manual
        // STANDBY_OFF. A stored 0, meaning not in standby, is skipped.
        if (standbyEndTime > 0 && (now - 10000L > standbyEndTime)) {

            CLog.w(TAG, "Missed our wakeup alarm was=" + standbyEndTime + " now=" + now);
            setStandbyMinutes(0);
        }
    }

    @Override
    public void deregisterDevice() {
        CLog.d(TAG, "deregisterDevice");
        // Only the alarm is cancelled; the stored end time, the notification and the device events
        // are left as they are.
        scheduleAlarm(0);
    }

    @Override
    public long getStandbyEndTime() {
        return preferences.getLong("com.talvario.drivewell.PREF_STANDBY_END_TIME", 0);
    }

    @Override
    public boolean isInStandby() {
        // Tests presence, not value, so an end time already in the past still counts as standby.
        // It stays that way until recordExit, clearMissedAlarms or setStandbyMinutes(0) removes
        // the key.
        return preferences.contains("com.talvario.drivewell.PREF_STANDBY_END_TIME");
    }

    @Override
    public void recordExit() {
        long now = System.currentTimeMillis();

        long supposedToExitAt = preferences.getLong("com.talvario.drivewell.PREF_STANDBY_END_TIME", 0);
        CLog.i(TAG, "exiting standby mode at " + now + ", supposed to exit at " + supposedToExitAt);
        // Zero means the key was absent or held zero; the exit still goes ahead and records
        // STANDBY_OFF.
        if (supposedToExitAt == 0) {
            CLog.w(TAG, "recordExit: did not think we were in standby mode");
        }
        // apply() updates the in-memory preferences at once, so listeners reached by the broadcast
        // below already see isInStandby as false.
        preferences.edit().remove("com.talvario.drivewell.PREF_STANDBY_END_TIME").apply();
        deviceEventsManager.record(createDeviceEventTuple(DeviceEvent.STANDBY_OFF, "automatic", null));
        notificationManager.forceCancel(ServiceNotificationType.STANDBY_MODE);
        localBroadcastManager.sendBroadcast(new Intent("com.talvario.action.ACTION_NOTIFY_LISTENER"));
    }

    @Override
    public void setStandbyMinutes(int minutes) {
        CLog.i(TAG, "setStandbyMinutes duration=" + minutes);
        DeviceEventTuple eventTuple = null;
        if (minutes > 0) {
            // The multiplication is done in long, so no int overflow occurs; 30 minutes gives the
            // clock value plus 1,800,000 ms.
            long endTime = Clock.now() + minutes * 60000L;

            preferences.edit().putLong("com.talvario.drivewell.PREF_STANDBY_END_TIME", endTime).apply();
            notificationManager.display(ServiceNotificationType.STANDBY_MODE, minutes);
            scheduleAlarm(endTime);

            // Only when a drive is in progress is the detector type checked; non-phone-only
            // detectors keep recording and just log a warning.
            final boolean inDrive = tripRecordingStateRepository.isInDrive();
            if (inDrive) {
                DriveDetectorType type = configuration.getActiveDriveDetector();
                if (type == DriveDetectorType.PHONE_ONLY) {
                    // only phone-only mode supports ending the trip automatically if entering standby
                    telematicsController.stop(TelematicsCommand.Stop.StandbyStop.INSTANCE);
                } else {
                    CLog.w(TAG, "setStandbyMinutes not ending trip because " + type + " drive detector");
                }
            }

            eventTuple = createDeviceEventTuple(DeviceEvent.STANDBY_ON, "manual", endTime);
        } else {
            // STANDBY_OFF is created only when the key existed, so repeated zero-duration calls
            // log no duplicate event. The notification and alarm are cleared either way.
            if (preferences.contains("com.talvario.drivewell.PREF_STANDBY_END_TIME")) {
                preferences.edit().remove("com.talvario.drivewell.PREF_STANDBY_END_TIME").apply();
                eventTuple = createDeviceEventTuple(DeviceEvent.STANDBY_OFF, "manual", null);
            }
            notificationManager.forceCancel(ServiceNotificationType.STANDBY_MODE);
            scheduleAlarm(0);
        }

        // no need to log an event if we are already out of standby and are told to stay out (duration=0)
        if (eventTuple != null) {
            deviceEventsManager.record(eventTuple);
        }

        // Both branches reach here, so the background trip receiver is bootstrapped with this
        // class's tag and listeners are notified. This happens even when nothing changed, such as
        // a zero duration while already out of standby.
        bgTripReceiver.bootstrap(TAG, context);

        localBroadcastManager.sendBroadcast(new Intent("com.talvario.action.ACTION_NOTIFY_LISTENER"));
    }


    /**
     * The details map always gets method, and gets end_ts only when endTs is non-null. For
     * example, STANDBY_ON with manual and 1800000 yields method=manual and end_ts=1800000.
     */
    public DeviceEventTuple createDeviceEventTuple(DeviceEvent deviceEvent, String method, Long endTs) {
        HashMap<String, Object> details = new HashMap<>();
        details.put("method", method);
        if (endTs != null) {
            details.put("end_ts", endTs);
        }
        return new DeviceEventTuple(deviceEvent, details);
    }

}
