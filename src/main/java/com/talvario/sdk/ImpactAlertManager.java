/*
 * Turns impact events from a phone-only or tag source into a stream of alerts and posts them to
 * the app server, using two handler threads that share one deque. The processor thread
 * (ImpactProcessor) tracks auth through a secrets subscription and, while authenticated,
 * subscribes to impact observables. Each new impact starts a timed recording and builds a fresh
 * alert every 10 seconds until its stop message fires. Alerts enter networkQueue through
 * enqueueAlert, and the network thread (NetworkHandler) polls them one at a time, dropping expired
 * or finished ones, re-queuing failures at the head when the retry-delay provider allows, and
 * stopping itself once a 20-second watchdog finds the queue empty. handlerLock guards both handler
 * references and subscriptionLock guards the observer disposables; observers are registered only
 * through messages that startProcessor sends, so it must run before impacts can arrive.
 */
package com.talvario.sdk;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.GeneralUtils;
import com.talvario.sdk.internal.crash.settings.CrashSettings;
import com.talvario.sdk.internal.impact.CrashModuleImpactTrigger;
import com.talvario.sdk.internal.impact.CrashModuleTriggers;
import com.talvario.sdk.internal.impact.ImpactSequenceData;
import com.talvario.sdk.internal.impact.ImpactType;
import com.talvario.sdk.internal.impact.ImpactUploadRetryDelayProvider;
import com.talvario.sdk.internal.impact.SensorFlowInfoProvider;
import com.talvario.sdk.internal.nonstart.NonStartManagerInterface;
import com.talvario.sdk.internal.tag.TagTrip;
import com.talvario.sdk.internal.types.CrashDetectorAppNotificationPolicy;
import com.talvario.sdk.internal.types.CrashDetectorSimultaneousCrashesPolicy;
import com.talvario.sdk.internal.types.CrashEscalationAllowedKt;
import com.talvario.sdk.internal.types.FilterEngineException;
import com.talvario.sdk.internal.types.ImpactAlert;
import com.talvario.sdk.internal.types.ImpactAlertPhone;
import com.talvario.sdk.internal.types.ImpactAlertTag;
import com.talvario.sdk.internal.types.ImpactData;
import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.internal.types.PhoneImpactData;
import com.talvario.sdk.internal.types.TagImpactData;
import com.talvario.sdk.internal.types.TagTripAndImpactData;
import com.talvario.sdk.tuple.AuxiliaryPhoneImpactDataTuple;
import com.talvario.sdk.tuple.AuxiliaryTagImpactDataTuple;
import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.TripSummary;
import com.talvario.sdk.util.BackoffDecision;
import com.talvario.sdk.util.ConcurrentUtils;
import com.talvario.sdk.util.Sp;

import java.util.Deque;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

class ImpactAlertManager {

    /**
     * Counts constructed managers; each constructor takes the value before the increment as its
     * instanceId, so the first manager logs as id 0, the next as id 1, and so on.
     */
    private static int instanceCounter = 0;

    /**
     * Guards the three Disposable fields, which are written from observer onSubscribe callbacks
     * and read on the processor thread or in stopProcessor; readers copy them under the lock and
     * dispose the copies outside it.
     */
    private final Object subscriptionLock = new Object();

    /**
     * Subscription to tag impacts; set in onSubscribe and disposed on logout or unregister, which
     * also clears tagRegistered so a later registration can subscribe again.
     */
    private Disposable tagObserverDisposable;

    /**
     * Subscription to phone-only impacts, handled the same way as the tag subscription but paired
     * with phoneRegistered.
     */
    private Disposable phoneObserverDisposable;

    /**
     * Subscription to the secrets provider, whose epoch values drive the authenticated flag
     * through updateAuthState.
     */
    private Disposable secretsDisposable;

    /**
     * Last policy seen by postImpactAlert, kept only so that a change is logged once; it starts
     * null, so the first post always logs the current policy.
     */
    private CrashDetectorAppNotificationPolicy lastNotificationPolicy = null;

    private final ImpactManagerObservable impactDataSource;
    private final DriveDb driveDb;
    private final AnomalyChecker anomalyChecker;
    private final CrashModuleTriggers crashModuleTriggers;
    private final CmtLocationManager locationManager;

    /**
     * Decides, per impact id and sequence, whether a failed post is retried and after what delay.
     */
    private final ImpactUploadRetryDelayProvider retryDelayProvider;

    /**
     * Non-null from startProcessor until stopProcessor; read and written only under handlerLock.
     */
    private ImpactProcessor processor;

    /**
     * Created lazily by startNetworkHandler and set back to null by stopNetworkHandler, both under
     * handlerLock, so a null value means no network thread is running.
     */
    private NetworkHandler networkHandler;

    /**
     * Alerts waiting to be posted: the processor side appends at the tail, the network thread
     * polls the head, and a failed alert goes back to the head so it is retried before newer ones.
     * It is cleared whenever a new impact starts.
     */
    private final Deque networkQueue = new ConcurrentLinkedDeque();

    /**
     * Serializes creation, shutdown and reads of processor and networkHandler across the caller,
     * processor and network threads.
     */
    private final Object handlerLock = new Object();

    private final int instanceId;
    private final String logTag;

    private final CoreEnv coreEnv;

    private final CrashSettings crashSettings;
    private final TagStatusManager tagStatusManager;
    private final SensorFlowInfoProvider sensorFlowInfoProvider;
    private final NonStartManagerInterface nonStartManager;

    public ImpactAlertManager(CoreEnv coreEnv,
                          DriveDb driveDb,
                          CmtLocationManager locationManager,
                          AnomalyChecker anomalyChecker,
                          CrashModuleTriggers crashModuleTriggers,
                          ImpactManagerObservable impactDataSource,
                          ImpactUploadRetryDelayProvider retryDelayProvider,
                          CrashSettings crashSettings,
                          TagStatusManager tagStatusManager,
                          SensorFlowInfoProvider sensorFlowInfoProvider,
                          NonStartManagerInterface nonStartManager) {
        this.instanceId = instanceCounter++;
        this.logTag = GeneralUtils.concatInt(this.instanceId,"ImpactManager-");
        this.coreEnv = coreEnv;
        this.driveDb = driveDb;
        this.locationManager = locationManager;
        this.anomalyChecker = anomalyChecker;
        this.crashModuleTriggers = crashModuleTriggers;
        this.impactDataSource = impactDataSource;
        this.retryDelayProvider = retryDelayProvider;
        this.crashSettings = crashSettings;
        this.tagStatusManager = tagStatusManager;
        this.sensorFlowInfoProvider = sensorFlowInfoProvider;
        this.nonStartManager = nonStartManager;
    }

