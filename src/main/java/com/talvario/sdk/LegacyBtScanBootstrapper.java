/*
 * Decides when Bluetooth scanning for SVR and for tags should run, and starts or stops it. Public
 * triggers such as ping, restart, restartIfElapsed, the linking calls, fail and toggle lazily
 * create one handler thread and post messages to ScanStateHandler, which handles them one at a
 * time on that thread. Local broadcasts and user-manager emissions feed the same triggers. For
 * each evaluation, applyScanState derives the desired SVR and tag scan state from authentication,
 * configuration, tag connection state and non-start reasons. It then drives the registrars, may
 * start BtScan4Service, may disconnect the tag or force Bluetooth on, and publishes scan-start
 * events to subscribers. Flags read from other threads are guarded by this object's monitor, while
 * the restart bookkeeping lives inside the handler.
 */
package com.talvario.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.talvario.sdk.bluetooth.BtScanVersion;
import com.talvario.sdk.bluetooth.CmtBluetoothAdapter;
import com.talvario.sdk.internal.NonStartFilter;
import com.talvario.sdk.internal.nonstart.NonStartManagerInterface;
import com.talvario.sdk.internal.types.BtScanRestart;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.NonStartReasons;
import com.talvario.sdk.util.ConcurrentUtils;

import java.util.List;

import io.reactivex.Observer;

public class LegacyBtScanBootstrapper implements BtScanBootstrapper {
    public LegacyBtScanBootstrapper(CoreEnv coreEnv, TagEnv tagEnv, BtScan8WorkScheduler btScan8WorkScheduler, NonStartManagerInterface nonStartManager) {
        CLog.init(coreEnv.getContext());
        this.coreEnv = coreEnv;
        this.tagEnv = tagEnv;
        this.workScheduler = btScan8WorkScheduler;
        this.nonStartManager = nonStartManager;
        coreEnv.getUserManager().subscribe(new OnNextObserver<Long>() {
            @Override
            public void onNext(Long num) {
                // Only a non-positive emitted value causes a re-evaluation; positive values are
                // ignored.
                if (num.longValue() <= 0) {
                    LegacyBtScanBootstrapper.this.ping();
                }
            }
        });
        registerReceiver();
        this.scanStartSubject = io.reactivex.subjects.PublishSubject.create();
    }

    private final CoreEnv coreEnv;
    /**
     * Uptime of the last accepted toggle, used by toggle to accept at most one toggle every 30
     * seconds.
     */
    private long lastToggleMillis = 0;
    /**
     * Emits a BtScanVersion each time a scan or the service is started; as a PublishSubject it
     * delivers only to observers subscribed at the moment of emission.
     */
    private final io.reactivex.subjects.PublishSubject scanStartSubject;
    private final TagEnv tagEnv;
    private final NonStartManagerInterface nonStartManager;
    /**
     * Written by the foreground and background broadcasts and read by applyScanState, where being
     * in the foreground permits starting the service on any API level.
     */
    private boolean uiInForeground = false;
    /**
     * Created on first use by getSvrRegistrar; hasSvrRegistrar checks it without creating it, so
     * stopping never builds a registrar just to stop it.
     */
    private SvrRegistrar svrRegistrar = null;
    private TagRegistrar tagRegistrar = null;
    /**
     * Last decision made by applyScanState, which writes it on the handler thread; the
     * synchronized accessors let other threads read it.
     */
    private boolean svrScanActive = false;
    private boolean tagScanning = false;


    /**
     * Null until the first trigger calls createScanHandler; every public trigger creates it before
     * posting.
     */
    ScanStateHandler scanHandler;
    private BroadcastReceiver actionReceiver;

    private final BtScan8WorkScheduler workScheduler;

    /**
     * Serialises all scan decisions on one looper thread; in this file its fields are touched only
     * from handleMessage, so they need no locking.
     */
    public class ScanStateHandler extends Handler {
        public ScanStateHandler(Looper looper) {
            super(looper);
            messageSequence = 0;
            linkingActive = false;
            restarting = false;
            lastRestartMillis = 0;
            lastLogState = null;
        }

