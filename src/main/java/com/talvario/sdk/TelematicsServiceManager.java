/*
 * Bridges local broadcasts and stored trip data onto the event bus. registerBus registers a
 * LocalBroadcastManager receiver for five actions, clears a stale standby duration, posts the
 * current recording level and battery state, and pokes the background trip receiver; unregisterBus
 * removes the receiver. refreshTagConnection polls pending trips, which may start an upload sync
 * and posts a local trip-list change when the list or latest end time differs from the last poll,
 * then reports tag connection and standby end time. The tag status manager is created lazily under
 * this object's monitor, and the standby duration lives in shared preferences.
 */
package com.talvario.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.BatteryState;
import com.talvario.sdk.types.Callback;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.RecordingLevel;
import com.talvario.sdk.types.ServiceRunningState;
import com.talvario.sdk.types.StandbyEndDate;
import com.talvario.sdk.types.TagStateChange;
import com.talvario.sdk.types.TagSummaries;
import com.talvario.sdk.types.TripListChange;
import com.talvario.sdk.types.TripState;
import com.talvario.sdk.types.TripSummary;
import com.talvario.sdk.util.BatteryOptimizationUtils;
import com.talvario.sdk.util.Sp;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class TelematicsServiceManager extends AbstractManager {

    private static final String TAG = "TelematicsServiceManager";

    private TagStatusManager tagStatusManager;
    private BroadcastReceiver receiver = null;
    private boolean receiverRegistered = false;
    /**
     * Keeps the pending summaries and latest end time from the previous poll, so pollDriveList
     * posts a change only when one of them differs.
     */
    private final TripListDiffer driveListDiffer = new TripListDiffer();
    /**
     * Time in milliseconds when pollDriveList last started a sync; it limits syncs from polling to
     * one per 60 s, and 0 lets the first qualifying poll sync at once.
     */
    private long lastPollTime = 0;
    /**
     * Alias for this; guards the lazy creation and the reads of tagStatusManager, which can happen
     * on the caller's thread and on TagSummaryTask threads.
     */
    private final TelematicsServiceManager lock = this;
    /**
     * Field initializers run after the superclass constructor returns, so the inherited context is
     * read only once AbstractManager's constructor has finished.
     */
    private final StandbyModeManager standbyModeManager = StandbyModeManager.get(context);

    public TelematicsServiceManager(Model model) {
        super(model);
    }

    private BroadcastReceiver createReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("com.talvario.action.RECORDING_STATE_CHANGE")) {
                    RecordingLevel level = intent.getParcelableExtra("com.talvario.extra.RECORDING_STATE_CHANGE_DATA");
                    CLog.d(TAG, "Recording state change level=" + level);
                    postRecordingLevel(level);
                } else if (action.equals("action.ACTION_BATTERY_STATUS")) {
                    final BatteryState batteryState;
                    boolean isRecordingDrive = intent.getBooleanExtra("extra.EXTRA_IS_RECORDING_ACTIVE", false);
                    if (isRecordingDrive) {
                        batteryState = BatteryState.OK;
                    } else if (BatteryOptimizationUtils.isInPowerSave(TelematicsServiceManager.this.context)) {
                        batteryState = BatteryState.POWER_SAVE;
                    } else {
                        batteryState = BatteryState.OK;
                    }
                    BusProvider.getInstance().post(batteryState);
                    CLog.v(TAG, "ACTION_BATTERY_STATUS " + batteryState);
                } else if (action.equals("com.talvario.action.ACTION_TAG_CONNECTION_CHANGED")) {
                    boolean connected = intent.getBooleanExtra("extra.TAG_CONNECTED_STATE", false);
                    String mac = intent.getStringExtra("extra.TAG_CONNECTED_MAC");
                    CLog.d(TAG, "Tag connection state changed connected=" + connected + " mac=" + mac);
                    // The address is dropped on disconnect, so postTagConnected posts DISCONNECTED
                    // even if the intent still carries a MAC.
                    if (!connected) {
                        mac = null;
                    }
                    postTagConnected(mac);
                } else if (action.equals("com.talvario.action.ACTION_SERVICE_RUNNING")) {
                    boolean isRunning = intent.getBooleanExtra("com.talvario.extra.EXTRA_IS_SERVICE_RUNNING", false);
                    CLog.d(TAG, "Received ACTION_SERVICE_RUNNING " + isRunning);

                    BusProvider.getInstance().post(isRunning ? ServiceRunningState.RUNNING : ServiceRunningState.NOT_RUNNING);
                } else if (action.equals("com.talvario.action.LOCAL_TRIP_LIST_CHANGED")) {
                    // Only a heartbeat is scheduled here; the trip list itself is diffed on the
                    // next pollDriveList.
                    CLog.d(TAG, "Received ACTION_LOCAL_TRIP_LIST_CHANGED");
                    ((AppModel) model).scheduleHeartbeat();
                } else {
                    CLog.w(TAG, "Unhandled action " + action);
                }
            }
        };
    }

    private void pollDriveList() {
        CLog.v(TAG, "pollDriveList");
        long mostRecentDriveTimestamp = model.getTripManager().getStoredLatestMMEndTime();
        List<TripSummary> pendingDriveSummaries = DriveDb.get(context).getPendingDriveSummaries();
        if (pendingDriveSummaries != null && pendingDriveSummaries.size() > 0) {
            long now = new Date().getTime();
            int numExpectSync = 0;
            for (TripSummary summary : pendingDriveSummaries) {
                // Counts trips waiting for upload whose end is more than 60,000 ms old: with an
                // end at now minus 90 s the trip counts, at now minus 30 s it does not, and a
                // missing end or timestamp is skipped.
                if (summary.tripState == TripState.WAITING_FOR_UPLOAD &&
                        summary.end != null &&
                        summary.end.ts != null &&
                        summary.end.ts.getTime() + 60000 < now) {
                    numExpectSync++;
                }
            }
            // A sync needs at least one such trip, 60 s since the last sync started here, no drive
            // in progress and a network. lastPollTime is set before sync, so the throttle holds
            // whatever the outcome.
            if (numExpectSync > 0 && now - lastPollTime > 60000 && !CmtService.isInDrive() && ConnectionManager.get(context).isNetworkAvailable()) {
                lastPollTime = now;
                final int expectSync = numExpectSync;
                TickUploadCallback callback = new TickUploadCallback() {
                    @Override
                    public void finished(boolean needsReschedule) {
                        CLog.w(TAG, "pollDriveList: sync " + expectSync + " trips waiting, needsReschedule=" + needsReschedule);
                        // When the uploader reports work left over, a scheduled upload takes it
                        // instead of waiting for the next poll.
                        if (needsReschedule) {
                            TickUploader.get(context).scheduleTickUpload(TAG);
                        }
                    }
                };
                TickUploader.get(context).sync(callback);
                CLog.w(TAG, "pollDriveList: sync " + expectSync + " trips waiting");
            } else {
                CLog.v(TAG, "pollDriveList: not uploading");
            }
        }

        // Runs whether or not any trips are pending, so a new latest end time is still seen. The
        // first call always reports a change, and a null or empty result is cached but not posted,
        // because the check below needs at least one summary.
        List<TripSummary> changedDriveSummaries = driveListDiffer.takeChangedSummaries(pendingDriveSummaries, mostRecentDriveTimestamp);
        if (changedDriveSummaries != null && changedDriveSummaries.size() > 0) {
            CLog.v(TAG, "pollDriveList: posting change " + changedDriveSummaries);

            // With delete-after-upload configured, the trip manager is not given the list, but the
            // LOCAL change is still posted.
            boolean bgDeletesAfterUpload = InternalConfiguration.get().isDeleteTripAfterUpload();
            if (!bgDeletesAfterUpload) {
                model.getTripManager().recordDriveList(changedDriveSummaries, -1, TAG);
            }

            BusProvider.getInstance().post(TripListChange.LOCAL);
        }
    }

    /**
     * A new receiver is built on every call; the field keeps the latest one for
     * unregisterReceiver, and the flag records that it is registered.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talvario.action.ACTION_TAG_CONNECTION_CHANGED");
        filter.addAction("com.talvario.action.ACTION_SERVICE_RUNNING");
        filter.addAction("com.talvario.action.RECORDING_STATE_CHANGE");
        filter.addAction("com.talvario.action.LOCAL_TRIP_LIST_CHANGED");
        filter.addAction("action.ACTION_BATTERY_STATUS");
        BroadcastReceiver receiver = createReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        CLog.v(TAG, "registered receiver");
        this.receiver = receiver;
        receiverRegistered = true;
    }


    /**
     * Does nothing but log when no receiver is registered, so a second call has no effect.
     */
    private void unregisterReceiver() {
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            receiverRegistered = false;
            CLog.v(TAG, "unregistered receiver");
        } else {
            CLog.v(TAG, "receiver not registered");
        }
    }

    @Override
    public void registerBus() {
        super.registerBus();

        CLog.i(TAG, "onStart");
        registerReceiver();
        // A positive stored duration while the standby manager reports no standby is cleared, so
        // it is not reported as a pending standby.
        if (!standbyModeManager.isInStandby() && getStandbyDurationMinutes() > 0) {
            setStandbyDurationMinutes(0);
        }
        // Uses the same in-drive test as getRecordingLevel, so the first posted level matches what
        // that getter returns.
        postRecordingLevel(CmtService.isInDrive() ? RecordingLevel.HIGH : RecordingLevel.LOW);
        loadBatteryState();

        BgTripReceiver.poke(TAG, context);
    }

    @Override
    public void unregisterBus() {
        super.unregisterBus();

        CLog.i(TAG, "onStop");
        unregisterReceiver();
    }

    public void forceConfigRefresh() {
        AppConfiguration.refreshConfig(context);
    }

    /**
     * Tag status is created and posted only when the active detector is TAG or EXTERNAL_WITH_TAG;
     * otherwise no tag event is sent. The standby end time is posted on the calling thread,
     * without a callback, only when a positive duration is stored.
     */
    public void refreshTagConnection() {
        pollDriveList();
        DriveDetectorType activeDriveDetector = model.getConfiguration().getActiveDriveDetector();
        if (activeDriveDetector == DriveDetectorType.TAG || activeDriveDetector == DriveDetectorType.EXTERNAL_WITH_TAG) {
            synchronized (lock) {
                if (tagStatusManager == null) {
                    tagStatusManager = TagStatusManager.get(new DefaultCoreEnv(context));
                }
            }
            String connectedMac = tagStatusManager.getConnectedTagMacAddress();
            postTagConnected(connectedMac);
        }
        if (getStandbyDurationMinutes() > 0) {
            postStandbyEndTime(null);
        }
    }

    /**
     * Returns null until refreshTagConnection or a TagSummaryTask has created the tag status
     * manager.
     */
    public String getConnectedTagMacAddress() {
        synchronized (lock) {
            return tagStatusManager != null ? tagStatusManager.getConnectedTagMacAddress() : null;
        }
    }

    public RecordingLevel getRecordingLevel() {
        return CmtService.isInDrive() ? RecordingLevel.HIGH : RecordingLevel.LOW;
    }

    /**
     * Reads the value written by setStandbyDurationMinutes; 0 when the key is absent.
     */
    public int getStandbyDurationMinutes() {
        int standbyMinutes = Sp.get().getInt("com.talvario.drivewell.PREF_STANDBY_DURATION_MINUTES", 0);
        CLog.v(TAG, "getStandbyDurationMinutes " + standbyMinutes);
        return standbyMinutes;
    }

    public long getTime() {
        return Clock.now();
    }

    public void onReady() {

    }

    public boolean isTagConnected() {
        synchronized (lock) {
            if (tagStatusManager != null) {
                return tagStatusManager.isConnected();
            } else {
                return false;
            }
        }
    }

    public void loadBatteryState() {
        loadBatteryState(null);
    }

    public void loadStandbyEndTime() {
        loadStandbyEndTime(null);
    }

    public void loadTagSummaries() {
        loadTagSummaries(null);
    }

    /**
     * Keeps the standby manager and the preference in step; 0 removes the key, so later reads fall
     * back to the default 0.
     */
    public void setStandbyDurationMinutes(int minutes) {
        CLog.v(TAG, "setStandbyDurationMinutes " + minutes);
        standbyModeManager.setStandbyMinutes(minutes);
        if (minutes == 0) {
            Sp.deleteSharedPreference(Sp.get(), "com.talvario.drivewell.PREF_STANDBY_DURATION_MINUTES", TAG);
        } else {
            Sp.putSharedPreferenceInt("com.talvario.drivewell.PREF_STANDBY_DURATION_MINUTES", minutes, TAG);
        }
    }

    public void uploadDeviceLogs() {
        CLog.i(TAG, "uploadDeviceLogs");
        CLog.rotate(true);
    }

    /**
     * Holds unsynchronized state and is used only by pollDriveList.
     */
    public class TripListDiffer {
        long cachedTimestamp = -1;
        List<TripSummary> cachedSummaries;

        /**
         * Compares with the last seen summaries and timestamp.
         *
         * @return the summaries if they or the timestamp changed, null otherwise
         */
        public List<TripSummary> takeChangedSummaries(List<TripSummary> summaries, long timestamp) {
            List<TripSummary> ret = null;
            // A change is reported when either the timestamp or the list differs; for example, the
            // same list with a latest end time of 2000 instead of 1000 is still returned and
            // cached.
            if (cachedTimestamp != timestamp || !areSummariesEqual(cachedSummaries, summaries)) {
                cachedSummaries = summaries;
                cachedTimestamp = timestamp;
                ret = summaries;
            }
            return ret;
        }

        /**
         * Returns false if either list is null, so two null lists count as different. Comparison
         * is by position, so [A, B] and [B, A] are unequal.
         */
        public boolean areSummariesEqual(List<TripSummary> summaries1, List<TripSummary> summaries2) {
            boolean isEqual = false;
            if (summaries1 != null && summaries2 != null) {
                if (summaries1.size() != summaries2.size()) {
                    return false;
                }
                Iterator<TripSummary> iter1 = summaries1.iterator();
                Iterator<TripSummary> iter2 = summaries2.iterator();
                while (iter1.hasNext()) {
                    TripSummary s1 = iter1.next();
                    TripSummary s2 = iter2.next();
                    if (!s1.equals(s2)) {
                        CLog.v(TAG, "!isEqual [" + s1 + "] [" + s2 + "]");
                        return false;
                    }
                }
                isEqual = true;
                CLog.v(TAG, "isEqual");
            }
            return isEqual;
        }
    }

    /**
     * LOW comes from the battery monitor, and only OK can be turned into POWER_SAVE, so LOW stays
     * LOW in power-save mode. The bus and the callback are both posted on the calling thread.
     */
    public void loadBatteryState(Callback<BatteryState> callback) {
        BatteryState state;
        if (BatteryMonitor.get(getModel().getContext()).isBatteryOkToRecordDrive()) {
            state = BatteryState.OK;
        } else {
            state = BatteryState.LOW;
        }
        if (state == BatteryState.OK && BatteryOptimizationUtils.isInPowerSave(context)) {
            state = BatteryState.POWER_SAVE;
        }

        BusProvider.getInstance().post(state);
        if (callback != null) {
            callback.post(state);
        }
        CLog.v(TAG, "loadBatteryState " + state);
    }

    /**
     * The end time is read and posted on a new thread, so bus subscribers receive it off the
     * calling thread.
     */
    public void loadStandbyEndTime(Callback<StandbyEndDate> callback) {
        CLog.v(TAG, "loadStandbyEndTime");
        new Thread(new StandbyEndTimeTask(callback)).start();
    }

    public class StandbyEndTimeTask implements Runnable {
        final Callback callback;

        public StandbyEndTimeTask(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            postStandbyEndTime(callback);
        }
    }

    public void loadTagSummaries(Callback<TagSummaries> callback) {
        // The check runs on the calling thread before the work moves to a new thread.
        checkMainThreadAndBus();

        CLog.v(TAG, "loadTagSummaries");
        new Thread(new TagSummaryTask(callback)).start();
    }

    public class TagSummaryTask implements Runnable {
        private final Callback callback;

        public TagSummaryTask(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // Same lazy creation as refreshTagConnection under the same lock, so concurrent
            // callers assign only one TagStatusManager.
            synchronized (lock) {
                if (tagStatusManager == null) {
                    tagStatusManager = TagStatusManager.get(new DefaultCoreEnv(context));
                }
            }
            TagSummaries summaries = new TagSummaries(tagStatusManager.getTagSummaryList());
            BusProvider.getInstance().post(summaries);
            postToCallback(callback, summaries);
        }
    }

    public void postRecordingLevel(final RecordingLevel level) {
        BusProvider.getInstance().post(level);
    }

    /**
     * Only null versus non-null matters: any non-null address posts CONNECTED, and the address
     * itself is not posted.
     */
    public void postTagConnected(final String mac) {
        final boolean tagConnected = mac != null;

        CLogUtils.logVerbose("setIsTagConnected ", TAG, tagConnected);
        final TagStateChange tag = tagConnected ? TagStateChange.CONNECTED : TagStateChange.DISCONNECTED;
        BusProvider.getInstance().post(tag);
    }

    private void postStandbyEndTime(Callback callback) {
        long standbyEndTime = StandbyModeManager.get(context).getStandbyEndTime();
        CLog.v(TAG, "LoadStandbyEndTimeTask " + standbyEndTime);
        // An end time of 0 clears the stored duration, so getStandbyDurationMinutes then returns
        // 0; the StandbyEndDate is posted either way.
        if (standbyEndTime == 0) {
            Sp.deleteSharedPreference(Sp.get(), "com.talvario.drivewell.PREF_STANDBY_DURATION_MINUTES", TAG);
        }
        StandbyEndDate standbyEndDate = new StandbyEndDate(standbyEndTime);
        BusProvider.getInstance().post(standbyEndDate);
        postToCallback(callback, standbyEndDate);
    }
}