    /**
     * Idempotent: the first call creates a daemon-flagged monitored thread named CmtImpactNetwork
     * and marks the data source as sending; later calls return the same handler. enqueueAlert
     * calls it on every enqueue, which is how a stopped network thread comes back after the
     * watchdog shut it down.
     */
    public NetworkHandler startNetworkHandler() {
        synchronized (handlerLock) {
            if (networkHandler == null) {
                CLog.v(logTag, "startNetworkHandler: starting thread");
                ConcurrentUtils.MonitoredHandlerThread thread = new ConcurrentUtils.MonitoredHandlerThread("CmtImpactNetwork", true);
                thread.start();
                networkHandler = new NetworkHandler(thread.getLooper());
                impactDataSource.setSendingState(true);
            } else {
                CLog.v(logTag, "startNetworkHandler: already running");
            }
            return networkHandler;
        }
    }

    /**
     * Returns false if nothing was running. Otherwise it drops pending POST and watchdog messages,
     * lets the looper finish its current message, waits for the thread, then clears the handler,
     * resets the sending state and notifies listeners. Alerts still in networkQueue are left there
     * for the next handler.
     */
    public boolean stopNetworkHandler() {
        synchronized (handlerLock) {
            if (networkHandler == null) {
                CLog.v(logTag, "stopNetworkHandler: not running");
                return false;
            }
            CLog.v(logTag, "stopNetworkHandler: stopping thread");
            networkHandler.removeCallbacksAndMessages(null);
            networkHandler.getLooper().quitSafely();
            // The NETWORK_WATCHDOG case calls this method on the network thread itself; the check
            // depends on the thread name matching the one given in startNetworkHandler, so
            // renaming one without the other would make that call join its own thread.
            if (!"CmtImpactNetwork".equals(Thread.currentThread().getName())) {
                try { // deadlocks if we call it from ourselves, which we may well do
                    networkHandler.getLooper().getThread().join();
                } catch (InterruptedException e) {
                    CLog.e(logTag, "stopNetworkHandler", e);
                }
            }
            networkHandler = null;
            impactDataSource.setSendingState(false);
            sendNotifyListenerBroadcast();
        }
        return true;
    }

    /**
     * Unregisters all observers, cancels pending processor messages and quits the looper under
     * handlerLock, then joins the thread after leaving the lock. Joining outside the lock lets the
     * processor thread finish a message that itself takes handlerLock, such as enqueueAlert
     * starting the network handler or updateAuthState. A second call finds processor null and
     * returns at once.
     */
    public void stopProcessor() {
        try {
            Thread waitFor = null;
            synchronized (handlerLock) {
                if (processor != null) {
                    processor.unregisterImpactReceivers();
                    if (secretsDisposable != null) secretsDisposable.dispose();
                    processor.removeCallbacksAndMessages(null);
                    processor.getLooper().quitSafely();
                    waitFor = processor.getLooper().getThread();
                    processor = null;
                }
            }
            if (waitFor == null) {
                return;
            }
            CLog.i(logTag, "Awaiting termination of CmtImpactProcessor");
            waitFor.join();
            CLog.i(logTag, "CmtImpactProcessor terminated.");

        } catch (InterruptedException e) {
            CLog.e(logTag, "Failed to unregister", e);
        }
    }

    /**
     * Local broadcast sent whenever recording or sending state changes, so listeners can re-read
     * the data source's state.
     */
    private void sendNotifyListenerBroadcast() {
        Intent broadcast = new Intent("com.talvario.action.ACTION_NOTIFY_LISTENER");
        coreEnv.getLocalBroadcastManager().sendBroadcast(broadcast);
    }

    /**
     * Elapsed-clock milliseconds used for impact start times, duplicate refresh times and
     * remaining-duration arithmetic, so all of them are compared on the same clock.
     */
    private long elapsedMillis() {
        return Clock.elapsedRealtime();
    }

    /**
     * Creates the processor thread on the first call only; each call then asks for the observer
     * matching serviceImpactType, and any other type just makes sure the processor exists.
     */
    public void startProcessor(ImpactType serviceImpactType) {
        synchronized (handlerLock) {
            if (processor == null) {
                HandlerThread thread = new HandlerThread("CmtImpactProcessor");
                thread.start();
                processor = new ImpactProcessor(thread.getLooper());
                // Looper messages run in FIFO order. On first start, REGISTER runs before
                // REGISTER_PHONE_ONLY_OBSERVER or REGISTER_TAG_OBSERVER, so authenticated is already set when an observer registration is
                // attempted. On later calls only the observer message is sent, and registration is
                // idempotent through the registered flags.
                processor.sendEmptyMessage(ImpactProcessor.REGISTER);
            }
            // Sent on every call, not just the first, so a call after logout and re-login
            // re-registers the observer that ON_NO_AUTH disposed.
            if (serviceImpactType == ImpactType.PHONE_ONLY) {
                processor.sendEmptyMessage(ImpactProcessor.REGISTER_PHONE_ONLY_OBSERVER);
            }
            if (serviceImpactType == ImpactType.TAG) {
                processor.sendEmptyMessage(ImpactProcessor.REGISTER_TAG_OBSERVER);
            }
        }
    }

