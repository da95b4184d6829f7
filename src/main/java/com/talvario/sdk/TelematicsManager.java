/*
 * Runs the drive-monitoring core of a phone telematics service. Start commands, system broadcasts,
 * local broadcasts and its own timed messages become Message objects, which one background handler
 * thread processes in order while moving a TelematicsManagerState between Idle, Running and
 * Recording. Trip starts and stops arrive as START_STOP_CHANGE intents carrying a StartStopTuple.
 * onReceiveIntent filters them and then drives the drive record, sensors, uploads and broadcasts,
 * while changeState raises or lowers the recording level, trip location tracking and impact
 * detection. Periodic heartbeats keep location and wake locks alive during a trip, and
 * scheduleServiceShutdown can only move the shutdown deadline later. The derived ServiceState is
 * posted to the main thread and stored in the shared holder only when it changes.
 */
package com.talvario.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.os.PowerManager;


import com.talvario.sdk.cms.CmsProvider;
import com.talvario.sdk.cms.VeracodeKt;
import com.talvario.sdk.cms.types.UserActivity;
import com.talvario.sdk.internal.battery.BatteryMonitorInterface;
import com.talvario.sdk.internal.coordinate.ImpactCoordinator;
import com.talvario.sdk.internal.coordinate.ImpactDetectionReason;
import com.talvario.sdk.internal.coordinate.RecordingCoordinator;
import com.talvario.sdk.internal.coordinate.RecordingType;
import com.talvario.sdk.internal.countrymonitor.CountryMonitor;
import com.talvario.sdk.internal.fgs.requirement.LegacyDriveDetectorFgsRequirement;
import com.talvario.sdk.internal.fgs.servicestate.LegacyDriveDetectorServiceState;
import com.talvario.sdk.internal.nonstart.NonStartManagerInterface;
import com.talvario.sdk.internal.standby.StandbyModeManagerInterface;
import com.talvario.sdk.internal.tag.TagConnectionFlow;
import com.talvario.sdk.internal.telematics.TripRecordingStateRepository;
import com.talvario.sdk.internal.types.FilterEngineException;
import com.talvario.sdk.internal.types.PhoneOnlyDriveDetectorType;
import com.talvario.sdk.internal.types.PhoneOnlyStartReason;
import com.talvario.sdk.internal.types.TagStatus;
import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.tuple.RawModeTuple;
import com.talvario.sdk.tuple.StartStopTuple;
import com.talvario.sdk.tuple.UITuple;
import com.talvario.sdk.types.BtAutoEvent;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.DriveStartStopMethod;
import com.talvario.sdk.types.NonStartReasons;
import com.talvario.sdk.types.RecordingLevel;
import com.talvario.sdk.types.ServiceState;
import com.talvario.sdk.util.BatteryOptimizationUtils;
import com.talvario.sdk.util.ConcurrentUtils;
import com.talvario.sdk.util.DebugUtils;
import com.talvario.sdk.util.GsonHelper;
import com.talvario.sdk.util.PermissionUtils;
import com.talvario.sdk.util.RootUtil;
import com.talvario.sdk.util.StringUtils;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import io.reactivex.disposables.Disposable;

/**
 * Owns the collaborators and the single LocalServiceHandler. The constructor starts the handler
 * thread and registers both receivers at once, so an instance begins listening as soon as it is
 * built; onDestroy is the public teardown.
 */
public class TelematicsManager {
    private static final String TAG = "TelematicsManager";

    /**
     * What codes for messages handled by LocalServiceHandler.handleMessage. Each value must stay
     * distinct, because the removeMessages calls cancel pending messages by this code alone.
     */
    private static final int LOCATION_PING = 9001;
    private static final int BACKGROUND_SERVICE_LIMIT_TIMEOUT = 9002;
    private static final int IN_TRIP_PING = 9003;
    private static final int ON_TAG_SENSED_TIMEOUT = 9004;
    private static final int SERVICE_START_COMMAND = 9005;
    private static final int ON_INTENT_RECEIVED = 9006;
    private static final int ON_AUTH = 9007;
    private static final int ON_NO_AUTH = 9008;
    private static final int ACTIVE_TRIP_PING = 9010;
    private static final int PUSH_DRIVE_START_TICK = 9011;
    private static final int PUSH_TAG_STATUS_TICK = 9012;

    /**
     * Upper bound for one scheduleServiceShutdown request: 10 minutes, i.e. 600000 ms, so a
     * request of 900000 ms is cut to 600000.
     */
    final static long MAX_SHUTDOWN_DELAY_MS = TimeUnit.MINUTES.toMillis(10);
    /**
     * Period of the self-reposting ACTIVE_TRIP_PING broadcast: 60000 ms. It starts at trip start
     * and is cancelled at trip stop.
     */
    final static long ACTIVE_TRIP_PING_INTERVAL_MS = TimeUnit.MINUTES.toMillis(1);
    // background time out
    final static long BACKGROUND_TIMEOUT_GRACE_MS = TimeUnit.SECONDS.toMillis(30);

    private final int DEFAULT_THREAD_COUNT = 4;
    private final int DEFAULT_RETRY_LIMIT = 2;
    private final int DEFAULT_BATCH_SIZE = 2;
    private final long DEFAULT_TIMEOUT_MS = 10000L;

    /**
     * Elapsed-realtime at construction, read only to log how long the handler ran when it is
     * destroyed.
     */
    private long startTimeMs = 0L;
    /**
     * Elapsed-realtime of the last start command that had an action. The background-timeout check
     * keeps the service alive while less than BACKGROUND_TIMEOUT_GRACE_MS (30 s) has passed since
     * it.
     */
    private long lastStartCommandMs = 0L;
    /**
     * Latest shutdown time promised so far. scheduleServiceShutdown compares each new deadline
     * against it and only ever moves it later.
     */
    private long shutdownDeadlineMs = 0L;
    /**
     * Guards unregisterReceivers so both receivers are unregistered at most once;
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered.
     */
    private boolean receiversRegistered = false;

    private final CoreEnv env;
    private final AppAnalyticsManager analyticsManager;
    private final TagController tagController;
    private final DriveDb driveDb;
    private final CurrentTripRecorder driveDetector;
    private final DistractionMonitor bluetoothTracker;
    private final DistractionBtMonitor distractionMonitor;
    private final DriveStartDetector bluetoothState;
    private final PhoneOnlyStopDetector tripDetector;
    private final CmtLocationManager locationManager;
    private final CmsProvider cmsProvider;
    private final ImpactManagerObservable impactMonitor;
    private final ImpactCoordinator impactCoordinator;
    private final AnomalyChecker anomalyChecker;
    private final Syncher syncher;
    private final StandbyModeManagerInterface standbyModeManager;
    private final BatteryMonitorInterface batteryMonitor;
    private final TickUploader tickUploader;
    private final LiveTracker liveTracker;
    private final SensorHub passiveSensor;
    private final SensorHub activeSensor;
    private final NonStartManagerInterface nonStartManager;
    private final CountryMonitor countryMonitor;

    private final TagConnectionFlow tagConnectionFlow;
    private final RecordingCoordinator recordingCoordinator;
    /**
     * Handler on the main looper. Listener notifications are posted through it, so
     * serviceStateHolder is written on the main thread rather than the service thread.
     */
    private final Handler mainHandler;
    private final LegacyDriveDetectorFgsRequirement fgsRequirement;
    private final TripRecordingStateRepository tripStateRepository;
    private final LegacyDriveDetectorServiceState serviceStateHolder;
    /**
     * The handler whose thread processes every queued message and intent. It is created in the
     * constructor before the receivers that dereference it are registered.
     */
    private final LocalServiceHandler serviceHandler;

    /**
     * Stores the collaborators, then starts CmtServiceThread and builds serviceHandler on its
     * looper before registering receivers. That order matters: globalReceiver is registered with
     * serviceHandler as its scheduler and localReceiver posts to it, so the handler must exist
     * first.
     */
    public TelematicsManager(CoreEnv env,
                             AppAnalyticsManager analyticsManager,
                             TagController tagController,
                             DriveDb driveInfo,
                             CurrentTripRecorder currentTripRecorder,
                             DistractionMonitor bluetoothTracker,
                             DistractionBtMonitor distractionMonitor,
                             DriveStartDetector bluetoothState,
                             PhoneOnlyStopDetector tripDetector,
                             CmtLocationManager locationManager,
                             CmsProvider cmsProvider,
                             ImpactManagerObservable impactMonitor,
                             ImpactCoordinator impactCoordinator,
                             AnomalyChecker anomalyChecker,
                             Syncher syncher,
                             StandbyModeManagerInterface standbyModeManager,
                             BatteryMonitorInterface batteryMonitor,
                             TickUploader tickUploader,
                             LiveTracker liveTracker,
                             SensorHub passiveSensor,
                             SensorHub activeSensor,
                             NonStartManagerInterface nonStartManager,
                             CountryMonitor countryMonitor,
                             TagConnectionFlow tagConnectionFlow,
                             RecordingCoordinator recordingCoordinator,
                             LegacyDriveDetectorFgsRequirement fgsRequirement,
                             TripRecordingStateRepository tripStateRepository,
                             LegacyDriveDetectorServiceState serviceStateHolder)
    {
        this.env = env;
        this.analyticsManager = analyticsManager;
        this.tagController = tagController;
        this.driveDb = driveInfo;
        driveDetector = currentTripRecorder;
        this.bluetoothTracker = bluetoothTracker;
        this.distractionMonitor = distractionMonitor;
        this.bluetoothState = bluetoothState;
        this.tripDetector = tripDetector;
        this.locationManager = locationManager;
        this.cmsProvider = cmsProvider;
        this.impactMonitor = impactMonitor;
        this.impactCoordinator = impactCoordinator;
        this.anomalyChecker = anomalyChecker;
        this.syncher = syncher;
        this.standbyModeManager = standbyModeManager;
        this.batteryMonitor = batteryMonitor;
        this.tickUploader = tickUploader;
        this.liveTracker = liveTracker;
        this.passiveSensor = passiveSensor;
        this.activeSensor = activeSensor;
        this.nonStartManager = nonStartManager;
        this.countryMonitor = countryMonitor;
        this.tagConnectionFlow = tagConnectionFlow;
        this.recordingCoordinator = recordingCoordinator;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.fgsRequirement = fgsRequirement;
        this.tripStateRepository = tripStateRepository;
        this.serviceStateHolder = serviceStateHolder;

        CLog.v(TAG, "onCreate");
        startTimeMs = Clock.elapsedRealtime();
        ConcurrentUtils.MonitoredHandlerThread thread = new ConcurrentUtils.MonitoredHandlerThread("CmtServiceThread", false);
        thread.start();
        serviceHandler = new LocalServiceHandler(thread.getLooper());
        // Receivers go live at the end of construction, so broadcasts can queue work before any
        // start command arrives. Whatever message is handled first triggers onLooperPrepared.
        registerReceivers();
    }