        /**
         * Tags log lines and registrar calls with a number from 0 to 255 that wraps around.
         */
        private int messageSequence;
        private boolean linkingActive;
        /**
         * True from the stop phase of a restart until its RESTART_COMPLETED arrives 5 seconds
         * later; while true, PING and further restarts are dropped.
         */
        private boolean restarting;
        /**
         * Clock.now() value recorded when a restart completes, measured against the configured
         * minimum restart interval.
         */
        private long lastRestartMillis;
        private String lastLogState;

        /**
         * With aggressive restarts configured, every trigger restarts. Otherwise the seven listed
         * triggers are refused and any other trigger, such as DEVICE_STILL or SERVICE_START, is
         * allowed. A null trigger cannot be switched on and throws.
         */
        private boolean isRestartAllowed(final BtScanRestart restartTrigger) {
            if (coreEnv.getInternalConfiguration().isAggressiveTagScanningRestartsEnabled()) {
                return true;
            }

            switch (restartTrigger) {
                case SCREEN_ON:
                case BLUETOOTH_HEADSET:
                case BLUETOOTH_A2DP:
                case WIFI_LOST:
                case BATTERY_CHARGING:
                case POWER_CONNECTED:
                case DOZE_MODE_OFF:
                    CLog.v(TAG, "Ignoring trigger " + restartTrigger);
                    return false;
                default:
                    return true;
            }
        }

        /**
         * Starts from the manager's non-start reasons and, when the background-restricted option
         * is enabled, filters them through NonStartFilter before returning.
         */
        private List<NonStartReasons> getNonStartReasons2() {
            List<NonStartReasons> reasons = nonStartManager.getNonStartReasons();
            if (coreEnv.getInternalConfiguration().isTagMuleBackgroundRestrictedEnabled()) {
                reasons = NonStartFilter.filterNotBackgroundRestricted(reasons);
            }
            return reasons;
        }

        /**
         * True when the possibly filtered list of non-start reasons is empty.
         */
        private boolean hasNoNonStartReasons() {
            return getNonStartReasons2().isEmpty();
        }