    /**
     * Runs on the network thread. Returning true means the alert is finished (posted, rejected by
     * the server, locally failed or answered with an empty body) and the handler moves to the next
     * one; returning false means a transient failure that the caller hands to the retry-delay
     * provider.
     */
    public boolean postImpactAlert(ImpactAlert evt) {
        AppServerTask postTask;
        ImpactType impactSource;
        if (evt instanceof ImpactAlertTag) {
            postTask = new AppServerImpactAlertTask(coreEnv, (ImpactAlertTag) evt);
            impactSource = ImpactType.TAG;
        } else {
            postTask = new AppServerImpactAlertTask(coreEnv, (ImpactAlertPhone) evt);
            impactSource = ImpactType.PHONE_ONLY;
        }
        evt.updateImpactTimeDelta();
        CLog.d(logTag, "phoneTs " + "tagTimeDelta=" + evt.getImpactTimeDelta());

        NetworkResultStatus status = postTask.makeRequest();

        // Read on every post, so a configuration change takes effect on the next alert, including
        // later sequences of the same impact.
        CrashDetectorAppNotificationPolicy policy =
                coreEnv.getInternalConfiguration().getCrashDetectorClientNotificationPolicy();

        if (policy != lastNotificationPolicy) {
            CLog.i(logTag, "crash_detector_app_notification_policy: " + lastNotificationPolicy + " -> " + policy);
            lastNotificationPolicy = policy;
        }

        if (status != NetworkResultStatus.SUCCESS) {
            // Any 4xx code is treated as final, for example 404 returns true and the alert is
            // dropped; a 5xx code with a status other than LOCAL_FAILURE falls through to the
            // final return false and is retried with back-off.
            if (postTask.getCode() >= 400 && postTask.getCode() < 500) {
                CLog.w(logTag, "server rejected impact, code=" + postTask.getCode() + " " + evt);
                return true;
            }
            // A local failure is also final; the policy only decides whether a warning is logged.
            if (status == NetworkResultStatus.LOCAL_FAILURE) {
                if (policy != CrashDetectorAppNotificationPolicy.never) {
                    CLog.w(logTag, "error in deserializing the response, not going to send raw data to app");
                }
                return true;
            }
            CLog.v(logTag, "post impact failed, sleeping");
            return false;
        }

        JSONObject response = (JSONObject) postTask.getResponse();
        // An empty or missing body ends the alert without a verification trigger or an app
        // notification.
        if (response == null || response.length() == 0) {
            CLog.i(logTag, "impact body response empty");
            return true; // to move on to next impact without retrying
        }
        CLog.i(logTag, "impact body response received");

        // The preference only chooses the log level of the body, info when set and debug
        // otherwise.
        if (Sp.getBooleanPreference(coreEnv.getSp(), "log_impact_response_body", AppConfiguration.PREF_CRASH_DETECTOR_LOG_RESPONSE_BODY_DEFAULT)) {
            CLog.i(logTag, "impact response body: " + postTask.getResponseBody());
        } else {
            CLog.d(logTag, "impact response body: " + postTask.getResponseBody());
        }

        // The verification trigger fires whenever the response carries cmt_verified true,
        // independent of the app notification policy, so it still fires under the never policy.
        if (isBackendVerified(response)) {
            CrashModuleImpactTrigger impactTrigger = new CrashModuleImpactTrigger(evt.getImpactId(), impactSource);
            crashModuleTriggers.impactVerified(impactTrigger);
        }

        // always forwards every non-empty response, backend_verified_only forwards only when the
        // server marks the impact verified, and never forwards nothing; the raw response body is
        // what reaches the app.
        switch (policy) {
            case always:
                sendImpactNotification(evt, postTask.getResponseBody());
                break;
            case backend_verified_only: {
                // stays null when the flag is missing or unreadable
                Boolean verified = null;
                if (response.has("cmt_verified")) {
                    try {
                        verified = response.getBoolean("cmt_verified");
                    } catch (JSONException ignored) {
                    }
                }
                // Only a readable true sends the notification; a false, missing or non-boolean
                // flag logs the value, which may be null, and skips it.
                if (verified != null && verified) {
                    sendImpactNotification(evt, postTask.getResponseBody());
                } else {
                    CLog.i(logTag, "NOT sending notification for local id " + evt.getImpactId() + " to app: cmt_verified=" + verified);
                }
                break;
            }
            case never:
                CLog.i(logTag, "NOT sending notification for local id " + evt.getImpactId() + " to app");
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Expires alerts more than 15 minutes past their creation time: created 16 minutes ago gives
     * 960000 ms, above the 900000 ms limit, so it is dropped, while exactly 15 minutes is still
     * posted.
     */
    public boolean isAlertExpired(ImpactAlert alert) {
        long elapsedMs = Clock.now() - alert.getCreateTs();
        return (elapsedMs > TimeUnit.MINUTES.toMillis(15));
    }

    /**
     * Reads the processor under handlerLock; returns null before startProcessor or after
     * stopProcessor.
     */
    public ImpactProcessor getActiveProcessor() {
        synchronized (handlerLock) {
            return processor;
        }
    }
    /**
     * Appends the alert and makes sure the network thread runs. hasMessages also counts delayed
     * messages, so while a back-off retry is scheduled a new alert waits behind it instead of
     * being posted at once.
     */
    public void enqueueAlert(ImpactAlert evt) {
        CLog.v(logTag, "enqueue " + evt);
        networkQueue.add(evt);
        Handler handler = startNetworkHandler();

        if (!handler.hasMessages(NetworkHandler.POST_MSG)) {
            handler.sendEmptyMessage(NetworkHandler.POST_MSG); // if we are busy posting this will be ignored
        }
    }

    /**
     * Hands the server's response body to the app through a local broadcast, with the body as the
     * JSON extra.
     */
    private void sendImpactNotification(ImpactAlert evt, String responseBody) {
        CLog.i(logTag, "sending notification for local id " + evt.getImpactId() + " to app");

        Intent broadcast = new Intent("com.talvario.action.ACTION_IMPACT_DETECTED");
        broadcast.putExtra("com.talvario.extra.EXTRA_IMPACT_JSON", responseBody);
        coreEnv.getLocalBroadcastManager().sendBroadcast(broadcast);
    }

    /**
     * Returns true only for a readable boolean true; a missing or non-boolean cmt_verified gives
     * false.
     */
    private boolean isBackendVerified(JSONObject response) {
        if (response.has("cmt_verified")) {
            try {
                return response.getBoolean("cmt_verified");
            } catch (JSONException ignored) {
            }
        }
        return false;
    }

    /**
     * Holds one active impact and the timestamps fixed when it is created: secondsAgo is how long
     * before receipt the impact happened, and each timestamp is shifted back by it. sequence
     * counts the alerts built from this impact.
     */
    public abstract class ImpactRecord {

        final Location location;
        final ImpactData data;
        int secondsAgo;
        final long startElapsedMs;
        int sequence = 0;
        final long impactPhoneTs;
        final long impactWallTs;
        /**
         * Filled by calling the abstract getTimestamp from this constructor, before any subclass
         * field is assigned, so an override may use only data and secondsAgo, which are already
         * set at that point.
         */
        final long filterEngineTs; // NOTE: this is computed by derived class
        final int ringIndex;


        public ImpactRecord(ImpactData data, int ringIndex) {
            this.data = data;
            this.ringIndex = ringIndex;
            this.secondsAgo = data.getSecondsAgo();
            this.startElapsedMs = elapsedMillis();
            // Whole seconds on the elapsed clock: startElapsedMs 125400 with secondsAgo 3 gives
            // 125 - 3 = 122, the milliseconds being truncated by the integer division.
            this.impactPhoneTs = (startElapsedMs / 1000) - secondsAgo;
            this.impactWallTs = (Clock.now() / 1000) - secondsAgo;
            this.filterEngineTs = getTimestamp();
            CLog.i(logTag, "start", "new impact " + "phTs=" + impactWallTs + " sec=" + secondsAgo + " fe=" + filterEngineTs + " ela=" + impactPhoneTs + " count=" + data.getCount());
            // Captured last, after the timestamps, and kept unchanged for every alert built from
            // this impact.
            location = captureLocation();
        }

        /**
         * Prefers the last GPS fix and falls back to the last network location; returns null when
         * neither exists.
         */
        public Location captureLocation() {
            Location location = locationManager.getLastGpsLocation();
            if (location == null) {
                if (locationManager.getLastNetlocLocation() != null) {
                    location = locationManager.getLastNetlocLocation();
                }
            }
            CLog.d(logTag, "Most recent location at time of impact set to "
                + (null!=location?location.toString():"null" ));
            return location;
        }

        // computes the time that corresponds to the impact
        public abstract long getTimestamp();

        /**
         * Post-increment, so the first alert gets sequence 0, which the build methods treat as the
         * first post that fetches the full tick history; each later alert gets the next number.
         */
        public int nextSequence() {
            return sequence++;
        }
    }

    /**
     * A phone-only impact; its ring index, 0 or 2, is chosen by onPhoneImpact from the active
     * drive detector.
     */
    public class PhoneImpact extends ImpactRecord {
        public PhoneImpact(PhoneImpactData impactData, int ringIndex) {
            super(impactData, ringIndex);
        }

        @Override
        public long getTimestamp() {
            return ((PhoneImpactData) data).getPhoneTs();
        }

        /**
         * Identity used by onPhoneImpact to ignore repeated events for the impact already being
         * recorded.
         */
        public long getImpactId() {
            return ((PhoneImpactData) data).getId();
        }
    }

    /**
     * A tag impact, always read from ring 0. lastTs is the elapsed time of the most recent
     * duplicate event, starting at creation, and feeds the extension rule in
     * getTagImpactRemainingMs.
     */
    public class TagImpact extends ImpactRecord {
        long lastTs;
        final TagTrip tagTrip;

        public TagImpact(TagTrip tagTrip, TagImpactData impactData) {
            super(impactData, /*ring=*/0);
            this.tagTrip = tagTrip;
            this.lastTs = startElapsedMs;
        }

        @Override
        public long getTimestamp() {
            // NOTE: unlike the phone impact, secondsAgo is taken relative to the current
            // filter engine clock.
            return (Clock.getFilterEngineClock() / 1000) - secondsAgo;
        }

        /**
         * The count from the impact data, which onTagImpact compares to decide whether an incoming
         * tag event repeats the current impact.
         */
        public long getCount2() {
            return data.getCount();
        }

        /**
         * Called for a duplicate event so that the extension window restarts from now.
         */
        public void resetLastTs() {
            lastTs = elapsedMillis();
        }

    }

    /**
     * Handler on the CmtImpactProcessor thread that owns impact state: the current phone and tag
     * impacts, their stop timers, the 10-second enqueue loops and the observer registrations. The
     * registered flags keep each observer subscribed at most once until logout or unregister
     * clears them.
     */
    public class ImpactProcessor extends ConcurrentUtils.MonitoredHandler {
        PhoneImpact phoneImpact;
        TagImpact tagImpact;
        private boolean authenticated;
        private boolean phoneRegistered = false;
        private boolean tagRegistered = false;

        public ImpactProcessor(Looper looper) {
            super("CmtImpactProcessor", looper);
        }

        /**
         * Processor message codes sit in the 1000 range, apart from the 2000-range NetworkHandler
         * codes.
         */
        static final int REGISTER = 1000;
        static final int ENQUEUE_MSG_TAG = 1001;
        static final int ENQUEUE_MSG_PHONE = 1002;
        static final int STOP_RECORDING_TAG = 1003;
        static final int STOP_RECORDING_PHONE = 1004;
        static final int ON_NO_AUTH = 1005;
        static final int ON_AUTH = 1006;
        static final int REGISTER_PHONE_ONLY_OBSERVER = 1007;
        static final int REGISTER_TAG_OBSERVER = 1008;

        /**
         * Remaining time is the later of the fixed lifespan end and the last duplicate plus the
         * extension, minus now. Example: start 1000000 ms, lifespan 60000 ms, lastTs 1050000 ms,
         * extension 30 s, now 1055000 ms gives max(1060000, 1080000) - 1055000 = 25000 ms. The
         * result can be negative, which Handler delays treat as zero.
         */
        public long getTagImpactRemainingMs() {
            assert(tagImpact != null);

            long impactDurationMs =
                    coreEnv.getInternalConfiguration().getImpactAlertLifespan();
            long restartThreshold = coreEnv.getInternalConfiguration().getImpactTimerExtensionSeconds() * 1000;

            long restartTarget = Math.max(tagImpact.startElapsedMs + impactDurationMs, tagImpact.lastTs + restartThreshold);

            return restartTarget - elapsedMillis();
        }

        /**
         * Seconds since the recording drive started on the wall clock, or null when no drive is
         * recording.
         */
        public Long getDriveElapsedSeconds() {
            TripSummary summary = driveDb.getRecordingDriveSummary();
            if (summary != null) {
                return (Clock.now() - summary.start.ts.getTime()) / 1000;
            }
            return null;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REGISTER:
                    CLog.v(logTag, "handleMessage: REGISTER");
                    registerSecretsObserver();
                    break;
                case ENQUEUE_MSG_TAG: {
                    CLog.v(logTag, "handleMessage: ENQUEUE_MSG_TAG");
                    // Dropping queued ticks first keeps a single loop. Each tick builds a new
                    // alert and schedules the next one 10 seconds later; the stop methods null the
                    // impact and remove this message, which ends the loop.
                    removeMessages(ENQUEUE_MSG_TAG);
                    if (tagImpact != null) {
                        ImpactAlertTag evt = buildTagAlert(tagImpact);
                        enqueueAlert(evt);
                        sendEmptyMessageDelayed(ENQUEUE_MSG_TAG, 10000);
                    } else {
                        CLog.v(logTag, "ENQUEUE_MSG_TAG: impact finished");
                    }
                    break;
                }
                case ENQUEUE_MSG_PHONE: {
                    CLog.v(logTag, "handleMessage: ENQUEUE_MSG_PHONE");
                    removeMessages(ENQUEUE_MSG_PHONE);
                    if (phoneImpact != null) {
                        ImpactAlertPhone evt = buildPhoneAlert(phoneImpact);
                        enqueueAlert(evt);
                        sendEmptyMessageDelayed(ENQUEUE_MSG_PHONE, 10000);
                    } else {
                        CLog.v(logTag, "ENQUEUE_MSG_PHONE: impact finished");
                    }
                    break;
                }
                case STOP_RECORDING_TAG: {
                    CLog.v(logTag, "handleMessage: STOP_RECORDING_TAG");
                    stopTagImpact();
                    break;
                }
                case STOP_RECORDING_PHONE: {
                    CLog.v(logTag, "handleMessage: STOP_RECORDING_PHONE");
                    stopPhoneImpact();
                    break;
                }
                // Runs on logout: stops the network thread, ends both recordings and disposes both
                // impact observers, clearing their flags so a later registration can subscribe
                // again. The secrets subscription stays active, so a later login is still
                // observed.
                case ON_NO_AUTH: {
                    CLog.v(logTag, "handleMessage: ON_NO_AUTH");
                    CLog.v(logTag, "The Network Handler was stopped: " + stopNetworkHandler());
                    stopPhoneImpact();
                    stopTagImpact();
                    Disposable stableTagObserverDisposable;
                    Disposable stablePhoneObserverDisposable;
                    // Copies the disposables under subscriptionLock and disposes the copies
                    // outside it, so an onSubscribe callback is never blocked behind a dispose.
                    synchronized (subscriptionLock) {
                        stableTagObserverDisposable = tagObserverDisposable;
                        stablePhoneObserverDisposable = phoneObserverDisposable;
                    }

                    if (stableTagObserverDisposable != null && !stableTagObserverDisposable.isDisposed()) {
                        stableTagObserverDisposable.dispose();
                        tagRegistered = false;
                    }
                    if (stablePhoneObserverDisposable != null && !stablePhoneObserverDisposable.isDisposed()) {
                        stablePhoneObserverDisposable.dispose();
                        phoneRegistered = false;
                    }
                    CLog.i(logTag, "User has logged out. Dropping any pending Impact messages");
                    break;
                }
                // Cancels both enqueue loops and rebuilds the secrets subscription, which also
                // re-reads the authenticated flag. Impact observers are not registered here; that
                // still needs REGISTER_PHONE_ONLY_OBSERVER or REGISTER_TAG_OBSERVER from
                // startProcessor.
                case ON_AUTH: {
                    CLog.w(logTag, "Weird state: handleMessage: ON_AUTH");
                    removeMessages(ENQUEUE_MSG_PHONE);
                    removeMessages(ENQUEUE_MSG_TAG);
                    Disposable stableSecretsDisposable;
                    synchronized (subscriptionLock) {
                        stableSecretsDisposable = secretsDisposable;
                    }
                    if (stableSecretsDisposable != null && !stableSecretsDisposable.isDisposed()) {
                        stableSecretsDisposable.dispose();
                    }
                    registerSecretsObserver();
                    break;
                }
                case REGISTER_PHONE_ONLY_OBSERVER: {
                    CLog.v(logTag, "handleMessage: REGISTER_PHONE_ONLY_OBSERVER");
                    registerPhoneObserver();
                    break;
                }
                case REGISTER_TAG_OBSERVER: {
                    CLog.v(logTag, "handleMessage: REGISTER_TAG_OBSERVER");
                    registerTagObserver();
                    break;
                }
                default:
                    CLog.e(logTag, "Received unexpected message " + msg.what);
            }
        }

        /**
         * Seeds authenticated from the user manager, then follows the secrets provider, whose
         * epoch values update the flag through updateAuthState.
         */
        public void registerSecretsObserver() {
            authenticated = coreEnv.getUserManager().isAuthenticated();
            coreEnv.getSecretsProvider().subscribe(new OnNextObserver<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                    synchronized (subscriptionLock) {
                        secretsDisposable = d;
                    }
                }

                @Override
                public void onNext(Long epoch) {
                    updateAuthState(epoch);
                }
            });
        }

