/*
 * Reads the current battery state from the sticky BATTERY_CHANGED intent and uses it to decide
 * whether a drive may be recorded. It reports changes as device events, a notification and local
 * broadcasts. read() is the shared entry point for inTripBatteryCheck and
 * isBatteryOkToRecordDrive. As side effects, it syncs the cached low-battery flag and starts or
 * clears a reference point (level and time) kept in preferences. getBatteryDrainRate later
 * measures against that reference point. The flag is changed under this object's monitor, and the
 * preference pair under a separate lock.
 */
package com.talvario.sdk.internal.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.text.format.DateUtils;

import com.talvario.sdk.AppConfiguration;
import com.talvario.sdk.CLog;
import com.talvario.sdk.Clock;
import com.talvario.sdk.InternalConfiguration;
import com.talvario.sdk.SdkComponentImpl;
import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerInterface;
import com.talvario.sdk.tuple.BatteryTuple;
import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.tuple.DeviceEventTuple;
import com.talvario.sdk.types.ServiceNotificationType;
import com.talvario.sdk.util.BatteryOptimizationUtils;
import com.talvario.sdk.util.Sp;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * A class that monitors state from android.intent.action.BATTERY_CHANGED.
 */
public class BatteryMonitorImpl implements BatteryMonitorInterface {
    private final Context appContext;
    private final DeviceEventsManagerInterface deviceEventsManager;
    /**
     * Last recording state sent by isBatteryOkToRecordDrive(true); while null, the first such call
     * always notifies and broadcasts.
     */
    private Boolean lastRecordingOk = null; // not set
    /**
     * Last level-sufficient result recorded as an OKAY_BATTERY or LOW_BATTERY event; while null,
     * the first call with issueDeviceEvent records one.
     */
    private Boolean lastBatteryOkEvent = null; // not set
    private final InternalConfiguration configuration;

    /**
     * Only assigned in the synchronized setter, from a primitive, so it never becomes null.
     */
    private Boolean phoneBatteryLow = Boolean.FALSE; // on/off

    /**
     * Separate monitor for the preference pair, so level and timestamp are read and written
     * together without contending with the battery-low monitor.
     */
    private final Object lock = new Object();

    public BatteryMonitorImpl(Context appContext, DeviceEventsManagerInterface deviceEventsManager, InternalConfiguration configuration) {
        // Keeps the application context rather than the caller's, and uses it for receiver
        // lookups, preferences and local broadcasts.
        this.appContext = appContext.getApplicationContext();
        this.deviceEventsManager = deviceEventsManager;
        this.configuration = configuration;
    }

    public synchronized void setPhoneBatteryLow(boolean newLow) {
        // only changes are logged and recorded
        if (phoneBatteryLow != null && newLow == phoneBatteryLow) {
            return; // no change
        }
        CLog.i("BatteryMonitor", "setPhoneBatteryLow " + phoneBatteryLow + "->" + newLow);
        // The event is recorded before the field changes, so if record throws, the flag keeps its
        // old value and the next call records again.
        deviceEventsManager.record(new DeviceEventTuple(newLow ? DeviceEvent.DEVICE_LOW_BATTERY : DeviceEvent.DEVICE_OKAY_BATTERY));
        phoneBatteryLow = newLow;
    }

    /**
     * Returns true for a missing reading or any nonzero plug value. Otherwise it returns false
     * when the OS low flag is set and not configured to be ignored, or the level is under the trip
     * minimum. Example: unplugged at 12 with a minimum of 15 gives false.
     */
    public boolean isBatteryOk(BatteryTuple batteryTuple) {
        if (batteryTuple == null) {
            return true;
        }
        if (batteryTuple.getPlugged() != 0) {
            return true; // plugged in
        }

        // the OS reported low-battery flag can be ignored by configuration
        if (batteryTuple.isLow() && !configuration.getIgnoreOsReportedLowBattery()) {
            return false;
        }

        if (batteryTuple.getLevel() < AppConfiguration.getConfiguration().getMinBatteryLevelToStartTrip()) {
            return false;
        }
        return true;
    }