        @Override
        public void handleMessage(Message msg) {

            long nowMillis = Clock.now();
            switch (msg.what) {
                // Consecutive duplicates are collapsed. The message is dropped during a restart or
                // if too little time has passed. For example, with a 60000 ms minimum and a last
                // completion at 100000, a message at 130000 gives 30000 < 60000 and is ignored.
                // Otherwise it falls through to the shared restart path below.
                case RESTART_IF_ELAPSED:
                    CLog.v(TAG, "msg RESTART_IF_ELAPSED");
                    removeMessages(RESTART_IF_ELAPSED);
                    if (restarting) {
                        CLog.v(TAG, "Ignoring RESTART_IF_ELAPSED because currently restarting");
                        return;
                    }
                    if (nowMillis - lastRestartMillis < coreEnv.getInternalConfiguration().getBtScanMinRestartIntervalMs()) {
                        CLog.v(TAG, "Ignoring RESTART_IF_ELAPSED because not enough time elapsed");
                        return;
                    }
                    break;
                // An explicit restart skips the elapsed-time and restarting checks here and goes
                // straight to the shared path.
                case RESTART:
                    break;
                // Ends the 5-second stop phase: it records the time for the RESTART_IF_ELAPSED
                // check and re-evaluates with scanning allowed, passing through whether the
                // restart came from a service start (arg1 == 1).
                case RESTART_COMPLETED:
                    CLog.v(TAG, "msg RESTART_COMPLETED isServiceStart=" + msg.arg1);
                    restarting = false;
                    lastRestartMillis = nowMillis;
                    applyScanState(true, msg.arg1 == 1, (BtScanRestart) msg.obj);
                    return;
                // Re-evaluates without stopping anything; during a restart the pending
                // RESTART_COMPLETED re-evaluates anyway, so the ping is dropped.
                case PING:
                    CLog.v(TAG, "msg PING");
                    removeMessages(PING);
                    if (restarting) {
                        CLog.v(TAG, "Ignoring PING because currently restarting");
                        return;
                    }
                    applyScanState(true, false, BtScanRestart.PING_SCAN);
                    return;
                // Releases the tag registrar; getTagRegistrar creates one first if none exists
                // yet.
                case BT5_FAIL:
                    CLog.v(TAG, "msg BT5_FAIL");
                    stopTagScanning();
                    return;
                // With linkingActive set, shouldTagScan and shouldSvrScan both evaluate false, so
                // both scans stop for the duration of linking.
                case LINKING_START:
                    CLog.v(TAG, "msg LINKING_START");
                    linkingActive = true;
                    applyScanState(false, false, BtScanRestart.TAG_LINKING_START);
                    return;
                case LINKING_END:
                    CLog.v(TAG, "msg LINKING_END");
                    linkingActive = false;
                    applyScanState(true, false, BtScanRestart.TAG_LINKING_END);
                    return;
                // Needs an adapter and permission. An enabled adapter is disabled and TOGGLE_ON is
                // queued 5000 ms later, while an adapter that is already off gets TOGGLE_ON at
                // once.
                case TOGGLE_OFF: {
                    CLog.v(TAG, "msg TOGGLE_OFF");
                    CmtBluetoothAdapter adapter = tagEnv.getCmtBluetoothAdapter();
                    if (adapter == null) {
                        CLog.w(TAG, "Toggle_off: no adapter");
                        return;
                    }
                    if (!tagEnv.hasBluetoothPermission()) {
                        CLog.w(TAG, "Toggle_off: no BLUETOOTH permission");
                        return;
                    }
                    if (adapter.isEnabled()) {
                        CLog.i(TAG, "Toggle_off: turning BT off");
                        adapter.disable();
                        sendEmptyMessageDelayed(TOGGLE_ON, 5000);
                    } else {
                        sendEmptyMessage(TOGGLE_ON);
                    }
                    return;
                }
                // Unlike TOGGLE_OFF, this checks no permission and only calls enable when the
                // adapter is currently off.
                case TOGGLE_ON: {
                    CLog.v(TAG, "msg TOGGLE_ON");
                    CmtBluetoothAdapter adapter = tagEnv.getCmtBluetoothAdapter();
                    if (adapter == null) {
                        CLog.w(TAG, "Toggle_on: no adapter");
                        return;
                    }
                    CLog.i(TAG, "Toggle_on: turning BT on");
                    if (!adapter.isEnabled()) {
                        adapter.enable();
                    }
                    return;
                }
                default:
                    CLog.w(TAG, "Unhandled message ID: " + msg.what);
                    return;
            }

            // Shared restart handling for RESTART and RESTART_IF_ELAPSED
            CLog.v(TAG, "msg RESTART isServiceStart=" + msg.arg1);
            // Pending restarts and pings are discarded because the restart below re-evaluates
            // everything itself.
            removeMessages(RESTART);
            removeMessages(RESTART_IF_ELAPSED);
            removeMessages(PING);
            if (restarting) {
                CLog.v(TAG, "Ignoring RESTART because currently restarting");
                return;
            }
            BtScanRestart restartTrigger = (BtScanRestart) msg.obj;
            if (!isRestartAllowed(restartTrigger)) {
                CLog.i(TAG, (msg.what == RESTART ? "RESTART" : "RESTART_IF_ELAPSED") + " trigger " + restartTrigger + " is disabled");
                return;
            } else {
                CLog.i(TAG, (msg.what == RESTART ? "RESTART" : "RESTART_IF_ELAPSED") + " trigger " + restartTrigger + " causing restart");
            }
            // Two-phase restart: scans are stopped now with scanning disallowed, and
            // RESTART_COMPLETED, carrying the same arg1 and trigger, re-enables them after 5000
            // ms.
            restarting = true;
            applyScanState(false, false, restartTrigger);
            Message result = Message.obtain();
            result.what = RESTART_COMPLETED;
            result.arg1 = msg.arg1;
            result.obj = restartTrigger;
            sendMessageDelayed(result, 5000);
        }

        public void stopTagScanning() {
            getTagRegistrar().release();
        }