        /**
         * Subscribes only when not yet registered and currently authenticated. An unauthenticated
         * request is not remembered, so the observer is added only by a later
         * REGISTER_PHONE_ONLY_OBSERVER message.
         */
        public void registerPhoneObserver() {
            if (!phoneRegistered) {

                if (authenticated) {
                    impactDataSource.subscribeToPhoneOnlyImpacts(new Observer() {

                        // Plain helper, not part of the Observer interface; onNext casts each item
                        // and forwards it here. onError and onComplete do nothing.
                        public void onPhoneImpactData(PhoneImpactData data) {
                            CLog.i(logTag, "Received phone-only impact data: " + data.toString());
                            ImpactProcessor.this.onPhoneImpact(data);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            synchronized (subscriptionLock) {
                                phoneObserverDisposable = d;
                            }
                        }

                        @Override
                        public void onNext(Object data) {
                            onPhoneImpactData((PhoneImpactData) data);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });

                    phoneRegistered = true;
                }
            }
        }

        /**
         * Same rules as registerPhoneObserver, for tag impacts and tagRegistered.
         */
        public void registerTagObserver() {
            if (!tagRegistered) {
                if (authenticated) {
                    impactDataSource.subscribeToTagImpacts(new Observer() {

                        // Helper reached through onNext, which casts each item to
                        // TagTripAndImpactData before forwarding it to onTagImpact.
                        public void onTagImpactData(TagTripAndImpactData data) {
                            ImpactProcessor.this.onTagImpact(data);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            synchronized (subscriptionLock) {
                                tagObserverDisposable = d;
                            }
                        }

                        @Override
                        public void onNext(Object data) {
                            onTagImpactData((TagTripAndImpactData) data);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });

                    tagRegistered = true;
                }
            }
        }

        /**
         * Notifies listeners and forces an immediate network-environment check; called whenever a
         * new impact starts recording.
         */
        public void refreshNetworkStatus() {
            sendNotifyListenerBroadcast();
            // check if we're in a bad environment
            boolean force = true;
            anomalyChecker.checkNetworkEnvironmentNow(force);
        }

        /**
         * Cancels both the stop timer and the enqueue loop, so no further alerts are built for
         * this impact; it also works when no phone impact is active, as ON_NO_AUTH relies on.
         */
        public void stopPhoneImpact() {
            removeMessages(STOP_RECORDING_PHONE);

            removeMessages(ENQUEUE_MSG_PHONE);
            impactDataSource.setPhoneRecordingState(false);
            phoneImpact = null;

            sendNotifyListenerBroadcast();
        }

        /**
         * Tag counterpart of stopPhoneImpact, with the same cancellation of the stop timer and the
         * enqueue loop.
         */
        public void stopTagImpact() {
            removeMessages(STOP_RECORDING_TAG);
            removeMessages(ENQUEUE_MSG_TAG);
            impactDataSource.setTagRecordingState(false);
            tagImpact = null;

            sendNotifyListenerBroadcast();
        }

        /**
         * Called from stopProcessor on the caller's thread while it holds handlerLock; it disposes
         * all three subscriptions, including the secrets one that ON_NO_AUTH leaves alone.
         */
        public void unregisterImpactReceivers() {
            Disposable stableTagObserverDisposable;
            Disposable stablePhoneObserverDisposable;
            Disposable stableSecretsDisposable;
            synchronized (subscriptionLock) {
                stableTagObserverDisposable = tagObserverDisposable;
                stablePhoneObserverDisposable = phoneObserverDisposable;
                stableSecretsDisposable = secretsDisposable;
            }

            if (stableTagObserverDisposable != null && !stableTagObserverDisposable.isDisposed()) {
                stableTagObserverDisposable.dispose();
                tagRegistered = false;
            }
            if (stablePhoneObserverDisposable != null && !stablePhoneObserverDisposable.isDisposed()) {
                stablePhoneObserverDisposable.dispose();
                phoneRegistered = false;
            }
            if (stableSecretsDisposable != null && !stableSecretsDisposable.isDisposed()) {
                stableSecretsDisposable.dispose();
            }
            CLog.i(logTag, "unregistered impact receivers");
        }

        /**
         * For tag-based drive detectors the simultaneous-crash policy may mute the phone event,
         * and such impacts use ring 2; app-only mode uses ring 0. A new impact id stops the
         * network thread, clears the queue, arms the stop timer and starts the enqueue loop at
         * once with sequence 0.
         */
        public void onPhoneImpact(PhoneImpactData phoneImpactData) {
            int discreteRingIndex;

            if (coreEnv.getConfiguration().getActiveDriveDetector() == DriveDetectorType.EXTERNAL_WITH_TAG
                    || coreEnv.getConfiguration().getActiveDriveDetector() == DriveDetectorType.TAG) {
                CrashDetectorSimultaneousCrashesPolicy policy =
                        coreEnv.getInternalConfiguration().getCrashDetectorSimultaneousCrashesPolicy();
                switch (policy) {
                    case suppress_phone_impacts:
                        CLog.i(logTag, "Received phone-only impact event but muting because tag user with policy " + policy);
                        return;
                    case tag_impacts_preempt_phone_impacts:
                        if (tagImpact != null) {
                            CLog.i(logTag, "Received phone-only impact but preempted by existing tag impact with policy " + policy);
                            return;
                        }
                        CLog.i(logTag, "Received phone-only impact with policy " + policy);
                        break;
                    case allow_phone_impacts:
                        CLog.i(logTag, "Received phone-only impact with policy " + policy);
                        break;
                    default:
                        break;
                }

                discreteRingIndex = 2;
            } else {
                CLog.d(logTag, "Received phone impact in app-only mode");
                discreteRingIndex = 0;
            }

            // A repeated id returns before any timer is touched, so unlike a duplicate tag event
            // it does not extend the recording.
            if (phoneImpact != null && phoneImpact.getImpactId() == phoneImpactData.getId()) {
                CLog.i(logTag, "Received phone impact event with the same impact id=" + phoneImpact.getImpactId());
                return;
            }

            // Called on the processor thread, so it waits for any post still in flight; clearing
            // the queue then discards undelivered alerts of the previous impact, whether phone or
            // tag.
            stopNetworkHandler(); // stop existing work in progress
            networkQueue.clear(); // this will blow away an active impact in progress
            // start processing alert

            phoneImpact = new PhoneImpact(phoneImpactData, discreteRingIndex);
            // Configured in seconds: 120 gives 120000 ms until STOP_RECORDING_PHONE ends the
            // recording.
            long impactDurationMs =
                        coreEnv.getInternalConfiguration().getPhoneImpactDurationSeconds() * 1000L;
            CLog.i(logTag, "onPhoneImpact: impactDurationMs=" + impactDurationMs);
            removeMessages(STOP_RECORDING_PHONE);
            sendEmptyMessageDelayed(STOP_RECORDING_PHONE, impactDurationMs);

            refreshNetworkStatus();
            impactDataSource.setPhoneRecordingState(true);

            locationManager.onStartOrExtendAlert(impactDurationMs);
            long impactId = phoneImpact.getImpactId();
            AuxiliaryPhoneImpactDataTuple impactData = new AuxiliaryPhoneImpactDataTuple(getDriveElapsedSeconds(), impactId);
            coreEnv.getTupleWriter().record(impactData);
            CLog.v(logTag, "phone impact_auxiliary_data " + impactData);
            removeMessages(ENQUEUE_MSG_PHONE);
            sendEmptyMessage(ENQUEUE_MSG_PHONE);
        }


        /**
         * A tag event whose count equals the current impact's is a duplicate: it refreshes lastTs
         * and extends the stop timer without starting a new alert sequence. Any other event
         * replaces the impact, restarts the sequence at 0 and resets the network side.
         */
        public void onTagImpact(TagTripAndImpactData impact) {
            boolean initialImpact;
            if (tagImpact != null && tagImpact.getCount2() == impact.getImpactData().getCount()) {
                // this is a duplicate impact
                initialImpact = false;
                CLog.d(logTag, "onTagImpact: received duplicate impact id=" + tagImpact.getCount2());
                tagImpact.resetLastTs();
            } else {
                initialImpact = true;
                tagImpact = new TagImpact(impact.getTagTrip(), impact.getImpactData());
            }
            // Computed after resetLastTs, so a duplicate pushes the stop time out by the extension
            // from now.
            long extensionMs = getTagImpactRemainingMs();

            CLog.i(logTag, "onTagImpact: extensionMs=" + extensionMs);

            locationManager.onStartOrExtendAlert(extensionMs);
            removeMessages(STOP_RECORDING_TAG);
            sendEmptyMessageDelayed(STOP_RECORDING_TAG, extensionMs);
            if (initialImpact) {
                stopNetworkHandler(); // stop existing work in progress
                networkQueue.clear(); // this will blow away an active impact in progress
                // start processing alert

                refreshNetworkStatus();
                impactDataSource.setTagRecordingState(true);
                String tagMac = tagImpact.tagTrip.getTagMacAddress();
                AuxiliaryTagImpactDataTuple impactData = new AuxiliaryTagImpactDataTuple(tagMac, getDriveElapsedSeconds(), impact.getImpactData().getLogOffset(), impact.getImpactData().getCount());
                coreEnv.getTupleWriter().record(impactData);
                CLog.v(logTag, "tag impact_auxiliary_data " + impactData);
                removeMessages(ENQUEUE_MSG_TAG);
                sendEmptyMessage(ENQUEUE_MSG_TAG);
            }
            // Checked for every tag event, duplicates included, and regardless of the drive
            // detector type, whenever a phone impact is recording.
            if (coreEnv.getInternalConfiguration().getCrashDetectorSimultaneousCrashesPolicy() ==
                    (CrashDetectorSimultaneousCrashesPolicy.tag_impacts_preempt_phone_impacts) &&
                phoneImpact != null) {
                CLog.i(logTag, "Tag impact preempting active phone impact");
                this.stopPhoneImpact();
            }
        }

        /**
         * Any epoch above zero counts as authenticated. Only a change posts ON_AUTH or ON_NO_AUTH,
         * through the outer processor reference read under handlerLock, so nothing is sent after
         * stopProcessor has cleared it.
         */
        private void updateAuthState(Long eventTs) {
            boolean newAuthed = (eventTs > 0);
            if (newAuthed != authenticated) {
                CLog.v(logTag, "TimingHandler auth " + authenticated + "->" + newAuthed);
                authenticated = newAuthed;
                synchronized (handlerLock) {
                    if (processor != null) {
                        processor.sendEmptyMessage(newAuthed ? ON_AUTH : ON_NO_AUTH);
                    }
                }
            }
        }

        /**
         * The first alert (sequence 0) carries the full tick history; later alerts carry only the
         * update since the previous call.
         */
        public ImpactAlertTag buildTagAlert(TagImpact impact) {
            int sequence = impact.nextSequence();
            ImpactAlertTag evt = new ImpactAlertTag(sequence,
                    impact.tagTrip,
                    (TagImpactData) impact.data,
                    impact.impactPhoneTs,
                    impact.impactWallTs,
                    impact.filterEngineTs,
                    impact.location,
                    getDriveId(),
                    nonStartManager.getNonStartReasons(),
                    tagStatusManager.getConnectedTagMacAddress(),
                    CrashEscalationAllowedKt.toCrashEscalationAllowed(crashSettings.getCrashDetectionStatus()));
            boolean isFirstPost = (sequence == 0);
            evt.ticks = retrieveTicksHistory2(isFirstPost, false, impact.secondsAgo, impact.ringIndex);
            return evt;
        }

        /**
         * Phone counterpart of buildTagAlert that also attaches sensor-flow info and reads history
         * sized by the phone setting.
         */
        public ImpactAlertPhone buildPhoneAlert(PhoneImpact impact) {
            int sequence = impact.nextSequence();
            ImpactAlertPhone evt = new ImpactAlertPhone(sequence,
                    (PhoneImpactData) impact.data,
                    impact.impactPhoneTs,
                    impact.impactWallTs,
                    impact.filterEngineTs,
                    impact.location,
                    getDriveId(),
                    nonStartManager.getNonStartReasons(),
                    sensorFlowInfoProvider.sensorFlowImpactInfo(),
                    tagStatusManager.getConnectedTagMacAddress(),
                    CrashEscalationAllowedKt.toCrashEscalationAllowed(crashSettings.getCrashDetectionStatus()));
            boolean isFirstPost = (sequence == 0);
            evt.ticks = retrieveTicksHistory2(isFirstPost, true, impact.secondsAgo, impact.ringIndex);
            return evt;
        }

        /**
         * For a first post it asks for the configured history plus secondsAgo, for example 30 + 5
         * = 35 seconds from the given ring. Any filter-engine failure is rethrown as
         * FilterEngineException, so the enqueue message that called it neither enqueues an alert
         * nor schedules the next tick.
         */
        public String retrieveTicksHistory2(boolean doRetrieve, boolean isPhone, int secondsAgo, int ringIndex) {
            String ticks;
            if (doRetrieve) {
                int defaultImpactBufferHistorySeconds;
                if (isPhone) {
                    defaultImpactBufferHistorySeconds = coreEnv.getInternalConfiguration().getPhoneImpactBufferHistorySeconds();
                } else {
                    defaultImpactBufferHistorySeconds = coreEnv.getInternalConfiguration().getTagImpactBufferHistorySeconds();
                }

                int wantedBufferedHistorySeconds = defaultImpactBufferHistorySeconds + secondsAgo;

                CLog.i(logTag, String.format(Locale.US,
                        "Fetching %d seconds of historical tick data for for first impact posting (impactBufferHistorySeconds = %d, impactTimeDelta = %d).",
                        wantedBufferedHistorySeconds, defaultImpactBufferHistorySeconds, secondsAgo));

                try {
                    ticks = coreEnv.getFilterEngine().retrieveTicksHistory(ringIndex, wantedBufferedHistorySeconds);
                } catch (Exception e) {
                    CLog.e(logTag, "exception thrown when trying to retrieve ticks history from filterengine: " + e.getMessage());
                    throw new FilterEngineException(e);
                }
                // Logs the length and at most the first 20 characters of the ticks string.
                CLog.i(logTag, "Retrieve ticks... " + ticks.length() + " bytes: " + ticks.substring(0, Math.min(20, ticks.length())) + " ring=" + ringIndex);
            } else {
                try {
                    ticks = coreEnv.getFilterEngine().updateTicksHistory(ringIndex);
                } catch (Exception e) {
                    CLog.e(logTag, "exception thrown when trying to update ticks history in filterengine: " + e.getMessage());
                    throw new FilterEngineException(e);
                }
                CLog.i(logTag, "Update ticks... " + ticks.length() + " bytes: " + ticks.substring(0, Math.min(20, ticks.length())) + " ring=" + ringIndex);
            }
            return ticks;
        }

        /**
         * Id of the drive currently recording, or null when none is.
         */
        public String getDriveId() {
            String id = null;
            TripSummary summary = driveDb.getRecordingDriveSummary();
            if (summary != null) {
                id = summary.driveId;
            }
            return id;
        }
    }

    /**
     * Handler on the CmtImpactNetwork thread and the only consumer of networkQueue; each POST_MSG
     * handles one alert and then schedules the next, so posts run strictly one after another.
     */
    public class NetworkHandler extends ConcurrentUtils.MonitoredHandler {

        public NetworkHandler(Looper looper) {
            super("CmtImpactNetwork", looper);
        }

        static final int POST_MSG = 2000;
        static final int NETWORK_WATCHDOG = 2001;


        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case POST_MSG:
                    CLog.v(logTag, "handleMessage: POST_MSG");
                    // Clearing both messages makes this run the only active step; a delayed retry
                    // still pending is superseded by this immediate one.
                    removeMessages(POST_MSG);
                    removeMessages(NETWORK_WATCHDOG);
                    ImpactAlert evt = (ImpactAlert) networkQueue.poll();
                    if (evt == null) {
                        CLog.v(logTag, "network queue is empty, scheduling shutdown");
                        // Waits rather than stopping at once, so alerts enqueued within 20 seconds
                        // reuse the thread; enqueueAlert's POST_MSG removes this watchdog when it
                        // runs.
                        sendEmptyMessageDelayed(NETWORK_WATCHDOG, 20 * 1000); // watchdog checks again in 20 seconds
                    } else {
                        // Expired alerts are dropped without a request and the next one is tried
                        // at once.
                        if (isAlertExpired(evt)) {
                            CLog.i(logTag, "msg " + evt.getSequence() + " expired");
                            sendEmptyMessage(POST_MSG);
                        } else if (postImpactAlert(evt)) {
                            CLog.i(logTag, "msg " + evt.getSequence() + " complete");
                            sendEmptyMessage(POST_MSG);
                        } else {
                            // back off and try later
                            ImpactSequenceData sequenceData = new ImpactSequenceData(evt.getImpactId(), evt.getSequence());
                            BackoffDecision decision = retryDelayProvider.backOff(sequenceData);
                            if (decision.getRetry() && decision.getDelay() != null) {
                                CLog.i(logTag, "sent msg " + evt.getSequence() + " failed, will try again soon");

                                // Pushing to the head keeps order: the failed alert goes before
                                // anything enqueued while it waits.
                                networkQueue.addFirst(evt);

                                removeMessages(POST_MSG);
                                long sleepMinutes = decision.getDelay();

                                // The provider's delay is passed directly as the handler delay,
                                // which Handler reads as milliseconds.
                                sendEmptyMessageDelayed(POST_MSG, sleepMinutes);
                            } else {
                                CLog.i(logTag, "msg " + evt.getSequence() + " failed after last retry, skipped");
                                sendEmptyMessage(POST_MSG);
                            }
                        }
                    }
                    break;
                // Restarts posting if alerts are queued with no POST pending; otherwise it stops
                // the network thread from within itself, which skips the join in
                // stopNetworkHandler.
                case NETWORK_WATCHDOG:
                    CLog.v(logTag, "handleMessage: NETWORK_WATCHDOG");
                    removeMessages(NETWORK_WATCHDOG);
                    if (!hasMessages(POST_MSG)) {
                        if (networkQueue.size() > 0) {
                            CLog.w(logTag, "watchdog restarting posts");
                            sendEmptyMessage(POST_MSG);
                        } else {
                            stopNetworkHandler();
                        }
                    }
                    break;
                default:
                    CLog.e(logTag, "Unhandled message: " + msg.what);
            }

        }

    }

}