    /**
     * Clears the reference pair so the next unplugged read() starts a fresh one; nothing is
     * written when neither key exists.
     */
    @Override
    public void discardBatteryPoint(){
        synchronized (lock){
            int level = Sp.get(appContext).getInt("battery_state_since_last_unplugged", -1);
            long timestamp = Sp.get(appContext).getLong("battery_epoch_timestamp_since_last_unplugged", -1);
            // Either key alone triggers removal, so a half-stored pair is cleared too.
            if (level != -1 || timestamp != -1) {
                CLog.di("BatteryMonitor", "discardBatteryPoint",
                        "Discarding existing battery point at level: " + level + " at time: " + new Date(timestamp));
                SharedPreferences.Editor sp_edit = Sp.get(appContext).edit();
                sp_edit.remove("battery_state_since_last_unplugged");
                sp_edit.remove("battery_epoch_timestamp_since_last_unplugged");
                // apply() writes to disk asynchronously but updates the in-memory preferences at
                // once, so the next read under the lock already sees the change.
                sp_edit.apply();
            }
        }
    }

    /**
     * Returns battery level units lost per hour since the stored unplugged point, rounded to four
     * decimals. It returns -1 when no point exists, under an hour has passed, the state can't be
     * read, power is plugged in, or the level has risen.
     */
    @Override
    public double getBatteryDrainRate(){
        int level;
        long timestamp;

        // Both values are read under the lock, so a concurrent save or discard cannot mix the
        // level of one pair with the time of another.
        synchronized (lock){
            level = Sp.get(appContext).getInt("battery_state_since_last_unplugged", -1);
            timestamp = Sp.get(appContext).getLong("battery_epoch_timestamp_since_last_unplugged", -1);
        }

        if (level == -1 || timestamp == -1){
            CLog.di("BatteryMonitor", "getBatteryDrainRate", "No valid reference point to calculate drain rate from");
            return -1;
        }

        // Don't bother calculating it if less than an hour has passed
        if (Clock.now() - timestamp < DateUtils.HOUR_IN_MILLIS){
            CLog.di("BatteryMonitor", "getBatteryDrainRate", "Not enough time passed to calculate battery drain rate");
            return -1;
        }


        // With a null receiver, registerReceiver registers nothing and just returns the current
        // sticky battery intent, or null.
        Intent intent = appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            CLog.di("BatteryMonitor", "getBatteryDrainRate", "rate: could not access battery state");
            return -1;
        }

        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        // Only AC, USB and wireless count as charging; any other plug value is treated as
        // unplugged here.
        boolean isCharging = plugged == BatteryManager.BATTERY_PLUGGED_AC
                || plugged == BatteryManager.BATTERY_PLUGGED_USB
                || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS;
        if (isCharging) {
            CLog.di("BatteryMonitor", "getBatteryDrainRate", "cannot calculate battery drain rate when plugged in");
            return -1;
        }

        int curLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

        int change = curLevel - level;
        double elapsedMs = Clock.now() - timestamp; // elapsed time in milliseconds

        // we only care about the negative change, if any
        if (change > 0 || elapsedMs < 0) {
            // A level that rose since the point gives no drain rate; an unchanged level falls
            // through and yields 0.0.
            return -1;
        }