        /**
         * Order matters here. It derives the desired state, logs it, updates the shared flags,
         * drives the registrars and then the service. Only after that does it handle tag
         * disconnection and forcing Bluetooth on. An early return when the service cannot start
         * skips those last two steps.
         */
        public void applyScanState(boolean allowScanning, boolean isServiceStart, BtScanRestart restartTrigger) {
            // The sequence runs 0, 1, …, 255 and then resets to 0.
            int msgNum = messageSequence++;
            if (messageSequence >= 256) {
                messageSequence = 0;
            }
            boolean isAuth = coreEnv.getUserManager().isAuthenticated();
            boolean svrEnabled = isAuth && coreEnv.getConfiguration().isSvrEnabled();
            // During a restart's stop phase allowScanning is false, so canScan is false and both
            // registrars are stopped even if shouldSvrScan or shouldTagScan is true.
            boolean canScan = isAuth && allowScanning && tagEnv.canBtScan();
            DriveDetectorType driveDetectorType = coreEnv.getConfiguration().getActiveDriveDetector();
            boolean tagEnabled = isAuth && (driveDetectorType == DriveDetectorType.TAG || driveDetectorType == DriveDetectorType.EXTERNAL_WITH_TAG);
            // Despite its name, this holds true when there are no non-start reasons; the log line
            // reports it as tripRecordingEnabled.
            boolean hasNonStartReasons = hasNoNonStartReasons();
            TagConnectionState connectionState = tagEnv.getTagController().getConnectionState();
            // Tag scanning needs a fully DISCONNECTED tag and no non-start reasons, whereas SVR
            // scanning is blocked only while the tag is CONNECTING.
            boolean shouldTagScan = tagEnabled && !linkingActive && connectionState == TagConnectionState.DISCONNECTED && hasNonStartReasons;
            boolean shouldSvrScan = svrEnabled && !linkingActive && connectionState != TagConnectionState.CONNECTING;

            // The configured API level for starting the background service is capped at 25
            int bgServiceMaxApiLevel = Math.min(coreEnv.getInternalConfiguration().getBtScanBackgroundServiceMaxApiLevel(), 25);
            boolean isUiInForeground = isUiInForeground();

            String newLogState = "onReceive isAuth=" + isAuth + " tagEnabled=" + tagEnabled + " shouldSvrScan=" + shouldSvrScan + " svrEnabled=" + svrEnabled + " allowBtScan=" + allowScanning + " canBtScan=" + canScan + " shouldTagScan=" + shouldTagScan + " connectionState=" + connectionState + " tripRecordingEnabled=" + hasNonStartReasons + " bgSrvApi=" + bgServiceMaxApiLevel + " isLinkingActive=" + linkingActive + " isUiInForeground=" + isUiInForeground + " onServiceStart=" + isServiceStart + " trigger=" + restartTrigger;

            // An unchanged state is logged at a more relaxed level to avoid spamming logs
            if (shouldTagScan != isTagScanning() || shouldSvrScan != isSvrScanActive()
                    || !newLogState.equals(lastLogState)) {
                CLog.i(TAG, msgNum + " " + newLogState);
            } else {
                CLog.d(TAG, msgNum + " " + newLogState);
            }
            lastLogState = newLogState;
            setSvrScanActive(shouldSvrScan);
            setTagScanning(shouldTagScan);

            // Seen SVR tags are forgotten whenever SVR is disabled or scanning is not allowed,
            // including every restart's stop phase.
            if (!svrEnabled || !canScan) {
                tagEnv.getSvrTagHandler().clearSeenTags();
            }

            try {
                // The permission result is passed to each stop call.
                boolean hasPermissions = tagEnv.hasBluetoothPermissions();
                // Starting requires both the decision and canScan; otherwise an existing registrar
                // is stopped, and a registrar that was never created is left alone.
                if (shouldSvrScan && canScan) {
                    CLog.di(TAG, "startStopBtScanSvr", "Starting SVR Scans");
                    getSvrRegistrar().start(msgNum);
                    notifyScanStart(BtScanVersion.MOCK);
                } else if (hasSvrRegistrar()) {
                    CLog.di(TAG, "startStopBtScanSvr", "Stopping SVR Scans");
                    getSvrRegistrar().stop(msgNum, hasPermissions);
                } else {
                    CLog.di(TAG, "startStopBtScanSvr", "SVR never initialized");
                }
                if (canScan && shouldTagScan) {
                    CLog.di(TAG, "startStopBtScanTag", "Starting Tag Scans");
                    // The tag controller is switched on or off together with the tag registrar.
                    tagEnv.getTagController().setEnabled(true);
                    getTagRegistrar().start(msgNum);
                    notifyScanStart(BtScanVersion.MOCK);
                } else {
                    tagEnv.getTagController().setEnabled(false);
                    if (hasTagRegistrar()) {
                        CLog.di(TAG, "startStopBtScanTag", "Stopping Tag Scans");
                        getTagRegistrar().stop(msgNum, hasPermissions);
                    } else {
                        CLog.di(TAG, "startStopBtScanTag", "Tag never initialized");
                    }
                }
            } catch (InterruptedException e) {
                CLog.e(TAG, "Unexpectedly interrupted", e);
            }

            // For example, on API 30 in the background with arg1 0 the service is not started, but
            // the same call from ACTION_SERVICE_RUNNING (isServiceStart true) does start it.
            // Scan-start events may be emitted up to three times per evaluation.
            if ((Build.VERSION.SDK_INT <= bgServiceMaxApiLevel || isUiInForeground || isServiceStart) && (shouldSvrScan || shouldTagScan)) {
                CLog.v(TAG, "start service");
                Intent serviceIntent = new Intent(coreEnv.getContext(), BtScan4Service.class);
                try {
                    coreEnv.getContext().startService(serviceIntent);
                } catch (IllegalStateException e) {
                    CLog.e(TAG, "Unable to launch service", e);
                    return;
                }
                notifyScanStart(BtScanVersion.MOCK);
            }

            // A tag that is still connected or connecting is dropped once the tag drive detector
            // is no longer active.
            if (!tagEnabled && connectionState != TagConnectionState.DISCONNECTED) {
                tagEnv.getTagController().disconnect();
            }

            // Forcing Bluetooth on happens only when the tag is wanted but cannot scan, is
            // disconnected and the option is set. BT_DISABLED must be the sole non-start reason,
            // and the adapter must exist and be off. The toggle goes through toggle's 30-second
            // throttle with a 10000 ms delay.
            if (tagEnabled && !canScan && tagEnv.getTagController().getConnectionState() == TagConnectionState.DISCONNECTED &&
                    coreEnv.getInternalConfiguration().isBluetoothForcedOn()) {
                List<NonStartReasons> reasons = getNonStartReasons2();
                // The only reason we can accept for tag is bt disabled
                reasons.remove(NonStartReasons.BT_DISABLED);
                if (!reasons.isEmpty()) {
                    return;
                }

                CmtBluetoothAdapter adapter = tagEnv.getCmtBluetoothAdapter();
                if (adapter == null || adapter.isEnabled()) {
                    return;
                }
                toggle("FORCE_BT_ON", 10000);
            }
        }
    }