    /**
     * Registers two receivers. The system one is given serviceHandler as scheduler, so Android
     * runs its onReceive on the service thread. The local one goes through the local broadcast
     * manager and re-posts each intent as an ON_INTENT_RECEIVED message.
     */
    private void registerReceivers() {
        // system broadcasts, delivered on the service handler
        IntentFilter myFilter = new IntentFilter();
        myFilter.addAction(Intent.ACTION_SCREEN_ON);
        myFilter.addAction(Intent.ACTION_SCREEN_OFF);
        myFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        myFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        myFilter.addAction(Intent.ACTION_SHUTDOWN);
        myFilter.addAction(Intent.ACTION_USER_PRESENT);

        //local data intent filter
        final IntentFilter cmtFilter = new IntentFilter();
        // SDK-internal actions, each ending in onReceiveIntent. TAG_SENSED, START_STOP_CHANGE and
        // ACTION_TRIP_START_DETECTED are not listed here, so in this class they come in through
        // onStartCommand or from messages the handler queues itself.
        cmtFilter.addAction("com.talvario.cms.action.ACTION_USER_ACTIVITY_RECEIVED");
        cmtFilter.addAction("action.ACTION_BATTERY_STATUS");
        cmtFilter.addAction("com.talvario.action.CONFIGURATION_CHANGED");
        cmtFilter.addAction("com.talvario.action.LOG_USER_ACTION");
        cmtFilter.addAction("com.talvario.action.ACTION_LOCATION_RECEIVED");
        cmtFilter.addAction("com.talvario.action.ACTION_NOTIFY_LISTENER");
        cmtFilter.addAction("com.talvario.action.ACTION_STOP_SERVICE");
        cmtFilter.addAction("com.talvario.action.ACTION_BT_AUTO");
        cmtFilter.addAction("com.talvario.action.ACTION_TAG_CONNECTION_CHANGED");

        // The fourth argument is the scheduler Handler. System broadcasts run
        // globalReceiver.onReceive on the service thread, which is why it can call onReceiveIntent
        // directly.
        env.getContext().registerReceiver(globalReceiver, myFilter, null, serviceHandler);
        env.getLocalBroadcastManager().registerReceiver(localReceiver, cmtFilter);
        receiversRegistered = true;
    }

    /**
     * A second call does nothing because the flag is cleared after the first. destroyHandler calls
     * this during teardown.
     */
    private void unregisterReceivers() {
        if (receiversRegistered) {
            env.getLocalBroadcastManager().unregisterReceiver(localReceiver);
            env.getContext().unregisterReceiver(globalReceiver);
            receiversRegistered = false;
        }
    }

    /**
     * Factory that builds every collaborator from a Context, mostly from process-wide
     * get/getInstance accessors and SdkComponentImpl, and passes them to the constructor. The
     * constructor then immediately starts the service thread and registers receivers.
     */
    public static TelematicsManager create(Context context) {
        CoreEnv env = new DefaultCoreEnv(context);
        TagEnv tagEnv = new TagEnvImpl(context);
        AppAnalyticsManager analyticsManager = new AppAnalyticsManager(context);
        TagController tagController = TagController.get(context);
        DriveDb driveDb = DriveDb.get(context);
        CurrentTripRecorder currentTripRecorder = CurrentTripRecorder.getInstance(context);
        DriveStartDetector bluetoothState = DriveStartDetector.getInstance(context);
        Syncher syncher = Syncher.get(context);
        StandbyModeManagerInterface standbyModeManager = SdkComponentImpl.getInstance().getStandbyModeManager();
        BatteryMonitorInterface batteryMonitor = SdkComponentImpl.getInstance().getBatteryMonitor();
        CmtLocationManager locationMgr = CmtLocationManager.get(env);
        CmsProvider cmsManager = new CmsProvider(env.getContext());
        AnomalyChecker anomalyChecker = AnomalyChecker.get(context);
        TickUploader tickUploader = TickUploader.get(context);
        LiveTracker liveTracker = LiveTracker.get(env);
        // The two SensorHub instances differ only in the integer passed here. They are started and
        // stopped together at trip start and stop, and both are refreshed on each in-trip
        // heartbeat.
        SensorHub passiveSensor = new SensorHub(context, 1, env.getEventsManager());
        SensorHub activeSensor = new SensorHub(context, 4, env.getEventsManager());
        // The phone-only stop detector is given the same DriveStartDetector and battery monitor
        // instances that the manager holds, so resets and battery checks made by the manager act
        // on the objects the detector consults.
        PhoneOnlyStopDetector tripDetector = new PhoneOnlyStopDetector(bluetoothState,
                BtAutoManager.getInstance(env, tagEnv),
                batteryMonitor,
                env.getConnectionManager(),
                SdkComponentImpl.getInstance().getLocationEnv(),
                PhoneOnlyDriveDetectorParameters.get(context),
                SdkComponentImpl.getInstance().getPhoneOnlyWiFiSuppressor());
        DistractionMonitor bluetoothTracker = new DistractionMonitor(env, tagEnv.getBluetoothAdapter(), env.getTupleWriter());
        DistractionBtMonitor distractionMonitor = DistractionBtMonitor.getInstance(env.getContext());
        ImpactManagerObservable impactMonitor = ImpactManagerObservable.getInstance();
        return new TelematicsManager(env,
                analyticsManager,
                tagController,
                driveDb,
                currentTripRecorder,
                bluetoothTracker,
                distractionMonitor,
                bluetoothState,
                tripDetector,
                locationMgr,
                cmsManager,
                impactMonitor,
                SdkComponentImpl.getInstance().getImpactCoordinator(),
                anomalyChecker,
                syncher,
                standbyModeManager,
                batteryMonitor,
                tickUploader,
                liveTracker,
                passiveSensor,
                activeSensor,
                SdkComponentImpl.getInstance().getNonStartManager(),
                SdkComponentImpl.getInstance().getCountryMonitor(),
                SdkComponentImpl.getInstance().getTagConnectionFlow(),
                SdkComponentImpl.getInstance().getRecordingCoordinator(),
                SdkComponentImpl.getInstance().getLegacyDriveDetectorFgsRequirement(),
                SdkComponentImpl.getInstance().getTripRecordingStateRepository(),
                SdkComponentImpl.getInstance().getLegacyDriveDetectorServiceState());
    }

    /**
     * Hands a start intent to the service thread as SERVICE_START_COMMAND. A null intent, or one
     * with no action, returns before lastStartCommandMs is stamped, so it neither reaches the
     * handler nor renews the background grace period.
     */
    public void onStartCommand(Intent startIntent) {
        CLog.d(TAG, "onStartCommand startIntent=" + startIntent);
        if (startIntent == null || startIntent.getAction() == null) {
            CLog.w(TAG, "onStartCommand: " + startIntent);
            return;
        }

        // Stamped on the caller's thread before posting. The background-timeout check reads it on
        // the service thread to allow 30 s after each start command.
        lastStartCommandMs = Clock.elapsedRealtime();
        Message m = Message.obtain();
        m.what = SERVICE_START_COMMAND;
        m.obj = startIntent;
        serviceHandler.sendMessage(m);
    }

    /**
     * Forces Idle with method FORCED, which ends the recording level, trip location and impact
     * requests through changeState, then tears the handler down. changeState runs here on the
     * caller's thread, not through the message queue.
     */
    public void onDestroy() {
        serviceHandler.changeState(new TelematicsManagerState.Idle(DriveStartStopMethod.FORCED));
        serviceHandler.stopSelf("DESTROY");
    }

    /**
     * Pairs the start tuple with its raw-mode tuple so PUSH_DRIVE_START_TICK can write both again
     * on each tick. The start tuple's count is overwritten every time it is re-recorded.
     */
    public static class DriveStartTickMessage {
        final StartStopTuple startStop;
        final RawModeTuple rawMode;

        public DriveStartTickMessage(StartStopTuple ss, RawModeTuple rm) {
            startStop = ss;
            rawMode = rm;
        }

    }

    /**
     * Holds all trip state and processes every queued message on CmtServiceThread in order.
     * Intents are dispatched by action in onReceiveIntent, transitions go through changeState, and
     * the published state is derived by computeServiceState.
     */
    public class LocalServiceHandler extends ConcurrentUtils.MonitoredHandler {

        /**
         * Sequence number stamped on start/stop tuples. It is reset to 1 when a trip starts, so
         * the start tuple gets 1 and later tuples of that trip continue from 2.
         */
        private int eventCounter = 1;
        private boolean initialized = false;
        /**
         * Set once by destroyHandler under the outer instance's lock. handleMessage checks it
         * under the same lock and drops every message from then on.
         */
        private boolean aborting = false;
        /**
         * Gate for all intents except stop-service and notify-listener. It is seeded from the user
         * manager and afterwards written only when ON_AUTH or ON_NO_AUTH is handled.
         */
        private boolean authenticated = false;
        private boolean passcoded = false;
        /**
         * Last country verdict seen by the heartbeat. It is reset to true on every accepted trip
         * start or stop, so each trip compares against a fresh baseline.
         */
        private boolean validCountry = true;

        private Disposable authSubscription = null;

        private boolean backgroundTimedOut = false;

        /**
         * Current lifecycle state. It is assigned only in changeState, which returns early when
         * the new state equals the old one.
         */
        TelematicsManagerState state = new TelematicsManagerState.Idle(null);
        /**
         * Non-start reasons attached to the last published change. notifyListener compares against
         * them so a SUSPENDED state is republished when its reasons change.
         */
        private List lastNonStartReasons = null;