        // battery level drops as it discharges, so change is negative.
        double dropRate = change * -DateUtils.HOUR_IN_MILLIS / elapsedMs;
        // Example: point at 80, now 74, two hours later gives -6 * -3,600,000 / 7,200,000 = 3.0
        // per hour; HALF_UP rounding then trims a value like 3.33335 to 3.3334.
        BigDecimal bd = BigDecimal.valueOf(dropRate);
        bd = bd.setScale(4, RoundingMode.HALF_UP); // Rounds to 4 decimal places
        CLog.di("BatteryMonitor", "getBatteryDrainRate", "Battery drain rate calculated to be " + bd.doubleValue());
        return bd.doubleValue();
    }

    /**
     * check and broadcast during-trip battery update
     */
    @Override
    public void inTripBatteryCheck() {
        BatteryTuple tuple = read();
        // A null reading means the state couldn't be read, and levels outside 0 to 100 are
        // discarded; in both cases nothing is broadcast.
        if (tuple == null || tuple.getLevel() < 0 || tuple.getLevel() > 100) {
            CLog.w("BatteryMonitor", "ignoring bogus battery changed reading=" + tuple);
            return; // sanity check. just ignore
        }

        boolean batteryOk = isBatteryOk(tuple);
        // power-save mode also counts as not ok
        if (batteryOk && tuple.isPowerSave()) {
            batteryOk = false; // has entered pwr-save mode
        }

        CLog.v("BatteryMonitor", "sending intent: batteryOk=" + batteryOk);
        // Unlike isBatteryOkToRecordDrive(true), this broadcasts on every call, not only on
        // change, and records no event and touches no notification.
        Intent intent = new Intent("action.ACTION_BATTERY_STATUS");
        intent.putExtra("extra.EXTRA_IS_RECORDING_ACTIVE", batteryOk);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }

    @Override
    public boolean isBatteryOkToRecordDrive() {
        // Only the decision is returned: no events, notification or broadcast.
        return isBatteryOkToRecordDrive(false);
    }

    @Override
    public synchronized boolean isPhoneBatteryLow() {
        return phoneBatteryLow;
    }

    /**
     * Builds a BatteryTuple from the sticky battery intent. Along the way it may record a
     * low-battery change and start or clear the drain-rate reference point.
     */
    @Override
    public BatteryTuple read() {

        Intent intent = appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            CLog.w("BatteryMonitor", "read: could not access battery state");
            return null;
        }

        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        // Starts from the cached flag, so when the intent has no low extra the previous state
        // holds unless the level rule below clears it.
        boolean isLow = phoneBatteryLow;
        if (intent.hasExtra(BatteryManager.EXTRA_BATTERY_LOW)) {
            boolean newLow = intent.getBooleanExtra(BatteryManager.EXTRA_BATTERY_LOW, false);
            if (isLow != newLow) {
                CLog.w("BatteryMonitor", "Battery intent reported battery_low=" + newLow);
                setPhoneBatteryLow(newLow);
                isLow = newLow;
            }
        } else if (isLow && level > 15) {
            // no low-battery extra was sent; above 15% the battery is no longer treated as low
            CLog.w("BatteryMonitor", "Setting battery_low false. Level=" + level);
            // Example: cached low, no extra, level 16 clears the flag and records
            // DEVICE_OKAY_BATTERY, while level 15 leaves it set.
            setPhoneBatteryLow(false);
            isLow = false;
        }

        boolean isPowerSave = BatteryOptimizationUtils.isInPowerSave(appContext);
        // Plugged in clears the point; unplugged saves one only if none is stored, so the first
        // unplugged reading stays the reference until the next plug-in.
        if((plugged == BatteryManager.BATTERY_PLUGGED_AC) || (plugged == BatteryManager.BATTERY_PLUGGED_USB) || (plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS)){
            discardBatteryPoint();
        } else {
            saveBatteryPoint(level);
        }

        return new BatteryTuple(level, plugged, isLow, isPowerSave);
    }

    /**
     * @param issueDeviceEvent if true requests to send an event on a change of battery level
     */
    @Override
    public boolean isBatteryOkToRecordDrive(boolean issueDeviceEvent) {
        boolean batteryOkToRecordDrive;
        BatteryTuple batteryTuple = read();
        // A null reading returns true before any event, notification or broadcast, leaving both
        // last-state fields unchanged.
        if (batteryTuple == null) {
            return true; // assume it was ok
        }

        // The event uses the level check that ignores the OS low flag, so a change in that flag
        // alone records no OKAY_BATTERY or LOW_BATTERY event.
        boolean batteryLevelSufficient = isBatteryLevelSufficient(batteryTuple);
        if (issueDeviceEvent && (lastBatteryOkEvent == null || lastBatteryOkEvent != batteryLevelSufficient)) {
            Map<String, Object> props = new HashMap<>();
            props.put("level", batteryTuple.getLevel());
            deviceEventsManager.record(new DeviceEventTuple(batteryLevelSufficient ? DeviceEvent.OKAY_BATTERY : DeviceEvent.LOW_BATTERY, props));
            lastBatteryOkEvent = batteryLevelSufficient;
        }

        // The recording decision uses the stricter check, which also honours the OS low flag.
        boolean batteryOk = isBatteryOk(batteryTuple);
        batteryOkToRecordDrive = batteryOk;

        // power-save is a special case like above in inTripBatteryCheck()
        if (batteryOkToRecordDrive && batteryTuple.isPowerSave()) {
            batteryOkToRecordDrive = false; // has entered pwr-save mode
        }

        if (issueDeviceEvent) {
            // the SUSPENDED_LOW_BATTERY notification is shown or cancelled on changes only
            if (lastRecordingOk == null || batteryOkToRecordDrive != lastRecordingOk) {
                CLog.i("BatteryMonitor", "isBatteryOkToRecordDrive " + lastRecordingOk + "->" + batteryOkToRecordDrive);
                // The notification follows batteryOk, not the power-save result. So entering
                // power-save broadcasts recording off while cancelling, not showing, the
                // low-battery notification.
                if (!batteryOk) {
                    SdkComponentImpl.getInstance().getCmtNotificationManager()
                            .display(ServiceNotificationType.SUSPENDED_LOW_BATTERY, -1);
                } else {
                    SdkComponentImpl.getInstance().getCmtNotificationManager()
                            .cancel(ServiceNotificationType.SUSPENDED_LOW_BATTERY);
                }

                Intent intent = new Intent("action.ACTION_BATTERY_STATUS");
                intent.putExtra("extra.EXTRA_IS_RECORDING_ACTIVE", batteryOkToRecordDrive);
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
                // Stored after the broadcast, so later calls with the same result send nothing
                // until it changes.
                lastRecordingOk = batteryOkToRecordDrive;

                // tell the listener that the notification state has changed
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent("com.talvario.action.ACTION_NOTIFY_LISTENER"));
            }
        }

        return batteryOkToRecordDrive;
    }

    // like isBatteryOk(), but ignores the OS reported low-battery flag
    public boolean isBatteryLevelSufficient(BatteryTuple batteryTuple) {
        if (batteryTuple == null) {
            return true;
        }
        if (batteryTuple.getPlugged() != 0) {
            return true; // plugged in
        }

        // Example: unplugged at 20 with a minimum of 25 returns false even when the OS low flag is
        // clear.
        if (batteryTuple.getLevel() < AppConfiguration.getConfiguration().getMinBatteryLevelToStartTrip()) {
            return false;
        }
        return true;
    }

    /**
     * Writes the level and current time only when no complete pair is stored. A stored pair is
     * never overwritten here and is only removed by discardBatteryPoint.
     */
    private void saveBatteryPoint(int level){
        long timestamp = Clock.now();
        synchronized (lock){
            int savedLevel = Sp.get(appContext).getInt("battery_state_since_last_unplugged", -1);
            long savedTimestamp = Sp.get(appContext).getLong("battery_epoch_timestamp_since_last_unplugged", -1);
            // A half-stored pair, with one key missing, is replaced in full.
            if (savedLevel == -1 || savedTimestamp == -1) {
                CLog.di("BatteryMonitor", "saveBatteryPoint",
                        "Saving battery point at " + level + " at time: " + new Date(timestamp));
                SharedPreferences.Editor sp_edit = Sp.get(appContext).edit();
                sp_edit.putInt("battery_state_since_last_unplugged", level);
                sp_edit.putLong("battery_epoch_timestamp_since_last_unplugged", timestamp);
                sp_edit.apply();
            }
        }
    }

}