    /**
     * Any queued linking message is removed first, so the most recent of begin or finish decides
     * linkingActive.
     */
    @Override
    public synchronized void beginLinkingTag() {
        createScanHandler();
        scanHandler.removeMessages(LINKING_START);
        scanHandler.removeMessages(LINKING_END);
        scanHandler.sendEmptyMessage(LINKING_START);
    }

    @Override
    public void subscribeToScanStartEvent(final Observer scanStartCallback) {
        scanStartSubject.subscribe(scanStartCallback);
    }

    /**
     * Called from the handler thread; RxJava subjects call observers synchronously, so subscribers
     * run on that thread.
     */
    private void notifyScanStart(final BtScanVersion btScanVersion) {
        scanStartSubject.onNext(btScanVersion);
    }

    /**
     * Only a real change is logged and stored; a foreground change does not itself re-evaluate, as
     * the broadcast handler pings separately.
     */
    public synchronized void setUiInForeground(boolean uiInForeground) {
        if (uiInForeground != this.uiInForeground) {
            CLog.i(TAG, "isUiInForeground " + this.uiInForeground + "->" + uiInForeground);
            this.uiInForeground = uiInForeground;
        }
    }

    public synchronized boolean isUiInForeground() {
        return uiInForeground;
    }

    /**
     * Registers only once, because a non-null receiver skips registration. Broadcasts are mapped
     * as follows: device still restarts, service-running true restarts as a service start, and a
     * location permission change pings. Foreground sets the flag and pings, while background only
     * clears the flag.
     */
    public void registerReceiver() {
        if (actionReceiver == null) {
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_USER_ACTIVITY_STILL);
            intentFilter.addAction(ACTION_SERVICE_RUNNING);
            intentFilter.addAction(ACTION_LOCATION_PERMISSION_CHANGED);
            intentFilter.addAction(ACTION_APP_LIFECYCLE_FOREGROUND);
            intentFilter.addAction(ACTION_APP_LIFECYCLE_BACKGROUND);

            actionReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    switch (intent.getAction()) {
                        case ACTION_USER_ACTIVITY_STILL:
                            CLog.v(TAG, "Received ACTION_USER_ACTIVITY_STILL");
                            restart(BtScanRestart.DEVICE_STILL);
                            break;
                        case ACTION_SERVICE_RUNNING:
                            final boolean isServiceRunning =
                                    intent.getBooleanExtra(EXTRA_IS_SERVICE_RUNNING, false);
                            CLog.v(TAG, "Received ACTION_SERVICE_RUNNING isRunning=" + isServiceRunning);
                            if (isServiceRunning) {
                                createScanHandler();
                                // Built by hand rather than through restart() because restart
                                // always sends arg1 0, and arg1 1 here lets the service be started
                                // from the background.
                                Message message = Message.obtain();
                                message.what = RESTART;
                                message.arg1 = 1;
                                message.obj = BtScanRestart.SERVICE_START;
                                scanHandler.sendMessage(message);
                            }
                            break;
                        case ACTION_LOCATION_PERMISSION_CHANGED:
                            CLog.v(TAG, "Received ACTION_LOCATION_PERMISSION_CHANGED");
                            ping();
                            break;
                        case ACTION_APP_LIFECYCLE_FOREGROUND:
                            CLog.v(TAG, "onEnterForeground");
                            setUiInForeground(true);
                            ping();
                            break;
                        case ACTION_APP_LIFECYCLE_BACKGROUND:
                            CLog.v(TAG, "onEnterBackground");
                            setUiInForeground(false);
                            break;
                        default:
                            CLog.w(TAG, "Unhandled action: " + intent.getAction());
                            break;
                    }
                }
            };
            coreEnv.getLocalBroadcastManager().registerReceiver(actionReceiver, intentFilter);
        }
    }

    @Override
    public synchronized void fail() {
        CLog.i(TAG, "trigger fail");
        createScanHandler();
        scanHandler.sendEmptyMessage(BT5_FAIL);
    }

    @Override
    public synchronized void finishLinkingTag() {
        createScanHandler();
        scanHandler.removeMessages(LINKING_START);
        scanHandler.removeMessages(LINKING_END);
        scanHandler.sendEmptyMessage(LINKING_END);
    }

    @Override
    public synchronized BtScanRegistrar getSvrRegistrar() {
        if (svrRegistrar == null) {
            svrRegistrar = SvrRegistrar.create(coreEnv, tagEnv);
        }
        return svrRegistrar;
    }

    /**
     * Reads the field under the lock without creating a registrar.
     */
    public boolean hasSvrRegistrar() {
        SvrRegistrar registrar;
        synchronized (this) {
            registrar = svrRegistrar;
        }
        return registrar != null;
    }

    @Override
    public synchronized BtScanRegistrar getTagRegistrar() {
        if (tagRegistrar == null) {
            tagRegistrar = TagRegistrar.create(coreEnv, tagEnv);
        }
        return tagRegistrar;
    }

    public boolean hasTagRegistrar() {
        // Same non-creating check as hasSvrRegistrar, for the tag registrar.
        TagRegistrar registrar;
        synchronized (this) {
            registrar = tagRegistrar;
        }
        return registrar != null;
    }

    public synchronized boolean isSvrScanActive() {
        return svrScanActive;
    }

    private synchronized void setSvrScanActive(boolean active) {
        svrScanActive = active;
    }

    @Override
    public synchronized boolean isTagScanning() {
        return tagScanning;
    }

    private synchronized void setTagScanning(boolean active) {
        tagScanning = active;
    }

    @Override
    public synchronized void ping() {
        CLog.d(TAG, "ping");
        createScanHandler();
        scanHandler.sendEmptyMessage(PING);
    }

    @Override
    public synchronized void restart(BtScanRestart trigger) {
        CLog.d(TAG, "restart");
        createScanHandler();

        Message message = Message.obtain();
        message.what = RESTART;
        message.arg1 = 0;
        message.obj = trigger;
        scanHandler.sendMessage(message);
    }

    @Override
    public synchronized void restartIfElapsed(BtScanRestart trigger) {
        CLog.d(TAG, "restartIfElapsed");
        createScanHandler();

        Message message = Message.obtain();
        message.what = RESTART_IF_ELAPSED;
        message.arg1 = 0;
        message.obj = trigger;
        scanHandler.sendMessage(message);
    }

    @Override
    public void run() {
        workScheduler.cancelScannerWork(BtScanType.TAG);
        workScheduler.cancelScannerWork(BtScanType.SVR);
    }

    @Override
    public synchronized void toggle(String reason, long delayMillis) {
        createScanHandler();
        long nowMillis = SystemClock.uptimeMillis();
        if (nowMillis - lastToggleMillis < 30000) {
            CLog.v(TAG, "toggle: " + reason + " (ignored)");
            return;
        }
        lastToggleMillis = nowMillis;
        CLog.i(TAG, "toggle: " + reason);
        scanHandler.removeMessages(TOGGLE_OFF);
        scanHandler.sendEmptyMessageDelayed(TOGGLE_OFF, delayMillis);
    }

    /**
     * Synchronized with the triggers so that only one handler thread and handler are ever created,
     * starting the thread before its looper is used.
     */
    private synchronized void createScanHandler() {
        if (scanHandler == null) {
            CLog.v(TAG, "creating handler");
            ConcurrentUtils.MonitoredHandlerThread handlerThread = new ConcurrentUtils.MonitoredHandlerThread(TAG, false);
            handlerThread.start();
            scanHandler = new ScanStateHandler(handlerThread.getLooper());
        }
    }


    private static final String TAG = "LegacyBtScanBootstrapper";

    private static final String ACTION_USER_ACTIVITY_STILL = "com.talvario.ACTION_USER_ACTIVITY_STILL";
    private static final String ACTION_SERVICE_RUNNING = "com.talvario.action.ACTION_SERVICE_RUNNING";
    private static final String ACTION_LOCATION_PERMISSION_CHANGED = "com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED";
    private static final String ACTION_APP_LIFECYCLE_FOREGROUND = "com.talvario.action.ACTION_APP_LIFECYCLE_FOREGROUND";
    private static final String ACTION_APP_LIFECYCLE_BACKGROUND = "com.talvario.action.ACTION_APP_LIFECYCLE_BACKGROUND";
    private static final String EXTRA_IS_SERVICE_RUNNING = "com.talvario.extra.EXTRA_IS_SERVICE_RUNNING";

    /**
     * Message codes dispatched by ScanStateHandler.handleMessage; any other value is logged as
     * unhandled.
     */
    private static final int PING = 1000;
    private static final int RESTART_IF_ELAPSED = 1001;
    private static final int RESTART = 1002;
    private static final int RESTART_COMPLETED = 1003;
    private static final int TOGGLE_OFF = 1004;
    private static final int TOGGLE_ON = 1005;
    private static final int BT5_FAIL = 1006;
    private static final int LINKING_START = 1007;
    private static final int LINKING_END = 1008;
}