        private final PowerManager.WakeLock wakeLock;
        private final DriveManager tripRecorder;

        /**
         * Tracks whether a Driving recording request is outstanding, so raise and lower act only
         * on a transition between LOW and HIGH.
         */
        boolean highRecordingActive;

        public LocalServiceHandler(Looper looper) {
            super("CmtServiceThread", looper);

            PowerManager powerMgr = (PowerManager) env.getContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = powerMgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "TelematicsManager:SERVICE");
            // Not reference-counted: each acquire(timeout) just resets the timeout, and one
            // release frees the lock however many times it was acquired.
            wakeLock.setReferenceCounted(false);
            authenticated = env.getUserManager().isAuthenticated();
            tripRecorder = new DriveManager(env.getTupleWriter(), driveDetector, driveDb,
                    InterruptedTripManager.get(env.getContext()),
                    env.getInternalConfiguration());
            // Secrets updates decide authentication: a key value above zero means authenticated.
            // Only a change against the current flag posts ON_AUTH or ON_NO_AUTH, and the flag
            // itself is written later on the service thread when that message is handled.
            env.getSecretsProvider().subscribe(new OnNextObserver<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Kept so destroyHandler can dispose of the subscription and stop further auth
                    // messages.
                    authSubscription = d;
                }

                @Override
                public void onNext(Long newKey) {
                    boolean isAuthenticated = newKey > 0;
                    if (isAuthenticated != authenticated) {
                        CLog.v(TAG, "LocalServiceHandler auth " + authenticated + "->" + isAuthenticated);
                        serviceHandler.sendEmptyMessage(isAuthenticated ? ON_AUTH : ON_NO_AUTH);
                    }
                }
            });
        }

        /**
         * Blocking clock jumps in the filter engine depends on a configuration flag, whereas
         * allowClockJumps re-enables them unconditionally on every return to Idle.
         */
        private void disallowClockJumps() {
            if (env.getInternalConfiguration().isFilterEngineClockJumpControlEnabled()) {
                env.getFilterEngine().allowClockJumps(false);
            }
        }

        private void allowClockJumps() {
            env.getFilterEngine().allowClockJumps(true);
        }

        /**
         * One-time setup, run lazily on the service thread by the first message handled. It
         * configures the detectors, starts the 60 s LOCATION_PING heartbeat, kicks a sync and arms
         * a 60 s shutdown deadline, which later intents or the background checks may extend.
         */
        private void onLooperPrepared() {
            env.getFilterEngine().reconfigureFilterEngineIfNecessary(false);
            anomalyChecker.checkNetworkEnvironmentNow(false);

            CLog.v(TAG, "onLooperPrepared start");
            checkPasscoded();

            // always need to reinitialize the drive detector
            reinitializeDrivingDetector();

            serviceHandler.sendEmptyMessageDelayed(LOCATION_PING, 60000);

            syncher.poke(new SyncCallback() {
                @Override
                public void finished(boolean rescheduleNeeded) {
                    CLog.i(TAG, "syncher finished needsReschedule=" + rescheduleNeeded);
                }
            });

            CLog.i(TAG, new StringBuilder("onLooperPrepared app_version=")
                    .append(env.getConfiguration().getAppVersion())
                    .append(" sdk_version=").append(env.getConfiguration().getSdkVersion())
                    .append(" userid=").append(env.getUserManager().getUserID())
                    .append(" deviceid=").append(StringUtils.getShortenedString(env.getConfiguration().getDeviceID()))
                    .append(" isPasscoded=").append(passcoded)
                    .append(" standby=").append(standbyModeManager.isInStandby())
                    .append(" ").append(authenticated ? "AUTH" : "NOAUTH").toString());

            scheduleServiceShutdown(60000);
            // If the shared holder already reports ACTIVE_RECORDING or ACTIVE_SEARCHING, the first
            // notification is skipped and that published state stays until a later notifyListeners
            // call.
            ServiceState serviceState = serviceStateHolder.getState().getValue();
            if (serviceState != ServiceState.ACTIVE_RECORDING &&
                    serviceState != ServiceState.ACTIVE_SEARCHING) {
                notifyListeners();
            }
            CLog.v(TAG, "onLooperPrepared end");
        }

        /**
         * Computes the state now on the service thread but publishes it through the main handler,
         * so the holder is updated asynchronously after this returns.
         */
        private void notifyListeners() {
            postNotifyListener(computeServiceState(), nonStartManager.getNonStartReasons());
        }

        /**
         * Maps configuration to the detector that runs. TAG and EXTERNAL_WITH_TAG enable only the
         * tag controller. PHONE_ONLY enables only the phone-only detector, and only when its type
         * is LEGACY. Any other type, or detection turned off, disables both. With detection off
         * during a trip, a FORCED stop is also queued.
         */
        private void reinitializeDrivingDetector() {
            DriveDetectorType driveDetector = env.getConfiguration().getActiveDriveDetector();
            boolean isDetectionActive = env.getUserManager().isDriveDetectionActive();
            PhoneOnlyDriveDetectorType phoneOnlyType = env.getInternalConfiguration().getPhoneOnlyDriveDetectorType();
            CLog.i(TAG, new StringBuilder("reinitializeDrivingDetector detector=").append(driveDetector)
                    .append(" isDetectionActive=").append(isDetectionActive)
                    .append(" inDrive=").append(state instanceof TelematicsManagerState.Recording)
                    .append(" ").append(authenticated ? "AUTH" : "NOAUTH").toString());

            if (isDetectionActive) {
                if (driveDetector == DriveDetectorType.TAG ||
                        driveDetector == DriveDetectorType.EXTERNAL_WITH_TAG) {
                    tripDetector.setEnabled(false);
                    tagController.setEnabled(true);
                } else if (driveDetector == DriveDetectorType.PHONE_ONLY) {
                    boolean active = (phoneOnlyType == PhoneOnlyDriveDetectorType.LEGACY);
                    tripDetector.setEnabled(active);
                    tagController.setEnabled(false);
                } else {
                    tripDetector.setEnabled(false);
                    tagController.setEnabled(false);
                }
            } else {
                if (state instanceof TelematicsManagerState.Recording) {
                    CLog.i(TAG, "Stopping active trip");
                    // Queued rather than applied in place, so the stop goes through the normal
                    // START_STOP_CHANGE path after the current message finishes.
                    sendStopCommand(DriveStartStopMethod.FORCED);
                }
                tripDetector.setEnabled(false);
                tagController.setEnabled(false);
            }
        }

        /**
         * Synchronized and flag-guarded, so a raise while already HIGH only logs. runBlocking
         * makes the service thread wait for the coroutine call. With phone telematics logging
         * disabled, the call ends the Driving request instead of making one. The flag becomes true
         * after the attempt whether or not it threw, so a later raise does not repeat the call
         * until a lower clears it.
         */
        private synchronized void raiseRecordingLevel() {
            if (!highRecordingActive) {
                CLog.v(TAG, "Setting recordingLevel to HIGH");
                if (env.getInternalConfiguration().getFeRecordingRateHighWakelockEnabled()) {
                    // 240000 ms is 4 minutes, the same hold the in-trip heartbeat uses. The lock
                    // releases itself if it is not refreshed.
                    wakeLock.acquire(240000);
                }
                boolean enabled = env.getInternalConfiguration().isPhoneTelematicsLoggingEnabled();
                try {
                    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> requestOrEndRecording(enabled, (CoroutineScope) s, (Continuation) c));
                } catch (Throwable t) {
                    CLog.e(TAG, "Failed to request recording level change (enabled:" + enabled + ")", t);
                }
                highRecordingActive = true;
            } else {
                CLog.v(TAG, "recordingLevel already HIGH");
            }
        }

        /**
         * Mirror of raiseRecordingLevel. It acts only when HIGH, may hold the wake lock for 60000
         * ms depending on configuration, and blocks the service thread until the end request
         * returns.
         */
        private synchronized void lowerRecordingLevel() {
            if (highRecordingActive) {
                CLog.v(TAG, "Setting recordingLevel to LOW");
                if (env.getInternalConfiguration().getFeRecordingRateLowWakelockEnabled()) {
                    wakeLock.acquire(60000);
                }

                try {
                    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> endRecordingRequest((CoroutineScope) s, (Continuation) c));
                } catch (Throwable t) {
                    CLog.e(TAG, "Failed to end recording request", t);
                }
                highRecordingActive = false;
            } else {
                CLog.v(TAG, "recordingLevel already LOW");
            }
        }

        /**
         * Any non-empty API key sets passcoded; an empty key leaves the flag unchanged, so once
         * true it stays true for the handler's life.
         */
        private void checkPasscoded() {
            String apiKey = env.getConfiguration().getApiKey();
            if (!apiKey.equals("")) {
                passcoded = true;
                CLog.d(TAG, "app has been passcoded");
            } else {
                CLog.d(TAG, "app has not been passcoded");
            }
        }

        @Override
        public void handleMessage(Message msg) {
            CLog.v(TAG, "Received " + msg);
            // Locks the outer instance, the same monitor destroyHandler uses to set aborting, so a
            // message racing with teardown sees a consistent flag.
            synchronized (TelematicsManager.this) {
                if (aborting) {
                    CLog.i(TAG, "Dropping " + msg + " because aborting");
                    return;
                }
            }

            // do initialization lazily
            if (!initialized) {
                onLooperPrepared();
                initialized = true;
            }

            switch (msg.what) {
                // Start commands and received intents share onReceiveIntent; only the recorded
                // event label differs.
                case SERVICE_START_COMMAND: {
                    setEvent("ON_START_COMMAND");
                    onReceiveIntent((Intent) msg.obj);
                    break;
                }
                case ON_INTENT_RECEIVED: {
                    setEvent("ON_INTENT_RECEIVED");
                    onReceiveIntent((Intent) msg.obj);
                    break;
                }
                case LOCATION_PING: {
                    setEvent("HEARTBEAT");

                    // Removing before re-posting leaves exactly one pending heartbeat, even when
                    // another path already queued one, such as the 30 s ping posted after a trip
                    // start or stop.
                    serviceHandler.removeMessages(LOCATION_PING);
                    serviceHandler.sendEmptyMessageDelayed(LOCATION_PING, 60000);

                    // global heartbeat: in trip or not
                    if (state instanceof TelematicsManagerState.Idle) {
                        return;     // nothing more to do
                    }
                    // in trip heartbeat...
                    boolean isValidCountry = countryMonitor.isValidCountry();
                    if (validCountry != isValidCountry) {
                        CLog.i(TAG, "isValidCountry " + validCountry + "->" + isValidCountry);
                        this.validCountry = isValidCountry;
                        if (state instanceof TelematicsManagerState.Recording) {
                            CLog.i(TAG, "Stopping drive because we have left a valid country");
                            sendStopCommand(DriveStartStopMethod.INVALID_LOCATION);
                        }
                        if (isValidCountry) {
                            env.getEventsManager().record(DeviceEvent.VALID_COUNTRY);
                        } else {
                            env.getEventsManager().record(DeviceEvent.INVALID_COUNTRY);
                        }
                    }
                    // Uses the fresh verdict, so in the tick that queues a stop for leaving the
                    // country the trip gets no refresh.
                    if ((state instanceof TelematicsManagerState.Recording) && isValidCountry) {
                        CLog.d(TAG, "Refreshing wake lock");
                        // Extends trip location tracking by 120000 ms, two 60 s heartbeat periods.
                        locationManager.continueTrip(120000);
                        if (env.getInternalConfiguration().getRecordingWakelockEnabled()) {
                            wakeLock.acquire(240000); // hold a bit of time...
                        }
                        env.getTupleWriter().logWiFi("heartbeat");
                        passiveSensor.refresh();
                        activeSensor.refresh();

                        TelematicsManagerState.Recording recordingState = (TelematicsManagerState.Recording) state;
                        // Automatic in-drive stop checks are skipped for manually started trips. A
                        // non-null AutomaticStop is turned into an intent and queued through
                        // ON_INTENT_RECEIVED like any other stop.
                        if (recordingState.getStartStopMethod() != DriveStartStopMethod.MANUAL) {
                            TelematicsCommand.Stop.AutomaticStop stopCommand = tripDetector.performInDriveChecks();
                            if (stopCommand != null) {
                                sendIntentMessage(TelematicsLaunchCommandMapperKt.toIntent(stopCommand));
                            }
                        }
                    }
                }
                break;
                case ON_AUTH: {
                    setEvent("ON_AUTH");
                    authenticated = true;
                    break;
                }
                // Losing authentication ends an active trip directly through changeState, then
                // refreshes detectors and listeners via deregisterDevice.
                case ON_NO_AUTH: {
                    setEvent("ON_NO_AUTH");
                    authenticated = false;
                    deregisterDevice();
                    break;
                }
                // Fires when the shutdown deadline expires. The checks run in order, and the first
                // one that holds keeps the service up: recording, under 30 s since the last start
                // command, impact detection active, fleet user, tag connected or connecting. A
                // kept service re-arms a 30 s deadline. Example: Idle, 45 s after the last start
                // command, with no impact, fleet or tag, falls to the last branch.
                case BACKGROUND_SERVICE_LIMIT_TIMEOUT: {
                    setEvent("BACKGROUND_SERVICE_LIMIT_TIMEOUT");

                    long elapsed = Clock.elapsedRealtime() - lastStartCommandMs;
                    CLog.v(TAG, "BACKGROUND_SERVICE_LIMIT_TIMEOUT ******** " +
                            "inDrive=" + (state instanceof TelematicsManagerState.Recording) +
                            " fgMode=" + env.getConfiguration().isRunningServiceInForegroundPreferred() +
                            " fleetOnDuty=" + env.getConfiguration().isFleetUser() +
                            " impact=" + impactMonitor.isImpactDetectionActive() +
                            " tagConn=" + (tagConnectionFlow.getState().getValue() == TagConnectionState.CONNECTED) +
                            " elapsed=" + elapsed);

                    if (state instanceof TelematicsManagerState.Recording) {
                        CLog.di(TAG, "bgtimeout", "in drive");
                    } else if (elapsed < BACKGROUND_TIMEOUT_GRACE_MS && backgroundTimedOut == false) {
                        CLog.di(TAG, "bgtimeout", "elapsed");
                    } else if (impactMonitor.isImpactDetectionActive()) {
                        CLog.di(TAG, "bgtimeout", "impact");
                    } else if (env.getConfiguration().isFleetUser()) {
                        CLog.di(TAG, "bgtimeout", "fleet");
                    } else if (tagConnectionFlow.getState().getValue() == TagConnectionState.CONNECTED) {
                        CLog.di(TAG, "bgtimeout", "tagConnected");
                    } else if (tagConnectionFlow.getState().getValue() == TagConnectionState.CONNECTING) {
                        CLog.di(TAG, "bgtimeout", "tagConnecting");
                    } else {
                        // Final branch: moves to Idle and returns without re-arming, so no further
                        // timeout check is scheduled from here.
                        changeState(new TelematicsManagerState.Idle());
                        return;
                    }
                    backgroundTimedOut = false;
                    scheduleServiceShutdown(30000);
                    break;
                }
                // A 10 s poll of the distraction monitor that re-arms only while Recording. The
                // first ping after a stop still polls once and then ends the chain.
                case IN_TRIP_PING: {
                    setEvent("IN_TRIP_PING");
                    bluetoothTracker.poll();
                    if (state instanceof TelematicsManagerState.Recording) {
                        scheduleInTripPing();
                    }
                    break;
                }
                // Broadcasts the trip's start tuple every 60 s and re-posts itself with the same
                // tuple unconditionally. The chain ends when the trip-stop path removes pending
                // ACTIVE_TRIP_PING messages, or at teardown.
                case ACTIVE_TRIP_PING: {
                    setEvent("ACTIVE_TRIP_PING");
                    env.getLocalBroadcastManager().sendBroadcast(
                            new Intent("com.talvario.action.ACTIVE_TRIP_PING")
                                    .putExtra("com.talvario.extra.START_STOP_CHANGE", (StartStopTuple) msg.obj));

                    Message nextMsg = Message.obtain();
                    nextMsg.what = ACTIVE_TRIP_PING;
                    nextMsg.obj = msg.obj;
                    serviceHandler.sendMessageDelayed(nextMsg, ACTIVE_TRIP_PING_INTERVAL_MS);
                    break;
                }
                // Five minutes after a tag was sensed with no trip, a tag stop tuple is built and
                // queued as a START_STOP_CHANGE intent, so it passes the same checks as any other
                // stop. When nothing is recording, the same-level check there drops it.
                case ON_TAG_SENSED_TIMEOUT: {
                    setEvent("ACTION_TAG_SENSED_TIMEOUT");
                    CLog.i(TAG, "Trip not started after sensing tag. Stopping.");
                    StartStopTuple startStopTuple = StartStopTuple.getTagStop(true);
                    startStopTuple.setCount(eventCounter++);
                    Intent intent = new Intent("com.talvario.action.START_STOP_CHANGE")
                            .putExtra("com.talvario.extra.START_STOP_CHANGE", startStopTuple);

                    sendMessage(this.obtainMessage(ON_INTENT_RECEIVED, intent));
                    break;
                }
                // Rewrites the trip's start and raw-mode tuples with a fresh sequence number each
                // tick. It re-posts a new holder with the same tuples while the configured
                // interval is positive, and the trip-stop path cancels it.
                case PUSH_DRIVE_START_TICK: {
                    setEvent("PUSH_DRIVE_START_TICK");
                    DriveStartTickMessage rawCoordinate = (DriveStartTickMessage) msg.obj;
                    rawCoordinate.startStop.setCount(eventCounter++);
                    env.getTupleWriter().record(rawCoordinate.startStop);
                    env.getTupleWriter().record(rawCoordinate.rawMode);
                    long delay = env.getInternalConfiguration().getTagStatusTickFrequencyMs();
                    if (delay > 0) {
                        sendMessageDelayed(
                                obtainMessage(PUSH_DRIVE_START_TICK,
                                        new DriveStartTickMessage(rawCoordinate.startStop, rawCoordinate.rawMode)),
                                delay);
                    }
                    break;
                }
                // Pushes the tag status as JSON to the filter engine under the key tag_status, and
                // re-posts itself with the same object while the interval is positive. Any failure
                // is logged and rethrown as FilterEngineException, which propagates out of
                // handleMessage on the service thread.
                case PUSH_TAG_STATUS_TICK: {
                    setEvent("PUSH_TAG_STATUS_TICK");
                    TagStatus tagStatus = (TagStatus) msg.obj;
                    long delay = env.getInternalConfiguration().getTagStatusTickFrequencyMs();
                    try {
                        CLog.v(TAG, "pushJson: tag_status:" + GsonHelper.getGson().toJson(tagStatus));
                        env.getFilterEngine().pushJSON("tag_status",
                                GsonHelper.getGson().toJson(tagStatus));
                        if (delay > 0) {
                            sendMessageDelayed(obtainMessage(PUSH_TAG_STATUS_TICK, tagStatus), delay);
                        }
                    } catch (Exception e) {
                        CLog.e(TAG, "exception thrown when trying to push tag_status json entry to filterengine", e);
                        throw new FilterEngineException(e);
                    }
                    break;
                }
                default: {
                    setEvent("UNKNOWN");
                    CLog.w(TAG, "received unhandled message");
                }
            }
        }

        /**
         * Remove-then-send keeps a single pending IN_TRIP_PING 10 s out. It is called at trip
         * start and again by each ping while recording.
         */
        public void scheduleInTripPing() {
            removeMessages(IN_TRIP_PING);
            sendEmptyMessageDelayed(IN_TRIP_PING, 10000);
        }

        /**
         * Derives the published state with a fixed priority. Unauthenticated always gives NO_AUTH.
         * Recording gives ACTIVE_RECORDING, or the reduced-power variant on low battery, standby
         * or power save. Running gives ACTIVE_SEARCHING. Idle walks the chain below and the first
         * match wins. ACTIVE_IMPACT then overrides any authenticated result. Example: Idle, GPS
         * not listening, no non-start reasons, NoLo off and location permission missing gives
         * ACTIVE_IDLE_LOCATION_PERMISSION_MISSING, even in standby.
         */
        private ServiceState computeServiceState() {
            ServiceState state = ServiceState.NO_AUTH;
            if (authenticated) {
                if (this.state instanceof TelematicsManagerState.Recording) {
                    state = ServiceState.ACTIVE_RECORDING;
                    if (!batteryMonitor.isBatteryOkToRecordDrive(false) ||
                            standbyModeManager.isInStandby() ||
                            BatteryOptimizationUtils.isInPowerSave(env.getContext())) {
                        state = ServiceState.ACTIVE_RECORDING_REDUCED_POWER;
                        CLog.v(TAG, "notifyListener: ACTIVE_RECORDING_REDUCED_POWER");
                    }
                } else if (this.state instanceof TelematicsManagerState.Running) {
                    state = ServiceState.ACTIVE_SEARCHING;
                } else {
                    state = ServiceState.ACTIVE_IDLE;
                    // An active GPS listener counts as searching even while Idle. It is checked
                    // before non-start reasons, so it takes precedence over SUSPENDED.
                    if (locationManager.isGpsListening()) {
                        state = ServiceState.ACTIVE_SEARCHING;
                    } else if (!nonStartManager.getNonStartReasons().isEmpty()) {
                        state = ServiceState.SUSPENDED;
                    } else if (!env.getInternalConfiguration().isNoLoEnabled() &&
                            !PermissionUtils.hasFullGpsPermissions(env.getContext())) {
                        state = ServiceState.ACTIVE_IDLE_LOCATION_PERMISSION_MISSING;
                    } else if (!env.getInternalConfiguration().isNoLoEnabled() &&
                            !PermissionUtils.isGpsEnabled(env.getContext())) {
                        state = ServiceState.ACTIVE_IDLE_LOCATION_DISABLED;
                    } else if (!PermissionUtils.hasUserActivityPermissions(env.getContext())) {
                        state = ServiceState.ACTIVE_IDLE_ACTIVITY_RECOGNITION_PERMISSION_MISSING;
                    } else if (standbyModeManager.isInStandby()) {
                        state = ServiceState.ACTIVE_IDLE_TAG_MODE_STANDBY;
                    } else if (BatteryOptimizationUtils.isInPowerSave(env.getContext())) {
                        state = ServiceState.ACTIVE_IDLE_TAG_MODE_POWER_SAVE;
                    } else if (!batteryMonitor.isBatteryOkToRecordDrive(false)) {
                        state = ServiceState.ACTIVE_IDLE_TAG_MODE_LOW_BATTERY;
                    }
                }
                if (impactMonitor.isImpactDetectionActive()) {
                    state = ServiceState.ACTIVE_IMPACT;
                }
            }
            return state;
        }

        /**
         * Runs teardown once: aborting is set under the outer lock, and a second call returns at
         * once. The auth subscription is disposed first so no new auth messages arrive. The
         * recording request is ended before the wake lock is released. Receivers are unregistered
         * before the queue is cleared and the looper quit, so they stop feeding it first.
         */
        private void destroyHandler() {
            synchronized (TelematicsManager.this) {
                if (aborting) {
                    return;
                }

                aborting = true;
            }

            if (authSubscription != null && !authSubscription.isDisposed()) {
                authSubscription.dispose();
            }

            CLog.i(TAG, "destroyLocalServiceHandler start, ran for "
                    + (Clock.elapsedRealtime() - startTimeMs));

            lowerRecordingLevel();

            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }

            locationManager.onServiceStop();
            ServiceUtils.scheduleBackgroundJobs(TAG, env.getContext());
            DebugUtils.toast(env.getContext(), TAG, "Stopped Driving Monitor", false);

            unregisterReceivers();
            removeCallbacksAndMessages(null);
            // quitSafely finishes messages already due and then stops; the queue was just emptied,
            // so the thread ends after the current message.
            getLooper().quitSafely();
            CLog.i(TAG, "onDestroyLocalServiceHandler finished");
        }


        /**
         * Logs the reason and runs destroyHandler. Both callers force an Idle state with FORCED
         * first.
         */
        private void stopSelf(String reason) {
            CLog.i(TAG, "stopSelf: " + reason);
            destroyHandler();
        }

        /**
         * Central intent dispatcher on the service thread. A first switch handles stop-service and
         * notify-listener in any auth state. Every other action is dropped while unauthenticated
         * and otherwise dispatched by the second switch.
         */
        private void onReceiveIntent(Intent intent) {
            String action = intent.getAction();
            CLog.d(TAG, "onReceiveIntent thread=" + Thread.currentThread().getName() + " action=" + action);
            if (action == null) {
                CLog.e(TAG, "onReceiveIntent: null action");
                return;
            }
            setEvent(action);

            switch (action) {
                case "com.talvario.action.ACTION_STOP_SERVICE":
                    // Delay codes: 0 runs the background-timeout check now, which may keep the
                    // service alive; 1 forces Idle with FORCED and tears down at once; 2 arms a 30
                    // s deadline, ignored if a later one exists. Any other value does nothing.
                    int delay = intent.getIntExtra("com.talvario.extra.EXTRA_STOP_SERVICE_DELAY", 0);
                    CLog.i(TAG, "Received intent to stop service, delay=" + delay);

                    if (delay == 0) {
                        // Any pending timeout is removed first, so exactly one check runs
                        // immediately.
                        serviceHandler.removeMessages(BACKGROUND_SERVICE_LIMIT_TIMEOUT);
                        serviceHandler.sendEmptyMessage(BACKGROUND_SERVICE_LIMIT_TIMEOUT);
                    } else if (delay == 1) {
                        changeState(new TelematicsManagerState.Idle(DriveStartStopMethod.FORCED));
                        stopSelf("ACTION_STOP_SERVICE");
                    } else if (delay == 2) {
                        scheduleServiceShutdown(30000);
                    }
                    return;
                case "com.talvario.action.ACTION_NOTIFY_LISTENER":
                    CLog.d(TAG, "Notify Listener");
                    notifyListeners();
                    return;
            }

            if (!authenticated) {
                CLog.di(TAG, "onReceiveIntent", "NOAUTH");
                return;
            }

            switch (action) {
                case Intent.ACTION_SCREEN_ON:
                    CLog.v(TAG, "screen on received");
                    bluetoothTracker.recordScreenState();
                    return;
                case Intent.ACTION_SCREEN_OFF:
                    CLog.v(TAG, "screen off received");
                    bluetoothTracker.recordScreenState();
                    return;
                case Intent.ACTION_USER_PRESENT:
                    CLog.v(TAG, "screen: user present received");
                    bluetoothTracker.recordScreenState();
                    env.getEventsManager().record(DeviceEvent.USER_PRESENT);
                    return;
                case Intent.ACTION_SHUTDOWN:
                    env.getTupleWriter().record(new UITuple(UITuple.UIEvent.SHUTDOWN), true);
                    return;
                case Intent.ACTION_POWER_CONNECTED:
                case Intent.ACTION_POWER_DISCONNECTED:
                    // Both plug events trigger the same battery check.
                    batteryMonitor.inTripBatteryCheck();
                    return;
                // A configuration change may switch the detector type or disable detection, so
                // detectors are re-chosen and the published state is re-derived.
                case "com.talvario.action.CONFIGURATION_CHANGED":
                    reinitializeDrivingDetector();
                    notifyListeners();
                    return;
                case "com.talvario.action.ACTION_TAG_CONNECTION_CHANGED":
                    CLog.d(TAG, "ACTION_TAG_CONNECTION_CHANGED");

                    // A missing extra defaults to connected, so an intent without it also pushes
                    // the deadline to 60 s. A disconnection leaves the deadline as it is.
                    boolean connected = intent.getBooleanExtra("extra.TAG_CONNECTED_STATE", true);
                    if (connected) {
                        scheduleServiceShutdown(60000);
                    }
                    return;
                case "com.talvario.cms.action.ACTION_USER_ACTIVITY_RECEIVED":
                    CLog.v(TAG, "Received ACTION_USER_ACTIVITY_DATA");
                    UserActivity activity = cmsProvider.getUserActivity(intent);
                    tripDetector.addUserActivity(activity);
                    break;

                // A sensed tag with a MAC extends the deadline to 60 s. If a drive is already
                // being recorded it only logs, noting any different MAC. Otherwise it restarts a
                // five-minute ON_TAG_SENSED_TIMEOUT and falls through to be handled as a tag
                // start.
                case "com.talvario.action.TAG_SENSED":
                    CLog.d(TAG, "ACTION_TAG_SENSED");

                    String tagMacAddress = intent.getStringExtra("extra.TAG_CONNECTED_MAC");
                    if (tagMacAddress == null) {
                        CLog.e(TAG, "ACTION_TAG_SENSED missing EXTRA_TAG_CONNECTED_MAC");
                        return;
                    }

                    scheduleServiceShutdown(60000);

                    RecordingDrive onGoingTrip = tripRecorder.getCurrentDrive();
                    if (onGoingTrip != null) {
                        CLog.i(TAG, new StringBuilder("ACTION_TAG_SENSED: currently recording trip with ")
                                        .append(onGoingTrip.tagMacAddress).append(tagMacAddress.equals(onGoingTrip.tagMacAddress) ? "" : " but sensed ".concat(tagMacAddress)).toString());
                        return;
                    } else {
                        // we have no trip for the sensed tag, start a timeout which
                        // ultimately stops an ongoing trip
                        removeMessages(ON_TAG_SENSED_TIMEOUT);
                        // 5 × 60 × 1000 = 300000 ms.
                        int fiveMinutesMs = 1000 * 60 * 5;
                        sendEmptyMessageDelayed(ON_TAG_SENSED_TIMEOUT, fiveMinutesMs);
                        // fall-through
                    }
                // Shared trip start/stop path, also entered by fall-through from TAG_SENSED. In
                // order: build the tuple and optional tag status; reject a tag start with no
                // identity; attach a late tag status to its running trip; apply the non-start,
                // manual-start and same-level filters; then switch level and state and start or
                // stop everything tied to a trip.
                case "com.talvario.action.START_STOP_CHANGE":
                    // a sensed tag is handled as a tag start
                    String traceStr = VeracodeKt.stripCrlf(intent.getStringExtra("extra.TAG_CONNECTED_MAC"));

                    StartStopTuple startStopTuple;
                    TagStatus tagStatus = null;

                    if ("com.talvario.action.START_STOP_CHANGE".equals(action)) {
                        // The tuple comes from the parcelable extra and is dereferenced below
                        // without a null check, so every START_STOP_CHANGE sender must include it.
                        startStopTuple = intent.getParcelableExtra("com.talvario.extra.START_STOP_CHANGE");
                        if (intent.hasExtra("com.talvario.extra.TAG_STATUS")) {
                            String statusJson = intent.getStringExtra("com.talvario.extra.TAG_STATUS");
                            // The TypeToken gives Gson the TagStatus type. The parsed status then
                            // supplies the MAC used to match a running trip.
                            tagStatus = GsonHelper.getGson().fromJson(statusJson, new TypeToken<TagStatus>() {
                            }.getType());
                            traceStr = tagStatus.getTagMacAddress();
                        }
                    } else {
                        // TAG_SENSED builds a tag start tuple from the trigger extra.
                        String trigger = VeracodeKt.stripCrlf(intent.getStringExtra("extra.EXTRA_TAG_TRIP_START_TRIGGER"));
                        startStopTuple = StartStopTuple.getTagStart(trigger);
                    }

                    // A HIGH tag start needs some tag identity: a parsed status or a MAC. Example:
                    // a TAG HIGH tuple with neither a TAG_STATUS extra nor a MAC extra is dropped
                    // here.
                    if (startStopTuple.getMethod() == DriveStartStopMethod.TAG &&
                            startStopTuple.getLevel() == RecordingLevel.HIGH &&
                            tagStatus == null && (traceStr == null)) {
                        CLog.e(TAG, "OOOPS! No tag status or address were available at trip start!");
                        return;
                    }

                    CLog.v(TAG, "START_STOP_CHANGE " + startStopTuple);
                    RecordingLevel level = startStopTuple.getLevel();

                    /*
                     * Process in-trip arrival of tag status before the trip start is processed
                     */
                    if ("com.talvario.action.START_STOP_CHANGE".equals(action) &&
                            startStopTuple.getMethod() == DriveStartStopMethod.TAG &&
                            startStopTuple.getLevel() == RecordingLevel.HIGH &&
                            tagStatus != null) {

                        // The sensed-tag timeout is cancelled as soon as a tag status arrives,
                        // whether or not a matching trip is found.
                        removeMessages(ON_TAG_SENSED_TIMEOUT);
                        RecordingDrive drive = tripRecorder.getCurrentDrive();
                        // Matching is by MAC against the drive being recorded. A match attaches
                        // the status, restarts its tick and forwards the intent without starting a
                        // second trip. No match continues to the normal start below.
                        if (drive != null && traceStr != null && traceStr.equals(drive.tagMacAddress)) {
                            CLog.i(TAG, "ACTION_START_STOP_CHANGE: trip for " + traceStr + " has connected");
                            tripRecorder.onTagTripConnection(tagStatus);
                            removeMessages(PUSH_TAG_STATUS_TICK);
                            sendMessage(obtainMessage(PUSH_TAG_STATUS_TICK, tagStatus));
                            CLog.i(TAG, "Tag Status JSON: " + GsonHelper.getGson().toJson(tagStatus));

                            // Sent as an explicit broadcast, so BgTripReceiver gets the same
                            // intent with all its extras.
                            intent.setClass(env.getContext(), BgTripReceiver.class);
                            env.getContext().sendBroadcast(intent);
                            return;
                        } else {
                            CLog.i(TAG, "ACTION_START_STOP_CHANGE: did not find existing trip for " + traceStr);
                            // fall-through to start code below
                        }
                    }

                    // start trip requests needs to check in with nonstart manager
                    if (level == RecordingLevel.HIGH &&
                            startStopTuple.getMethod() != DriveStartStopMethod.MANUAL) {
                        List nonStartReasons = nonStartManager.getNonStartReasons();
                        if (!nonStartReasons.isEmpty()) {
                            DebugUtils.toast(env.getContext(), TAG, "start trip rejected: " + StringUtils.getString(nonStartReasons), false);
                            return;
                        }
                    }

                    boolean isAutoOrTagStop = startStopTuple.getMethod() == DriveStartStopMethod.AUTOMATIC ||
                            startStopTuple.getMethod() == DriveStartStopMethod.TAG;

                    boolean prevInTrip = this.state instanceof TelematicsManagerState.Recording;
                    // Protects manual trips: an automatic or tag stop that arrives while a
                    // manually started trip records is ignored. Stops with other methods, such as
                    // FORCED or INVALID_LOCATION, still end it.
                    if (level == RecordingLevel.LOW && isAutoOrTagStop && prevInTrip) {
                        TelematicsManagerState.Recording recordingState = (TelematicsManagerState.Recording) this.state;
                        DriveStartStopMethod prevMethod = recordingState.getStartStopMethod();
                        if (prevMethod == DriveStartStopMethod.MANUAL) {
                            CLog.i(TAG, "last start was manual so not stopping");
                            return;
                        }
                    }

                    // The level must differ from the current recording status: HIGH is accepted
                    // only when not Recording, and LOW only when Recording. Example: a LOW tuple
                    // while Idle or Running gives false != false, so it is dropped with a warning.
                    // A HIGH tuple while Running starts a trip.
                    boolean changedLevel = ((level == RecordingLevel.HIGH) != prevInTrip);

                    if (!changedLevel) {
                        CLog.w(TAG, "Received " + level + " when already " + level);
                        return;
                    }

                    // From here on the change is committed. The start detector is reset and the
                    // anomaly checker is told the new trip state before the drive record changes.
                    bluetoothState.reset(TAG, "START_STOP");
                    anomalyChecker.onTripStateChanged(level == RecordingLevel.HIGH);

                    // A start carries the current battery drain rate; a stop discards the pending
                    // battery point instead.
                    if (level == RecordingLevel.HIGH) {
                        startStopTuple.setBatteryDrainRate(batteryMonitor.getBatteryDrainRate());
                    } else {
                        batteryMonitor.discardBatteryPoint();
                    }

                    // The drive record assigns the drive ID for this change. It is written into
                    // the tuple before any recording or broadcast uses it.
                    String driveId = tripRecorder.changeRecordingLevel(startStopTuple, traceStr);
                    startStopTuple.setDriveId(driveId);
                    RawModeTuple rawMode = null;
                    // Only a start counts a new trip and computes the raw-mode tuple, which also
                    // reconfigures the filter engine. For a stop, rawMode stays null.
                    if (level == RecordingLevel.HIGH) {
                        driveDb.incrementTripCount();
                        rawMode = tripRecorder.filterEngineRawMode(startStopTuple.getDriveId());
                        env.getFilterEngine().reconfigureFilterEngineIfNecessary(rawMode.getRawMode());
                    }

                    // switch between in and out of trip states
                    if (level == RecordingLevel.HIGH) {
                        // The move to Recording raises the recording level, starts trip location
                        // and impact detection and sets the FGS requirement, all before the start
                        // tuple is written.
                        changeState(new TelematicsManagerState.Recording(startStopTuple.getMethod()));
                        CLog.i(TAG, "Trip started (state=Recording) with drive ID=" +
                                startStopTuple.getDriveId() + " method=" + startStopTuple.getMethod());
                        eventCounter = 1;
                        // Analytics receive the drive ID with its hyphens removed, for example
                        // a-b-c becomes abc.
                        analyticsManager.startDrive(startStopTuple.getDriveId().replaceAll("-", ""));
                    } else {
                        changeState(new TelematicsManagerState.Idle());
                        CLog.i(TAG, "Trip stopped (state=Idle) for drive ID=" +
                                startStopTuple.getDriveId() + " method=" + startStopTuple.getMethod());
                        analyticsManager.stopDrive(startStopTuple.getDriveId().replaceAll("-", ""));
                    }

                    // The counter is read and then incremented, so the start tuple of a trip is
                    // numbered 1.
                    startStopTuple.setCount(eventCounter++);
                    env.getTupleWriter().record(startStopTuple);
                    env.getTupleWriter().record(rawMode);

                    if (level == RecordingLevel.HIGH) {
                        // Drive-start ticks begin only when the configured frequency is positive;
                        // otherwise the tuples are written just once.
                        long delay = env.getInternalConfiguration().getDriveStartTickFrequencyMs();
                        if (delay > 0) {
                            sendMessageDelayed(
                                    obtainMessage(PUSH_DRIVE_START_TICK,
                                            new DriveStartTickMessage(startStopTuple, rawMode)),
                                    delay);
                        }

                        // A tag start that came with a status attaches it now and starts the
                        // status tick immediately.
                        if (tagStatus != null) {
                            tripRecorder.onTagTripConnection(tagStatus);
                            removeMessages(PUSH_TAG_STATUS_TICK);
                            sendMessage(obtainMessage(PUSH_TAG_STATUS_TICK, tagStatus));
                            CLog.i(TAG, "Tag Status JSON: " + GsonHelper.getGson().toJson(tagStatus));
                        }
                    } else {
                        // A stop cancels both repeating tick chains.
                        removeMessages(PUSH_DRIVE_START_TICK);
                        removeMessages(PUSH_TAG_STATUS_TICK);
                    }

                    DebugUtils.toast(env.getContext(), TAG, ((level == RecordingLevel.HIGH) ?
                            "Starting " : "Stopping ") +
                            startStopTuple.getMethod() +
                            " trip! driveid=" + StringUtils.getShortenedString(startStopTuple.getDriveId()) +
                            ((startStopTuple.getCannedTripIdentifier() != null) ?
                                    (" can=" + startStopTuple.getCannedTripIdentifier() + " ") :
                                    "") +
                            ((startStopTuple.getTrigger() != null) ? (" " + startStopTuple.getTrigger()) : ""), false);

                    // Built here but sent at different times: immediately for a start, and for a
                    // stop only when the upload callback runs.
                    final Intent recordingIntent = new Intent("com.talvario.action.RECORDING_STATE_CHANGE");
                    // The RecordingLevel is stored as a Parcelable extra, so this cast succeeds
                    // only if the enum implements Parcelable.
                    recordingIntent.putExtra("com.talvario.extra.RECORDING_STATE_CHANGE_DATA", (Parcelable) level);
                    if (tagStatus != null) {
                        recordingIntent.putExtra("com.talvario.extra.EXTRA_RECORDING_TAG_MAC_ADDRESS", tagStatus.getTagMacAddress());
                        recordingIntent.putExtra("com.talvario.extra.EXTRA_RECORDING_TAG_TRIP_NUMBER", tagStatus.getTripCount());
                    }
                    CLog.d(TAG, "sent ACTION_RECORDING_STATE_CHANGE broadcast mode=" + level);

                    // Distraction tracking is reset on both starts and stops.
                    bluetoothTracker.reset();
                    if (level == RecordingLevel.HIGH) {
                        env.getFilterEngineTimeLogger().logCurrentTime();
                        tickUploader.onTripStart();
                        batteryMonitor.inTripBatteryCheck();
                        bluetoothTracker.poll();
                        // A rooted device is recorded as a device event at each trip start.
                        if (RootUtil.isDeviceRooted()) {
                            env.getEventsManager().record(DeviceEvent.DEVICE_IS_JAILBROKEN);
                        }

                        scheduleInTripPing();
                        passiveSensor.start();
                        activeSensor.start();
                        distractionMonitor.onTripStart();
                        liveTracker.onTripStart(startStopTuple, traceStr);

                        // local broadcast that a trip recording is started
                        env.getLocalBroadcastManager().sendBroadcast(recordingIntent);


                        // fire ACTIVE_TRIP_PING message, this will keep recurring periodically
                        Message nextMsg = Message.obtain();
                        nextMsg.what = ACTIVE_TRIP_PING;
                        nextMsg.obj = startStopTuple;
                        serviceHandler.sendMessageDelayed(nextMsg, ACTIVE_TRIP_PING_INTERVAL_MS);
                    } else {
                        // When configuration skips trip-end active idle and the service does not
                        // prefer the foreground, no listener update is made for this stop, neither
                        // now nor after the upload.
                        boolean skipIdleSetting = env.getInternalConfiguration().isTripEndActiveIdleSkipped() &&
                                !env.getConfiguration().isRunningServiceInForegroundPreferred();

                        // notify that trip end and active idle have changed
                        if (!skipIdleSetting) {
                            notifyListeners();
                        }

                        // The upload result decides what follows. On success, ACTION_STOP_SERVICE
                        // is sent with delay 0, which runs the background check; external
                        // detectors use delay 2, a 30 s deadline, and still notify listeners. On
                        // failure, the deadline is extended by 30 s and listeners are notified.
                        tickUploader.onTripStop(startStopTuple, new TickUploadCallback() {
                            @Override
                            public void finished(boolean uploadFailed) {
                                env.getLocalBroadcastManager().sendBroadcast(recordingIntent);
                                final Intent tripListIntent = new Intent("com.talvario.action.LOCAL_TRIP_LIST_CHANGED");
                                env.getLocalBroadcastManager().sendBroadcast(tripListIntent);

                                boolean activeNotifyNeeded = true;
                                if (!uploadFailed) {
                                    final Intent stopIntent = new Intent("com.talvario.action.ACTION_STOP_SERVICE");

                                    int delay = 0;
                                    activeNotifyNeeded = false;
                                    if (env.getConfiguration().getActiveDriveDetector() == DriveDetectorType.EXTERNAL_ONLY ||
                                            env.getConfiguration().getActiveDriveDetector() == DriveDetectorType.EXTERNAL_WITH_TAG) {
                                        activeNotifyNeeded = true;
                                        delay = 2;
                                    }
                                    stopIntent.putExtra("com.talvario.extra.EXTRA_STOP_SERVICE_DELAY", delay);
                                    env.getLocalBroadcastManager().sendBroadcast(stopIntent);
                                } else {
                                    CLog.v(TAG, "Could not upload: extending service");
                                    scheduleServiceShutdown(30000);
                                }

                                // post-trip upload was done, notify that changes were made...
                                if (!skipIdleSetting && activeNotifyNeeded) {
                                    notifyListeners();
                                }
                            }
                        });
                        // Trip-only components stop right after the upload is requested, without
                        // waiting for its callback.
                        passiveSensor.stop();
                        activeSensor.stop();
                        distractionMonitor.onTripStop();
                        liveTracker.onTripEnd();

                        // stop tracking in-trip pings
                        serviceHandler.removeMessages(ACTIVE_TRIP_PING);
                    }
                    // After every accepted start or stop, the country baseline is reset and the
                    // heartbeat is re-armed 30 s out instead of its usual 60 s.
                    validCountry = true;
                    serviceHandler.removeMessages(LOCATION_PING);
                    serviceHandler.sendEmptyMessageDelayed(LOCATION_PING, 30000);

                    // Only real START_STOP_CHANGE intents are forwarded; a TAG_SENSED intent that
                    // fell through is not.
                    if ("com.talvario.action.START_STOP_CHANGE".equals(action)) {
                        // let BgTripReceiver progress with the same intent
                        intent.setClass(env.getContext(), BgTripReceiver.class);
                        env.getContext().sendBroadcast(intent);
                    }
                    break;
                // Any parsable event triggers an immediate distraction poll; unparsable ones are
                // ignored.
                case "com.talvario.action.ACTION_BT_AUTO":
                    BtAutoEvent btAutoEvent = BtAutoEvent.fromIntent(intent);
                    if (btAutoEvent != null) {
                        CLog.i(TAG, "BtAuto " + btAutoEvent);
                        bluetoothTracker.poll();
                    }
                    break;
                // The detector's belief picks the next state and how long to keep the service. PB
                // enters Running for the passive-burst duration, or 30 s. DR queues an automatic
                // start unless already Recording or recording is disabled. ND goes to Idle with no
                // new deadline. Any other belief enters Running, requests a GPS burst and holds 30
                // s. A missing extra defaults to AM's value, and an unknown value returns.
                case "com.talvario.action.ACTION_TRIP_START_DETECTED":
                    int beliefValue = intent.getIntExtra("com.talvario.EXTRA_TRIP_START_DETECTED_BELIEF",
                            DetectorBelief.AM.getValue());
                    DetectorBelief belief = DetectorBelief.fromValue(beliefValue);

                    if (belief != null) {
                        CLog.i(TAG, "Received ACTION_TRIP_START_DETECTED, belief=" + belief);
                    } else {
                        CLog.w(TAG, "Received ACTION_TRIP_START_DETECTED,  invalid EXTRA_TRIP_START_DETECTED_BELIEF="
                                + beliefValue);
                        return;
                    }

                    // A value that is zero or negative leaves the deadline alone; ND sets -1 for
                    // that reason.
                    long delayUntilShutdown = 0;
                    switch (belief) {
                        case PB:
                            changeState(new TelematicsManagerState.Running(belief));

                            if (env.getInternalConfiguration().getPassiveBurstWakelockEnabled()) {
                                long value = env.getInternalConfiguration().getPassiveBurstDurationMs();
                                wakeLock.acquire(value);
                                delayUntilShutdown = value;
                            } else {
                                delayUntilShutdown = 30000;
                            }
                            break;

                        case DR:     // Driving
                            if (state instanceof TelematicsManagerState.Recording) {
                                return;
                            }

                            // The start reason stays UNKNOWN when the extra is absent or null.
                            PhoneOnlyStartReason startReason = PhoneOnlyStartReason.UNKNOWN;
                            if (intent.hasExtra("com.talvario.EXTRA_TRIP_START_DETECTED_START_REASON")) {
                                Serializable ser = intent.getSerializableExtra("com.talvario.EXTRA_TRIP_START_DETECTED_START_REASON");
                                if (ser != null) {
                                    startReason = (PhoneOnlyStartReason) ser;
                                }
                            }
                            boolean explicitNoLo = intent.getBooleanExtra("com.talvario.EXTRA_TRIP_START_DETECTED_NO_LO", false);
                            // With recording disabled, this returns before the detector is
                            // notified and before any deadline is set.
                            if (!nonStartManager.isTripRecordingEnabled()) {
                                CLog.w(TAG, "notifyAutoStart: trip recording disabled " + startReason);
                                return;
                            }

                            // In this branch the detector is told about the start every time. A
                            // start command is queued only when the detector is enabled, which
                            // reinitializeDrivingDetector allows only for the legacy phone-only
                            // type.
                            tripDetector.notifyAutoStart(startReason, explicitNoLo);
                            if (tripDetector.isEnabled()) {
                                sendAutoStartCommand(startReason, explicitNoLo);
                            }
                            delayUntilShutdown = 30000;
                            break;

                        case ND:
                            CLog.w(TAG, "Received ACTION_TRIP_START_DETECTED with belief NOT_DRIVING");
                            changeState(new TelematicsManagerState.Idle());
                            delayUntilShutdown = -1;
                            break;
                        default:
                            changeState(new TelematicsManagerState.Running(belief));

                            if (env.getInternalConfiguration().getAmbiguousWakelockEnabled()) {
                                wakeLock.acquire(60_000);
                            }

                            // request a GPS burst
                            locationManager.requestGpsBurst();
                            delayUntilShutdown = 30000;
                            break;
                    }

                    if (delayUntilShutdown > 0) {
                        scheduleServiceShutdown(delayUntilShutdown);
                    }

                    break;
                // Only GPS fixes update the current drive location and the auto-stop detector.
                // Other providers, and intents without a location, are ignored.
                case "com.talvario.action.ACTION_LOCATION_RECEIVED":
                    Location platformLocation = intent.getParcelableExtra(LocationManager.KEY_LOCATION_CHANGED);

                    if (platformLocation != null) {
                        com.talvario.sdk.tuple.Location loc =
                                new com.talvario.sdk.tuple.Location(platformLocation);
                        CLog.v(TAG, "ACTION_LOCATION_RECEIVED " + loc);

                        if (loc.isGPS()) {
                            tripRecorder.updateCurrentDriveLocation(loc);

                            // Do auto-stop stuff with fine-level location
                            tripDetector.addLocation(loc);
                        }
                    }
                    break;
                // Only QUOTE_REQUESTED is recognised; any other value is logged as unknown.
                case "com.talvario.action.LOG_USER_ACTION":
                    String actionString = intent.getExtras().getString(("com.talvario.extra.LOG_USER_ACTION"));
                    if ("QUOTE_REQUESTED".equals(actionString)) {
                        env.getEventsManager().record(DeviceEvent.QUOTE_REQUESTED);
                        CLog.i(TAG, "QUOTE_REQUESTED");
                    } else {
                        CLog.w(TAG, "Log user action unknown=" + actionString);
                    }
                    break;
                // A battery status change only logs and re-derives the published state, which can
                // move between normal, reduced-power or low-battery states.
                case "action.ACTION_BATTERY_STATUS":
                    CLogUtils.logVerbose(
                            "Battery level change: ok=",
                            TAG,
                            intent.getExtras().getBoolean("extra.EXTRA_IS_RECORDING_ACTIVE")
                    );
                    notifyListeners();
                    return;
                default:
                    CLog.w(TAG, "received unknown action=" + action);
            }
        }

        /**
         * Runs an anomaly check tagged start_stop on every Recording or Idle transition, then logs
         * the level, app importance and method.
         */
        private void logRecordingLevelChange(RecordingLevel level, DriveStartStopMethod method) {
            anomalyChecker.checkNow("start_stop");
            CLog.i(TAG, "activateRecordingLevelChange level=" + level +
                    " importance=" + BatteryOptimizationUtils.getAppImportance() +
                    " method=" + method);
        }

        /**
         * On loss of authentication, ends a running trip directly through changeState instead of a
         * queued stop, so no stop tuple is written. It then re-chooses detectors and publishes,
         * which gives NO_AUTH because the flag is already false.
         */
        private void deregisterDevice() {
            CLog.i(TAG, "DeregisterDevice start");
            if (state instanceof TelematicsManagerState.Recording) {
                changeState(new TelematicsManagerState.Idle());
                CLog.i(TAG, "Stopped drive");
            }
            reinitializeDrivingDetector();

            notifyListeners();

            CLog.d(TAG, "DeregisterDevice end");
        }

        /**
         * Tells local listeners whether the service counts as running: false on every entry into
         * Idle, and true when leaving Idle.
         */
        public void broadcastServiceRunning(boolean isRunning) {
            Intent intent = new Intent("com.talvario.action.ACTION_SERVICE_RUNNING");
            intent.putExtra("com.talvario.extra.EXTRA_IS_SERVICE_RUNNING", isRunning);
            env.getLocalBroadcastManager().sendBroadcast(intent);
        }

        /**
         * Moves the single shutdown deadline later, never earlier. Zero is ignored and values over
         * 10 minutes are capped. Example: with a deadline 50 s away, a 30 s request is ignored,
         * while a 60 s request replaces the pending timeout with one 60 s out. The
         * ACTION_TRIP_START_DETECTED path filters out its -1 before calling.
         */
        public void scheduleServiceShutdown(long millis) {
            if (millis == 0) {
                return;
            }
            if (millis > MAX_SHUTDOWN_DELAY_MS) {
                millis = MAX_SHUTDOWN_DELAY_MS;
            }
            long deadline = Clock.elapsedRealtime() + millis;
            if (shutdownDeadlineMs > deadline) {
                CLog.v(TAG, "scheduleServiceShutdown " + millis + " ignored");
                return;
            } else {
                CLog.v(TAG, "scheduleServiceShutdown " + millis + " used");
            }

            shutdownDeadlineMs = deadline;
            // Removing first keeps a single pending timeout that matches shutdownDeadlineMs.
            removeMessages(BACKGROUND_SERVICE_LIMIT_TIMEOUT);
            sendEmptyMessageDelayed(BACKGROUND_SERVICE_LIMIT_TIMEOUT, millis);
        }

        /**
         * Adapter called inside runBlocking. It returns the coordinator's suspend result, or the
         * suspension marker, so the coroutine machinery can complete; the scope argument is
         * unused.
         */
        private Object requestOrEndRecording(boolean enabled, CoroutineScope s, Continuation continuation) {
            if (enabled) {
                CLog.d(TAG, "Requesting recording");
                return recordingCoordinator.requestRecording(RecordingType.Driving, continuation);
            } else {
                CLog.d(TAG, "Ending recording request");
                return recordingCoordinator.endRecordingRequest(RecordingType.Driving, continuation);
            }
        }

        private Object endRecordingRequest(CoroutineScope s, Continuation continuation) {
            return recordingCoordinator.endRecordingRequest(RecordingType.Driving, continuation);
        }

        /**
         * Queues a stop as a START_STOP_CHANGE intent rather than stopping in place, so it runs
         * after the current message and passes every stop filter.
         */
        private void sendStopCommand(DriveStartStopMethod method) {
            Message messageToSend = Message.obtain();
            messageToSend.what = ON_INTENT_RECEIVED;
            Intent stopIntent = new Intent("com.talvario.action.START_STOP_CHANGE");
            stopIntent.putExtra("com.talvario.extra.START_STOP_CHANGE", StartStopTuple.getStop(method));
            messageToSend.obj = stopIntent;
            serviceHandler.sendMessage(messageToSend);
        }

        /**
         * Queues an automatic start the same way. When handled, it is still subject to non-start
         * reasons and the same-level check.
         */
        private void sendAutoStartCommand(PhoneOnlyStartReason startReason, Boolean explicitNoLo) {
            Message messageToSend = Message.obtain();
            messageToSend.what = ON_INTENT_RECEIVED;
            Intent startIntent = new Intent("com.talvario.action.START_STOP_CHANGE");
            startIntent.putExtra("com.talvario.extra.START_STOP_CHANGE",
                    StartStopTuple.getAutomaticStart(explicitNoLo, startReason));
            messageToSend.obj = startIntent;
            serviceHandler.sendMessage(messageToSend);
        }

        /**
         * Generic form of the same queuing, used for stop intents produced by the phone-only
         * detector.
         */
        private void sendIntentMessage(Intent intent) {
            Message tagMm = Message.obtain();
            tagMm.what = ON_INTENT_RECEIVED;
            tagMm.obj = intent;
            serviceHandler.sendMessage(tagMm);
        }

        /**
         * The one place the state changes and its side effects run; equal states return early with
         * none. Recording raises the recording level and starts trip location and impact
         * detection. Idle reverses each of those and broadcasts not-running. Running has no branch
         * of its own, but like Recording it sets the FGS requirement and broadcasts running when
         * leaving Idle. Example: Idle to Running only broadcasts running, requires FGS and
         * notifies.
         */
        public void changeState(TelematicsManagerState newState) {
            if (newState.equals(state)) {
                return; // no change
            }

            CLog.i(TAG, "Changing state: " + state.asCallSite() + " -> " + newState.asCallSite());
            TelematicsManagerState oldState = state;
            // Assigned before the side effects, so computeServiceState, called at the end, sees
            // the new state.
            this.state = newState;

            if (newState instanceof TelematicsManagerState.Recording) {
                TelematicsManagerState.Recording recording = (TelematicsManagerState.Recording) newState;
                tripStateRepository.onTripStarted(recording.getStartStopMethod());
                disallowClockJumps();
                raiseRecordingLevel();
                locationManager.startTrip(120000);
                impactCoordinator.requestImpactDetection(ImpactDetectionReason.Driving);
                logRecordingLevelChange(recording.getRecordingLevel(), recording.getStartStopMethod());
            } else if (newState instanceof TelematicsManagerState.Idle) {
                TelematicsManagerState.Idle idle = (TelematicsManagerState.Idle) newState;
                tripStateRepository.onTripStopped();
                allowClockJumps();
                lowerRecordingLevel();
                locationManager.stopTrip(idle.getStartStopMethod());
                impactCoordinator.endImpactRequest(ImpactDetectionReason.Driving);
                logRecordingLevelChange(idle.getRecordingLevel(), idle.getStartStopMethod());
                broadcastServiceRunning(false);
            }

            // Only the edge from Idle to a non-Idle state broadcasts true; Running to Recording
            // does not broadcast again.
            if (oldState instanceof TelematicsManagerState.Idle && !(newState instanceof TelematicsManagerState.Idle)) {
                broadcastServiceRunning(true);
            }

            // Maintain FGS requirement based on state
            fgsRequirement.setRequired(!(newState instanceof TelematicsManagerState.Idle));

            notifyListeners();
        }


        /**
         * Captures the state and reasons computed on the service thread and applies them on the
         * main thread.
         */
        private void postNotifyListener(ServiceState sstate,
                                        List reasons) {
            mainHandler.post(() -> LocalServiceHandler.this.notifyListener(sstate, reasons));
        }

        /**
         * Drops unchanged states. The same state is republished only for SUSPENDED with non-null
         * reasons that differ from the last ones. Example: SUSPENDED to SUSPENDED with reasons
         * going from one entry to two updates lastNonStartReasons and the holder, while
         * ACTIVE_IDLE to ACTIVE_IDLE is dropped.
         */
        private void notifyListener(ServiceState sstate,
                                    List reasons) {
            ServiceState prev = serviceStateHolder.getState().getValue();
            if (prev == sstate && (sstate != ServiceState.SUSPENDED ||
                    reasons == null || NonStartReasons.equalLists(reasons, lastNonStartReasons))) {
                CLog.v(TAG, "notifyListener: " + sstate + " (unchanged)");
                return;
            } else {
                CLog.i(TAG, "notifyListener: " + prev + " (" + lastNonStartReasons + ")" +
                        "->" + sstate + " (" + reasons + ")");
                lastNonStartReasons = reasons;
            }
            serviceStateHolder.setState(sstate);
        }
    }

    /**
     * Only re-posts the intent, so all handling happens on the service thread in queue order.
     */
    private final BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CLog.v(TAG, "local onReceive: " + intent);
            Message messageToSend = Message.obtain();
            messageToSend.what = ON_INTENT_RECEIVED;
            messageToSend.obj = intent;
            serviceHandler.sendMessage(messageToSend);
        }
    };

    /**
     * Already runs on the service thread through the scheduler given at registration, so it calls
     * onReceiveIntent directly instead of queuing a message. It therefore skips handleMessage's
     * aborting check and its lazy initialisation.
     */
    private final BroadcastReceiver globalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CLog.v(TAG, "global onReceive: " + intent);
            serviceHandler.onReceiveIntent(intent);
        }
    };

}
