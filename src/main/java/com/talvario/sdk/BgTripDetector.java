/*
 * Turns local broadcasts into queued trip-detection requests and decides whether to start
 * automatic trip recording. The broadcasts cover location fixes, geofence events, user-activity
 * readings and transitions, start/stop changes, WiFi loss, BT auto connections and permission or
 * configuration changes. configReceiver filters each action against the online config and passes
 * it to submit. submit wraps it in a TripRequest, which snapshots config and auth state, and posts
 * it to a single handler thread, where process runs the requests one after another. process and
 * updateCurrentLocation maintain a user geofence at the latest location and a parked geofence
 * where a trip ended, adjust network-location and activity request rates, and feed signals to
 * driveStartDetector. Burst timestamps, the parked-fence cache and the last transition live in
 * fields shared across requests, and launchMainService is the one place a start reaches
 * telematicsController.
 */
package com.talvario.sdk;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;


import com.talvario.sdk.cms.CmsProvider;
import com.talvario.sdk.cms.types.DetectedActivityType;
import com.talvario.sdk.cms.types.GeofenceEvent;
import com.talvario.sdk.cms.types.LatLngFence;
import com.talvario.sdk.cms.types.UserActivity;
import com.talvario.sdk.cms.types.UserActivityTransition;
import com.talvario.sdk.cms.types.UserActivityTransitionType;
import com.talvario.sdk.internal.fgs.util.FgsStateRepository;
import com.talvario.sdk.internal.nonstart.NonStartManagerInterface;
import com.talvario.sdk.internal.notification.CmtNotificationManager;
import com.talvario.sdk.internal.phoneonly.PhoneOnlyWiFiSuppressor;
import com.talvario.sdk.internal.telematics.TripRecordingStateRepository;
import com.talvario.sdk.internal.types.BtScanRestart;
import com.talvario.sdk.internal.types.PhoneOnlyDriveDetectorType;
import com.talvario.sdk.internal.types.PhoneOnlyStartReason;
import com.talvario.sdk.internal.types.PhoneOnlySuppressReason;
import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.tuple.StartStopTuple;
import com.talvario.sdk.types.BtAutoEvent;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.NonStartReasons;
import com.talvario.sdk.types.RecordingLevel;
import com.talvario.sdk.types.ServiceNotificationType;
import com.talvario.sdk.util.BatteryOptimizationUtils;
import com.talvario.sdk.util.ConcurrentUtils;
import com.talvario.sdk.util.DebugUtils;
import com.talvario.sdk.util.PermissionUtils;
import com.talvario.sdk.util.Sp;
import com.talvario.sdk.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Reached either through the lazily built getInstance singleton or through the public constructor
 * with explicit dependencies. Each construction registers configReceiver again, so one instance
 * per process receives the broadcasts once.
 */
class BgTripDetector {
    private static final String TAG = "BgTripDetector";
    /**
     * This name and NAME_PARKED_GEOFENCE serve both as the fence id given to LatLngFence and as
     * the key under which that fence is saved and loaded. describeTrigger also matches triggering
     * fence ids against them to build its "_user" and "_parked" labels.
     */
    private static final String NAME_LAST_GEOFENCE = "USER_FENCE";
    private static final String NAME_PARKED_GEOFENCE = "PARKED_FENCE";
    /**
     * Key of the last accepted transition, which isDuplicateUat compares against when
     * isIgnoreDuplicateUatEnabled is set.
     */
    private static final String NAME_OFFLINE_USER_ACTIVITY_TRANSITION = "BG_TRIP_UAT";
    /**
     * Stores the elapsed-realtime stamp of the latest accepted user activity. This key and the
     * location key below are both removed when a BOOT_COMPLETED request reaches the end of the
     * pipeline.
     */
    private static final String NAME_UA_RECEIVED_MILLIS = "BG_TRIP_UA_RECEIVED_MILLIS";
    private static final String NAME_LOCATION_RECEIVED_MILLIS = "BG_TRIP_LOCATION_RECEIVED_MILLIS";
    /**
     * Compared with LatLngFence.distanceTo results. updateUserGeofence changes nothing closer than
     * this to the parked fence, and at the end of a phantom trip a user fence is set only at or
     * beyond it.
     */
    private static final float USER_GEOFENCE_MIN_DISTANCE_FROM_PARKED = 500;

    // trigger types, also used as handler message codes
    private static final int MSG_BOOTSTRAP = 1000;
    /**
     * Because submit drops a request whenever a message with the same code is still queued, at
     * most one pending request per trigger type waits on the handler. MSG_BOOTSTRAP is also the
     * fallback getTriggerType returns for a null intent and for unknown actions.
     */
    private static final int MSG_BOOT_COMPLETED = 1001;
    private static final int MSG_GEOFENCE = 1003;
    private static final int MSG_USER_ACTIVITY = 1004;
    private static final int MSG_USER_ACTIVITY_TRANSITION = 1005;
    private static final int MSG_EXT_LOCATION = 1006;
    private static final int MSG_NETWORK_LOCATION = 1007;
    private static final int MSG_START_STOP = 1008;
    private static final int MSG_WIFI_LOSS = 1009;
    private static final int MSG_BT_AUTO = 1010;

    // geofence transition codes
    private static final int GEOFENCE_TRANSITION_ENTER = 1;
    /**
     * These are the values compared with GeofenceEvent.getGeofenceTransition and passed as the
     * events argument of createGeofence.
     */
    private static final int GEOFENCE_TRANSITION_EXIT = 2;
    private static final int GEOFENCE_TRANSITION_DWELL = 4;

    private final Context context;
    private final CoreEnv env;
    /**
     * Replaced on every WiFi-loss request by that request's location, which may be null.
     * wifiLossDistance measures the current position from this point.
     */
    private Location wifiLossLocation;

    /**
     * Snapshot of configuration, auth and service state taken when a trigger is submitted. process
     * then works with those values even though it runs later on the handler thread. The field
     * initializers for activeDetector, phoneOnlyDetectorType and recordingEligible run before the
     * constructor body, which is why tagMode, externalOnly and noLo can be derived from
     * activeDetector there.
     */
    public class TripRequest {
        final String tag;
        final Intent intent;
        /**
         * The only field that changes after construction. process and updateCurrentLocation may
         * replace it while the pipeline runs, and the synchronized accessors guard it with the
         * request's own monitor.
         */
        private Location currentLocation = null;
        final CompletionCallback callback;
        final boolean running;
        final int triggerType;
        final long timestampMs;
        final long elapsedRealtimeMs;
        final boolean tagMode;
        final boolean externalOnly;
        final DriveDetectorType activeDetector = getOnlineConfig().getConfiguration().getActiveDriveDetector();
        final PhoneOnlyDriveDetectorType phoneOnlyDetectorType = getOnlineConfig().getInternalConfiguration().getPhoneOnlyDriveDetectorType();
        final GeofenceEvent geofenceEvent;
        final boolean authenticated;
        final boolean svrEnabled;
        final boolean noLo;
        /**
         * A Boolean rather than a primitive. process unboxes it and clears trip state when it is
         * false.
         */
        final Boolean recordingEligible = getOnlineConfig().getUserManager().isUserRecordingEligible();
        final boolean forceRefresh;
        final boolean restart;

        public TripRequest(Intent intent, CompletionCallback callback) {
            // Including the callback id lets every message written for this request be matched to
            // the submission that created it.
            this.tag = "BgTripDetector-" + callback.id;
            this.intent = intent;
            this.callback = callback;
            // Captured only for the "already running" text in launchMainService messages. It does
            // not change any decision.
            this.running = getFgsStateRepository().isRunning().getValue();
            this.triggerType = BgTripDetector.this.getTriggerType(intent);
            this.timestampMs = Clock.now();
            this.elapsedRealtimeMs = Clock.elapsedRealtime();
            // Both TAG and EXTERNAL_WITH_TAG count as tag mode. Tag mode converts starts to
            // passive bursts in launchMainService and can disable geofencing and background
            // tracking.
            this.tagMode = activeDetector == DriveDetectorType.TAG || activeDetector == DriveDetectorType.EXTERNAL_WITH_TAG;
            this.externalOnly = activeDetector == DriveDetectorType.EXTERNAL_ONLY;
            // The geofence event is parsed only for geofence triggers. Every other trigger type
            // gets null, and flipParkedGeofence, updateUserGeofence, the geoExit branch and
            // describeTrigger all test for that null.
            if (this.triggerType == MSG_GEOFENCE) {
                this.geofenceEvent = getCmsProvider().getGeofenceEvent(intent);
            } else {
                this.geofenceEvent = null;
            }
            this.authenticated = getOnlineConfig().getUserManager().isAuthenticated();
            this.svrEnabled = getOnlineConfig().getConfiguration().isSvrEnabled();
            // True only in PHONE_ONLY mode with NoLo enabled and with GPS either switched off or
            // lacking full permission. Example: PHONE_ONLY, NoLo on, GPS on but partial permission
            // gives true, which then blocks geofences and network location and admits only
            // DetectorBelief.DR in launchMainService.
            this.noLo = activeDetector == DriveDetectorType.PHONE_ONLY && getOnlineConfig().getInternalConfiguration().isNoLoEnabled() &&
                    (! PermissionUtils.isGpsEnabled(getContext()) || ! PermissionUtils.hasFullGpsPermissions(getContext()));
            // Reading and clearing userEligible under the detector's monitor means only one
            // request picks up a pending refresh. The flag starts true, so the first request after
            // construction forces a refresh even when it is not a bootstrap.
            synchronized (BgTripDetector.this) {
                this.forceRefresh = this.triggerType == MSG_BOOTSTRAP || isUserEligible();
                setUserEligible(false);
                // restart is true only for BOOT_COMPLETED. That is what makes updateUserGeofence
                // rebuild the user fence and makes the pipeline clear the received-time keys and
                // reschedule background jobs.
                this.restart = this.triggerType == MSG_BOOT_COMPLETED;
            }
        }

        public synchronized void setCurrentLocation(Location location) {
            currentLocation = location;
        }

        public synchronized Location getCurrentLocation() {
            return currentLocation;
        }

        /**
         * Used in submit's queue and drop messages, and falls back to no_intent or no_action when
         * either is missing.
         */
        @Override
        public String toString() {
            if (intent == null) {
                return callback.id + " no_intent (" + triggerType + ")";
            } else if (intent.getAction() == null) {
                return callback.id + " no_action (" + triggerType + ")";
            } else {
                return callback.id + " " + intent.getAction() + " (" + triggerType + ")";
            }

        }
    }

    /**
     * Runs process on the looper thread it is given and completes the request's callback only
     * after process returns, so the caller sees completion after all of that request's work.
     */
    public class StateChangeHandler extends Handler {
        public StateChangeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only submit posts to this private handler, and it always attaches a TripRequest as
            // obj.
            TripRequest request = (TripRequest)msg.obj;
            process(request);
            request.callback.complete();
        }
    }

    private StateChangeHandler handler;
    /**
     * Inside/outside radius used by updateUserGeofence and recreateParkedGeofence. It is static
     * and not final, so it is shared by all instances and can be reassigned.
     */
    private static float TEST_fenceRadius = 125;

    /**
     * Holds the most recent ENTER transition or null. setLastTransition clears it on any other
     * transition type, and lastTransition is only assigned there.
     */
    private UserActivityTransition lastTransition = null;

    private final BgTripGate bgTripGate;
    private final ConnectionManager connectionManager;
    private final DriveStartDetector driveStartDetector;
    private final BtScanBootstrapper btScanBootstrapper;
    private final InterruptedTripManager interruptedTripManager;
    private final CmtNotificationManager notificationManager;
    private final TelematicsController telematicsController;
    private final Syncher syncher;
    private final CmsProvider cmsProvider;
    private final LocationEstimator locationEstimator;
    private final AnomalyChecker anomalyChecker;
    private final PhoneOnlyWiFiSuppressor wifiSuppressor;
    private final TripRecordingStateRepository tripStateRepository;
    private final FgsStateRepository fgsStateRepository;
    private final NonStartManagerInterface nonStartManager;

    /**
     * Pending-refresh flag consumed by the next TripRequest constructor. Shown code only ever sets
     * it to false after it has been read.
     */
    private boolean userEligible = true;

    private static BgTripDetector instance;
    /**
     * Set when a BT auto connect is suppressed, so that a WiFi loss within five minutes can replay
     * the start. It is cleared on disconnect and on every launch.
     */
    private long btAutoTimestamp = 0;

    private BgTripGate getOnlineConfig() { return bgTripGate; }
    private CmsProvider getCmsProvider() { return cmsProvider; }
    private FgsStateRepository getFgsStateRepository() { return fgsStateRepository; }
    private boolean isUserEligible() { return this.userEligible; }
    private boolean setUserEligible(boolean userEligible) { return this.userEligible = userEligible; }
    private Context getContext() { return this.context; }
    private CoreEnv getEnv() { return this.env; }

    /**
     * Field initializers, configReceiver among them, run before this body even though they appear
     * later in the file, so the receiver is already non-null when it is registered. Registration
     * on the local broadcast manager means triggers can arrive as soon as construction finishes.
     */
    public BgTripDetector(
            CoreEnv env,
            BgTripGate bgTripGate,
            ConnectionManager connectionManager,
            DriveStartDetector driveStartDetector,
            BtScanBootstrapper btScanBootstrapper,
            InterruptedTripManager interruptedTripManager,
            CmtNotificationManager cmtNotificationManager,
            TelematicsController telematicsController,
            Syncher syncher,
            CmsProvider cmsProvider,
            LocationEstimator locationEstimator,
            AnomalyChecker anomalyChecker,
            PhoneOnlyWiFiSuppressor wifiSuppressor,
            TripRecordingStateRepository tripRecordingStateRepository,
            FgsStateRepository fgsStateRepository,
            NonStartManagerInterface nonStartManager) {
        this.env = env;
        this.context = env.getContext();
        this.bgTripGate = bgTripGate;
        this.connectionManager = connectionManager;
        this.driveStartDetector = driveStartDetector;
        this.btScanBootstrapper = btScanBootstrapper;
        this.interruptedTripManager = interruptedTripManager;
        this.notificationManager = cmtNotificationManager;
        this.telematicsController = telematicsController;
        this.syncher = syncher;
        this.cmsProvider = cmsProvider;
        this.locationEstimator = locationEstimator;
        this.anomalyChecker = anomalyChecker;
        this.wifiSuppressor = wifiSuppressor;
        this.tripStateRepository = tripRecordingStateRepository;
        this.fgsStateRepository = fgsStateRepository;
        this.nonStartManager = nonStartManager;

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talvario.action.ACTION_LOCATION_RECEIVED");
        filter.addAction("com.talvario.cms.action.ACTION_LOCATION_RECEIVED");
        filter.addAction("com.talvario.cms.action.ACTION_GEOFENCE_RECEIVED");
        filter.addAction("com.talvario.cms.action.ACTION_USER_ACTIVITY_RECEIVED");
        filter.addAction("com.talvario.cms.action.ACTION_USER_ACTIVITY_TRANSITION_RECEIVED");
        filter.addAction("com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED");
        filter.addAction("com.talvario.action.ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED");
        filter.addAction("com.talvario.action.ACTION_BLUETOOTH_PERMISSION_CHANGED");
        filter.addAction("com.talvario.action.ACTION_SERVICE_RUNNING");
        filter.addAction("com.talvario.action.CONFIGURATION_CHANGED");
        filter.addAction("com.talvario.action.START_STOP_CHANGE");
        filter.addAction("com.talvario.action.ACTION_BT_AUTO");
        filter.addAction("com.talvario.bgtripdetector.action.ACTION_WIFI");
        // Only local broadcasts for the actions listed above reach configReceiver.
        env.getLocalBroadcastManager().registerReceiver(configReceiver, filter);
    }

    /**
     * Drops every action when the online config is disabled and drops each trigger kind whose own
     * online switch is off. It also ignores legacy actions. Everything else is passed to submit,
     * including permission and configuration changes, which getTriggerType maps to MSG_BOOTSTRAP
     * so that they force a refresh.
     */
    private final BroadcastReceiver configReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (! getOnlineConfig().isEnabled()) {
                CLog.i(TAG, "Online config: dropping " + intent.getAction());
                return;
            }

            switch (intent.getAction()) {
                case "com.talvario.action.ACTION_LOCATION_RECEIVED":
                    if (! getOnlineConfig().isPassiveLocationEnabled()) {
                        CLog.v(TAG, "Online config: passive location disabled");
                        return;
                    }
                    break;
                case "com.talvario.cms.action.ACTION_LOCATION_RECEIVED":
                    if (! getOnlineConfig().isNetLocEnabled()) {
                        CLog.v(TAG, "Online config: network location disabled");
                        return;
                    }
                    break;
                case "com.talvario.cms.action.ACTION_GEOFENCE_RECEIVED":
                    if (! getOnlineConfig().isGeofenceEnabled()) {
                        CLog.v(TAG, "Online config: geofence disabled");
                        return;
                    }
                    break;
                case "com.talvario.cms.action.ACTION_USER_ACTIVITY_RECEIVED":
                    if (! getOnlineConfig().isUserActivityEnabled()) {
                        CLog.v(TAG, "Online config: user activity disabled");
                        return;
                    }
                    break;
                case "com.talvario.cms.action.ACTION_USER_ACTIVITY_TRANSITION_RECEIVED":
                    if (! getOnlineConfig().isTransitionEnabled()) {
                        CLog.v(TAG, "Online config: user activity transitions disabled");
                        return;
                    }
                    break;
                // BT auto events need both the online switch and the internal configuration flag
                // before they are submitted.
                case "com.talvario.action.ACTION_BT_AUTO":
                    if (! getOnlineConfig().isBtAutoEnabled()) {
                        CLog.v(TAG, "Online config: ACTION_BT_AUTO disabled");
                        return;
                    }
                    // The internal BT auto flag also drops the event when disabled.
                    if (! getEnv().getInternalConfiguration().isBtAutoEnabled()) {
                        CLog.i(TAG, "BtAuto: disabled");
                        return;
                    }
                    break;
                case "com.talvario.bgtripdetector.action.ACTION_WIFI":
                    if (! getOnlineConfig().isWifiLossEnabled()) {
                        CLog.v(TAG, "Online config: ACTION_WIFI_LOSS disabled");
                        return;
                    }
                    break;
                // The permission, service and configuration cases do no filtering. They fall
                // through to submit and become bootstrap requests.
                case "com.talvario.action.ACTION_BLUETOOTH_PERMISSION_CHANGED":
                    CLog.v(TAG, "Received ACTION_BLUETOOTH_PERMISSION_CHANGED");
                    break;
                case "com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED":
                    CLog.v(TAG, "Received ACTION_LOCATION_PERMISSION_CHANGED");
                    break;
                case "com.talvario.action.ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED":
                    CLog.v(TAG, "Received ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED");
                    break;
                case "com.talvario.action.ACTION_SERVICE_RUNNING":
                    CLog.v(TAG, "Received ACTION_SERVICE_RUNNING");
                    break;
                case "com.talvario.action.CONFIGURATION_CHANGED":
                    CLog.v(TAG, "Received ACTION_CONFIGURATION_CHANGED");
                    break;
                case "com.talvario.action.ACTION_USER_AUTH_CHANGE":
                    CLog.v(TAG, "Received ACTION_USER_AUTH_CHANGE");
                    break;
                case "com.talvario.action.START_STOP_CHANGE":
                    CLog.v(TAG, "Received ACTION_START_STOP_CHANGE");
                    break;
                // Returning here means legacy actions never reach submit from this receiver.
                case "com.talvario.bgtripdetector.action.ACTION_GEOFENCE":
                case "com.talvario.bgtripdetector.action.ACTION_NETLOC":
                case "com.talvario.bgtripdetector.action.ACTION_USER_ACTIVITY_TRANSITION":
                case "com.talvario.bgtripdetector.action.ACTION_USER_ACTIVITY":
                    CLog.i(TAG, "Ignoring unsupported legacy action: " + intent.getAction());
                    return;
                // Unknown actions are still submitted, and getTriggerType turns them into
                // MSG_BOOTSTRAP requests.
                default:
                    CLog.e(TAG, "Unhandled action: " + intent.getAction());
                    break;
            }
            submit(intent, new TriggerRequest("BgTripDetector-local", intent.getAction()));
        }
    };

    /**
     * gpsBurstStart and gpsBurstEnd bound the GPS-burst window launchMainService keeps for AM
     * starts. Zero means no burst is active, and DR or PB starts reset both to zero.
     */
    private long gpsBurstStart = 0;
    private long gpsBurstEnd = 0;
    /**
     * Time of the last passive burst, used to space PB launches by the configured minimum
     * interval. It is reset to 0 when a HIGH-level start/stop change arrives or when the user
     * leaves a vehicle.
     */
    private long passiveBurstTimestamp = 0;

    /**
     * Tri-state. It stays null until onGeofencingEnabledChange first reports a value. Only an
     * explicit false makes canUseGeofence refuse, so null lets geofences be tried.
     */
    private Boolean geofencingEnabled = null;

    /**
     * Reloaded from the stored NAME_PARKED_GEOFENCE entry by flipParkedGeofence,
     * checkGeofenceSuccess and recreateParkedGeofence. It is replaced when a trip ends and set to
     * null when the user is not authenticated.
     */
    private LatLngFence parkedFence = null; /* in memory cache */
    /**
     * Current activity request interval in milliseconds. It is positive when requested, -1 when
     * removed or unpermitted, and 0 after a failed call. Because 0 matches neither -1 nor any
     * positive interval, the next update after a failure always retries.
     */
    private long userActivityRequestMs = 0;
    /**
     * Time of the last change to the request interval, used for the five-minute hold-off in
     * updateUserActivityRequests.
     */
    private long userActivityChangedAt = 0;
    /**
     * Time network updates were last requested or a network fix was last received, or 0 when
     * stopped. startNetworkLocationUpdates skips requests made within an hour of it.
     */
    private long netLocRequestedAt = 0;
    /**
     * Stamped on every request or removal attempt that passes the permission check.
     * checkNetworkLocationAvailability uses it to compute how many seconds ago that was.
     */
    private long netLocLastRequestAt = 0;
    /**
     * Compared with each new user activity so that repeats are not recorded or evaluated twice.
     */
    private UserActivity previousUserActivity = null;
    /**
     * Set when an ENTER transition is suppressed, so that a WiFi loss within five minutes can
     * replay it as a UA_TRANSITION start. It is cleared on EXIT transitions and on launches.
     */
    private long uatReplayTimestamp = 0;
    /**
     * Last passive fix accepted by process. It drops a fix equal to this one and within one second
     * of it.
     */
    private Location lastPassiveLocation = null;

    // set a value once, and log a message if it changes
    private final Map loggedValues = new HashMap();
    /**
     * Time of the last accepted geofence exit. Exits within two minutes of it are not handled
     * again, and user activity arriving within that window re-runs the geoexit detector.
     */
    private long lastGeoExitMs = 0;

    /**
     * Synchronized lazy singleton. It calls Sdk.throwIfNotInitialized before the first
     * construction, and it gives DefaultCoreEnv the application context while the other
     * dependencies are looked up with the caller's context.
     */
    public static synchronized BgTripDetector getInstance(Context context) {
        if (instance == null) {
            Sdk.throwIfNotInitialized();

            CoreEnv env = new DefaultCoreEnv(context.getApplicationContext());
            instance = new BgTripDetector(
                    env,
                    BgTripGate.get(context),
                    ConnectionManager.get(context),
                    DriveStartDetector.getInstance(context),
                    BtScanBootstrapper.get(),
                    InterruptedTripManager.get(context),
                    SdkComponentImpl.getInstance().getCmtNotificationManager(),
                    SdkComponentImpl.getInstance().getTelematicsController(),
                    Syncher.get(context),
                    new CmsProvider(context),
                    new LocationEstimator(),
                    AnomalyChecker.get(context),
                    SdkComponentImpl.getInstance().getPhoneOnlyWiFiSuppressor(),
                    SdkComponentImpl.getInstance().getTripRecordingStateRepository(),
                    SdkComponentImpl.getInstance().getFgsStateRepository(),
                    SdkComponentImpl.getInstance().getNonStartManager());
        }
        return instance;
    }

    /**
     * Checks run in order and the first one that fails returns false: the online switch, NoLo
     * mode, the tag-mode remote flag, geofence permissions, then an explicit false in
     * geofencingEnabled. The String parameter hides the context field, so getContext() supplies
     * the Android Context here.
     */
    private boolean canUseGeofence(TripRequest request, String context) {
        if (! getOnlineConfig().isGeofenceEnabled()) {
            CLog.di(request.tag, context, "disabled via online config");
            return false;
        }

        if (request.noLo) {
            CLog.di(request.tag, context, "disabled via NoLo mode");
            return false;
        }

        if (request.tagMode && !getEnv().getInternalConfiguration().isGeofencingEnabledForTag()) {
            CLog.di(request.tag, context, "disabled via remote config");
            return false;
        }

        if (! PermissionUtils.hasGeofencePermissions(getContext())) {
            CLog.di(request.tag, context, "netloc not enabled or missing required permissions");
            return false;
        }

        if (geofencingEnabled != null && !geofencingEnabled) {
            CLog.di(request.tag, context, "geofence not enabled");
            return false;
        }

        return true;
    }

    /**
     * The persistent-scan flag decides which of two background-tracking settings applies. Only
     * canTrackInBackground calls this, and only for tag-mode requests.
     */
    private boolean isBackgroundTrackingEnabled() {
        if (getEnv().getInternalConfiguration().isBtPersistentScanEnabled()) {
            return getEnv().getInternalConfiguration().isTrackingLocationInBackgroundEnabledInPersistentTagScanMode();
        } else {
            return getEnv().getInternalConfiguration().isTrackingLocationInBackgroundEnabledInLegacyTagScanMode();
        }
    }

    /**
     * Requests user activity updates at a rate that depends on whether a drive is
     * active or desired, or removes the requests when idle.
     */
    private void updateUserActivityRequests(TripRequest request, boolean isDriveRateDesired) {
        // Read once so that the hold-off check and the idle override below use the same value.
        final boolean enabled = getOnlineConfig().isUserActivityEnabled();

        CLog.v(request.tag, "updateUserActivityRequests: isDriveRateDesired=" + isDriveRateDesired +
                " recent=" + (request.timestampMs - userActivityChangedAt < TimeUnit.MINUTES.toMillis(5)) +
                " action=" + (request.triggerType != MSG_START_STOP));

        // Hold-off: a rate decrease is skipped if the rate changed under five minutes ago.
        // Example: changed at t, then a non-drive request at t+3 min keeps the current rate.
        // Drive-rate requests, start/stop triggers and a disabled online config bypass the
        // hold-off, so going idle after disabling is not delayed.
        if (! isDriveRateDesired
                && request.timestampMs - userActivityChangedAt < TimeUnit.MINUTES.toMillis(5)
                && request.triggerType != MSG_START_STOP
                && enabled) {
            CLog.d(request.tag, "updateUserActivityRequests: recently changed");
            return;
        }

        boolean hasUserActivityPermissions = PermissionUtils.hasUserActivityPermissions(getContext());
        CLog.di(TAG, "updateUserActivityRequests", "hasUserActivityPermissions=" + hasUserActivityPermissions);

        // Without permission the provider is not called. Recording -1 and the change time means
        // that once permission returns, a positive desired rate differs and is requested.
        if (!hasUserActivityPermissions) {
            userActivityRequestMs = -1;
            userActivityChangedAt = request.timestampMs;
            return;
        }

        // The base rate is 60000 when a drive rate is wanted or the last transition was ENTER, and
        // -1 (idle) otherwise. An active drive overrides this with 10000, and a disabled online
        // config then overrides everything with -1. Example: in drive with isDriveRateDesired
        // false gives 10000.
        boolean isNear = isDriveRateDesired || isLastTransitionEnter();
        long desired = isNear ? 60000 : -1;

        if (tripStateRepository.isInDrive()) {
            desired = 10000;
        }

        // go idle if we're disabled online
        if (! enabled) {
            desired = -1;
        }

        // The provider is called only when the desired rate differs from the recorded one. A
        // failed request records 0 so that the next call tries again.
        if (desired != userActivityRequestMs) {
            userActivityChangedAt = request.timestampMs;
            if (desired > 0) {
                try {
                    cmsProvider.requestUserActivity(desired);
                    CLog.i(request.tag, "updateUserActivityRequests: " + userActivityRequestMs + "->" + desired);
                    userActivityRequestMs = desired;
                    return;
                } catch (Exception e) {
                    CLog.e(request.tag, "updateUserActivityRequests", e);
                    userActivityRequestMs = 0;
                }
            } else {
                // Going idle goes through removeUserActivityRequests, which records -1 only if the
                // removal succeeds.
                removeUserActivityRequests(request, "idle");
            }
        } else {
            CLog.v(request.tag, "updateUserActivityRequests: unchanged " + userActivityRequestMs);
        }
    }

    /**
     * Without permission it returns without touching the recorded rate. A failed removal records 0
     * so that the next update retries. The String parameter is only a reason for the message.
     */
    private void removeUserActivityRequests(TripRequest request, String context) {
        if (! PermissionUtils.hasUserActivityPermissions(getContext())) {
            CLog.v(TAG, "removeUserActivityRequests: no permission");
            return;
        }

        try {
            cmsProvider.removeUserActivity();
            CLog.i(request.tag, "removeUserActivityRequests: removed because " + context);
            userActivityRequestMs = -1;
            userActivityChangedAt = request.timestampMs;
        } catch (Exception e) {
            CLog.e(request.tag, "removeUserActivityRequests", e);
            userActivityRequestMs = 0;
        }
    }

    /**
     * User fences are armed for EXIT only and are stamped with the request time rather than the
     * fix time.
     */
    private void createUserGeofence(TripRequest request, Location now, String context) {
        createGeofence(request, new LatLngFence(
                request.timestampMs,
                now.getLat(),
                now.getLon(),
                now.getHorizontalAccuracy(),
                NAME_LAST_GEOFENCE),
                GEOFENCE_TRANSITION_EXIT, context);
    }

    /**
     * Called for start/stop changes below HIGH level. A real trip end moves the parked fence to
     * the current location. At the end of a phantom trip only a user fence is set, and only when a
     * cached parked fence exists at least USER_GEOFENCE_MIN_DISTANCE_FROM_PARKED away. With no
     * cached parked fence, nothing is created.
     */
    private void setParkedGeofence(TripRequest request, StartStopTuple tuple) {
        if (! canUseGeofence(request, "setParkedGeofence")) {
            return;
        }

        Location now = request.getCurrentLocation();
        if (now == null) {
            CLog.w(request.tag, "setParkedGeofence: trip end, but no location");
            return;
        }

        if (! tuple.isPhantom()) {
            parkedFence = new LatLngFence(
                    request.timestampMs,
                    now.getLat(),
                    now.getLon(),
                    now.getHorizontalAccuracy(),
                    NAME_PARKED_GEOFENCE);
            createGeofence(request, parkedFence, GEOFENCE_TRANSITION_EXIT, "TRIP_STOP");
        } else if (parkedFence != null && parkedFence.distanceTo(now.getLat(), now.getLon()) >= USER_GEOFENCE_MIN_DISTANCE_FROM_PARKED) {
            CLog.i(request.tag, "setParkedGeofence: setting user geofence at end of phantom trip");
            createUserGeofence(request, now, "TRIP_STOP");
        } else {
            CLog.i(request.tag, "setParkedGeofence: skipping user geofence at end of phantom trip");
        }
    }

    /**
     * Returns early when location is off, without reporting to onGeofencingEnabledChange.
     * Otherwise it passes the provider's result to onGeofencingEnabledChange. One failure
     * therefore sets geofencingEnabled to false, and canUseGeofence then refuses until a forced
     * refresh in checkNetworkLocationAvailability reports permissions again.
     */
    private void createGeofence(TripRequest request, LatLngFence fence, int events, String context) {
        if (! PermissionUtils.isLocationEnabled(this.context)) {
            logOnce(request, "createGeofence", "location not enabled");
            return;
        }

        // -1 marks "no current location" and only appears in the message.
        float distance = -1;
        if (request.getCurrentLocation() != null) {
            distance = fence.distanceTo(request.getCurrentLocation().getLat(), request.getCurrentLocation().getLon());
        }

        String msg = "createGeofence " + context + " geofence " + fence + " distance=" + distance;
        CLog.i(request.tag, msg);
        DebugUtils.toast(this.context, request.tag, msg, false);

        boolean success = false;
        try {
            // The fence is marked created and saved under its own name only after the provider
            // accepts it. hasParkedFence depends on that created flag.
            cmsProvider.createGeofence(fence, events);
            CLog.i(request.tag, "createGeofence success " + fence);
            success = true;
            fence.setCreated(true);
            Sp.save(getEnv().getSp(), fence.name, fence, LatLngFence.class, request.tag);
        } catch (Exception e) {
            CLog.e(request.tag, "clearGeofences", e);
        }

        onGeofencingEnabledChange(request, success);
    }

    private void flipParkedGeofence(TripRequest request) {
        // re-arm the parked fence with the opposite transition of the one that fired
        try {
            // Only an event from the parked fence is flipped. The fence is reloaded from its
            // stored entry, not from the cache. Any transition other than ENTER, DWELL included,
            // re-arms for ENTER and is labelled "exit".
            if (request.geofenceEvent != null && request.geofenceEvent.isParkedFence()) {
                int trigger = request.geofenceEvent.getGeofenceTransition();
                int next = trigger == GEOFENCE_TRANSITION_ENTER ? GEOFENCE_TRANSITION_EXIT : GEOFENCE_TRANSITION_ENTER;
                String tran = trigger == GEOFENCE_TRANSITION_ENTER ? "enter" : "exit";
                String msg = "parked geofence " + tran;

                DebugUtils.toast(context, request.tag, msg, true);

                parkedFence = Sp.load(getEnv().getSp(), NAME_PARKED_GEOFENCE, LatLngFence.class, request.tag);
                if (parkedFence != null) {
                    createGeofence(request, parkedFence, next, "FLIP");
                }
            }
        } catch (Exception e) {
            // Failures are caught here so that the rest of the pipeline still runs.
            CLog.e(request.tag, "flipParkedGeofence", e);
        }
    }

    /**
     * Both stored fence entries are removed even if the provider call throws. The parkedFence
     * cache is not cleared here.
     */
    private void clearGeofences(TripRequest request) {
        try {
            cmsProvider.removeGeofences();
            CLog.i(request.tag, "clearGeofences success");
        } catch (Exception e) {
            CLog.e(request.tag, "clearGeofences", e);
        }

        getEnv().getSp().edit()
                .remove(NAME_LAST_GEOFENCE)
                .remove(NAME_PARKED_GEOFENCE)
                .apply();
    }

    /**
     * Fails on a reported error, on an event listing zero fences, or on a missing event. A failure
     * deletes the user fence entry and marks the stored parked fence as not created, so
     * hasParkedFence returns false and the next non-start/stop request recreates it. It also
     * reports geofencing as disabled.
     */
    private boolean checkGeofenceSuccess(TripRequest request) {
        boolean success;
        // check for geofence error or success
        if (request.geofenceEvent != null) {
            if (request.geofenceEvent.hasError()) {
                CLog.i(request.tag, "checkGeofenceSuccess", "geofence, error code=" + request.geofenceEvent.getErrorCode());
                success = false;
            } else if (request.geofenceEvent.getFenceCount() == 0) {
                CLog.w(request.tag, "checkGeofenceSuccess: received geofence event containing no fences and no error");
                success = false;
            } else {
                CLog.i(request.tag, "checkGeofenceSuccess", "received geofence without error");
                success = true;
            }
        } else {
            success = false;
            CLog.w(request.tag, "checkGeofenceSuccess: received geofence msg containing no event");
        }

        if (!success) {
            Sp.deleteSharedPreference(getEnv().getSp(), NAME_LAST_GEOFENCE, request.tag);

            parkedFence = Sp.load(getEnv().getSp(), NAME_PARKED_GEOFENCE, LatLngFence.class, request.tag);
            if (parkedFence != null) {
                CLog.v(request.tag, "checkGeofenceSuccess: updating parked geofence " + parkedFence);
                parkedFence.setCreated(false);
                Sp.save(getEnv().getSp(), parkedFence.name, parkedFence, LatLngFence.class, request.tag);
            } else {
                CLog.v(request.tag, "checkGeofenceSuccess: no parked geofence found");
            }

            onGeofencingEnabledChange(request, false);
        }
        return success;
    }

    /**
     * request2 true means request updates and false means remove them. When the online config or
     * NoLo forbids a request, it returns if nothing is currently requested (netLocRequestedAt is
     * 0). Otherwise it turns the call into a removal so that an earlier request does not linger.
     */
    private void requestOrRemoveLocationUpdates(TripRequest request, boolean request2) {
        if (! PermissionUtils.canNetLocBeUsed(getContext())) {
            logOnce(request, "requestOrRemoveLocationUpdates", "not enabled or missing required permissions");
            netLocRequestedAt = 0;
            return;
        }

        if (request2 && (! getOnlineConfig().isNetLocEnabled() || request.noLo)) {
            logOnce(request, "requestOrRemoveLocationUpdates", request.noLo ? "Disabled because NoLo enabled" :"Disabled via online config");
            if (netLocRequestedAt == 0) {
                return;
            }
            request2 = false;
        }

        // Besides diagnostics, checkNetworkLocationAvailability uses this time to decide whether
        // an unavailability report is more than ten seconds past the last request.
        netLocLastRequestAt = request.timestampMs; // record this for diagnostics

        if (request2) {
            try {
                cmsProvider.requestLocationUpdates(15 * 60 * 1000, 60 * 1000, 150, -1);
                // netLocRequestedAt is updated only on success, so a failed request is retried on
                // the next trigger.
                netLocRequestedAt = request.timestampMs;
                logOnce(request, "requestOrRemoveLocationUpdates", "started");
            } catch (Exception e) {
                CLog.e(request.tag, "requestOrRemoveLocationUpdates", e);
            }
        } else {
            try {
                cmsProvider.removeLocationUpdates();
                logOnce(request, "requestOrRemoveLocationUpdates", "stopped");
                netLocRequestedAt = 0;
            } catch (Exception e) {
                CLog.e(request.tag, "requestOrRemoveLocationUpdates: stop failed", e);
            }
        }
    }

    /**
     * Does nothing unless the request forces a refresh. Otherwise network updates, activity
     * requests and geofences stay as they were while detection is skipped.
     */
    private void clearTripState(TripRequest request, String context) {
        if (request.forceRefresh) {
            stopNetworkLocationUpdates(request);
            removeUserActivityRequests(request, context);
            clearGeofences(request);
        }
    }

    /**
     * netLocRequestedAt is also set whenever a network fix arrives, so steady delivery keeps
     * suppressing re-requests. Example: a fix received 20 minutes ago skips the request. A value
     * of 0 makes the difference exceed an hour, so the request is made.
     */
    private void startNetworkLocationUpdates(TripRequest request) {
        // skip the request if we received a loc recently
        if (request.timestampMs - netLocRequestedAt < 60*60*1000) {
            CLog.v(request.tag, "startNetworkLocationUpdates: received location " + ((request.timestampMs - netLocRequestedAt) / 1000) + "s ago");
            return;
        }

        CLog.v(request.tag, "startNetworkLocationUpdates");
        requestOrRemoveLocationUpdates(request, true);
    }

    private void stopNetworkLocationUpdates(TripRequest request) {
        CLog.v(request.tag, "stopNetworkLocationUpdates");
        requestOrRemoveLocationUpdates(request, false);
    }

    /**
     * Checks, in order: a current location, geofence usability, and distance from the parked
     * fence. If there is no stored user fence, or this is a restart, a new one is created. A
     * successful non-parked geofence event re-centres the fence on the current location. Otherwise
     * the distance in metres from android distanceBetween is compared with TEST_fenceRadius.
     */
    private void updateUserGeofence(TripRequest request) {
        Location now = request.getCurrentLocation();
        if (now == null) {
            CLog.di(request.tag, "updateUserGeofence", "no location or not enabled");
            return;
        }

        if (! canUseGeofence(request, "updateUserGeofence")) {
            return;
        }

        if (parkedFence != null && parkedFence.distanceTo(now.getLat(), now.getLon()) < USER_GEOFENCE_MIN_DISTANCE_FROM_PARKED) {
            CLog.di(request.tag, "updateUserGeofence", "Too close to parked geofence");
            return; // never change the user geofence when you're near the parked geofence
        }

        LatLngFence lastFence = Sp.load(getEnv().getSp(), NAME_LAST_GEOFENCE, LatLngFence.class, request.tag);

        if (lastFence == null || request.restart) {
            CLog.d(request.tag, "updateUserGeofence: no existing geofence or restart");
            createUserGeofence(request, now, "NEW");
            return;
        }

        if (request.geofenceEvent != null && ! request.geofenceEvent.hasError() && ! request.geofenceEvent.isParkedFence()) {
            CLog.di(request.tag, "updateUserGeofence", "Reset after exit");
            createUserGeofence(request, now, "EXIT");
            return;
        }

        CLog.d(request.tag, "updateUserGeofence" + now);

        float[] results = new float[1];
        android.location.Location.distanceBetween(now.getLat(), now.getLon(), lastFence.lat, lastFence.lon, results);

        float distance = results[0];
        if (distance < TEST_fenceRadius) {
            CLog.d(request.tag, "updateUserGeofence inside " + distance + "<" + TEST_fenceRadius);
            // replace the fence if more accurate
            if (request.getCurrentLocation().getHorizontalAccuracy() < lastFence.accuracy - 1) {
                CLog.di(request.tag, "updateUserGeofence", "replacing existing geofence " + lastFence + " with " + now);
                createUserGeofence(request, now, "UPDATE");
            } else {
                // just update the clock
                CLog.di(request.tag, "updateUserGeofence", "update clock existing geofence");
                Sp.save(getEnv().getSp(), NAME_LAST_GEOFENCE, new LatLngFence(request.timestampMs, lastFence.lat, lastFence.lon, lastFence.accuracy, NAME_LAST_GEOFENCE), LatLngFence.class, request.tag);
            }
        } else if (
                (
                        now.getHorizontalAccuracy() <= 250
                                || lastFence.accuracy >= 150
                                || Clock.now() - lastFence.ts >= 1800000 && distance >= now.getHorizontalAccuracy()
                )
        ) {
            // Because && binds tighter than ||, the condition reads: accuracy at most 250, or
            // stored accuracy at least 150, or (stored fence 30+ minutes old and distance at least
            // accuracy). Example: accuracy 400, stored 50, fence 10 minutes old is ignored.
            CLog.di(request.tag, "updateUserGeofence",
                 "exit: lastFence=" + lastFence + " distance=" + distance +
                         " acc=" + now.getHorizontalAccuracy());
            createUserGeofence(request, now, "EXIT");
            // Moving the user fence on a confirmed move also clears driveStartDetector's phantom
            // state.
            driveStartDetector.clearPhantomState("LOCATION");
        } else {
            CLog.di(request.tag, "updateUserGeofence", "ignoring " + now + " with fence " + lastFence);
        }
    }

    /**
     * A null result means unknown and changes nothing. The notification is shown once while the
     * app is restricted and not in power save, and it is cancelled when that no longer holds.
     * backgroundRestrictedNotified exists only in memory, so a new instance starts unnotified.
     */
    private void checkBackgroundRestrictions(TripRequest request) {
        Boolean restricted = BatteryOptimizationUtils.isBackgroundRestricted(getContext());
        CLog.d(request.tag, "checkBackgroundRestrictions isBackgroundRestricted=" + restricted);
        if (restricted != null) {
            if (restricted && !BatteryOptimizationUtils.isInPowerSave(getContext())) {
                if (!backgroundRestrictedNotified) {
                    CLog.i(request.tag, "Notifying user background restricted");
                    notificationManager.display(ServiceNotificationType.BACKGROUND_RESTRICTED, -1);
                    backgroundRestrictedNotified = true;
                }
            } else {
                if (backgroundRestrictedNotified) {
                    notificationManager.cancel(ServiceNotificationType.BACKGROUND_RESTRICTED);
                    backgroundRestrictedNotified = false;
                }
            }
        }
    }

    /**
     * Despite its name, this runs the whole detection pipeline for one request. It settles the
     * current location first, then handles start/stop changes, parked-fence upkeep and
     * transitions. It stops there during a drive, and otherwise maintains geofences and network
     * updates and evaluates each trigger kind for a trip start. Early returns end the pipeline for
     * that request only.
     */
    private void updateCurrentLocation(TripRequest request) {
        if (request.getCurrentLocation() != null) {
            Location loc = request.getCurrentLocation();
            Location refined = locationEstimator.refine(loc);
            // The size of the change only decides which CLog call reports it. Example: accuracy
            // differing by 30 with fixes 60 s apart uses the first call. The refined fix replaces
            // the original in every case.
            if (! refined.equals(loc)) {
                int hac = Math.abs((int)(refined.getHorizontalAccuracy() - loc.getHorizontalAccuracy()));
                long age = Math.abs(refined.getEpoch() - loc.getEpoch());
                if (hac <= 50 && age <= TimeUnit.MINUTES.toMillis(2)) {
                    CLog.d(request.tag, "updateCurrentLocation " + loc + "->" + refined);
                } else {
                    CLog.i(request.tag, "updateCurrentLocation " + loc + "->" + refined);
                }
            }
            request.setCurrentLocation(refined);
        } else {
            Location estimated = locationEstimator.estimate();
            if (estimated != null) {
                request.setCurrentLocation(estimated);
                CLog.d(request.tag, "Set location from estimate " + request.getCurrentLocation());
            } else if (PermissionUtils.hasMinimalNetLocPermission(getContext()) && canTrackInBackground(request)) {
                try {
                    android.location.Location loc = cmsProvider.getLastLocation();
                    if (loc != null) {
                        CLog.v(request.tag, "onComplete location=" + loc);
                        Location l = new Location(loc);
                        request.setCurrentLocation(locationEstimator.refine(l));
                    } else {
                        CLog.w(request.tag, "onComplete: null location");
                    }
                } catch (Exception e) {
                    CLog.e(request.tag, "process", e);
                    return;
                }
            }
        }

        String trigger = describeTrigger(request);
        String tripTag = trigger + " id=" + request.callback.id;

        UserActivity ua = null; // most recent user activity this trip msg

        // saveUserActivity returns null for duplicates and empty intents, and the user-activity
        // branch below returns early on that null.
        if (request.triggerType == MSG_USER_ACTIVITY) {
            ua = saveUserActivity(request);
        }

        // Drive state is sampled once, so the later early return uses the same value this rate
        // update saw.
        boolean inDrive = tripStateRepository.isInDrive();

        // A drive, a restart or a forced refresh asks for the drive rate. Other requests may fall
        // to idle, subject to the hold-off.
        updateUserActivityRequests(request, inDrive || request.restart || request.forceRefresh);

        CLog.d(request.tag, tripTag + " location=" + request.getCurrentLocation());

        // Start/stop changes end the pipeline here in every case. Below HIGH level, the parked
        // fence is updated from the tuple. At HIGH level, any pending passive-burst timestamp is
        // cleared.
        if (request.triggerType == MSG_START_STOP) {
            StartStopTuple startStopTuple = request.intent.getParcelableExtra("com.talvario.extra.START_STOP_CHANGE");
            if (startStopTuple == null) {
                CLog.e(TAG, "Could not extract StartStopTuple from intent " + request.intent);
                return;
            }

            if (startStopTuple.getLevel() != RecordingLevel.HIGH) {
                setParkedGeofence(request, startStopTuple);
                return;
            } else if (passiveBurstTimestamp > 0) {
                // when we get an actual trip, it obviates a passive burst
                CLog.i(request.tag, "Clearing passive burst ts because of trip start");
                passiveBurstTimestamp = 0;
            }
            return;
        } else {
            // The parked fence is rebuilt on restart or forced refresh, or when no created parked
            // fence is stored. The label shows which case applied.
            if (!request.restart && !request.forceRefresh && hasParkedFence(request)) {
                // have a parked fence
            } else {
                // need to set up parked fence
                recreateParkedGeofence(request, (!request.restart && !request.forceRefresh) ? "NO_PARKED_FENCE" : "RESTART/BOOTSTRAP");
            }

            // Interrupted-trip and background-restriction checks run only on restart or forced
            // refresh.
            if (request.restart || request.forceRefresh) {
                interruptedTripManager.checkForInterruptedTrip();
                checkBackgroundRestrictions(request);
            }

            // The BT scan bootstrapper is pinged for SVR or tag mode on every trigger except
            // external location fixes.
            if ((request.svrEnabled || request.tagMode) && request.triggerType != MSG_EXT_LOCATION) {
                btScanBootstrapper.ping();
            }
        }

        // handle other events - start/stop/ua

        UserActivityTransition uat = null;

        if (request.triggerType == MSG_USER_ACTIVITY_TRANSITION) {
            // Captured before setLastTransition replaces it, so the staleness check below compares
            // against the earlier transition.
            UserActivityTransition prevUat = getLastTransition();

            uat = cmsProvider.getUserActivityTransition(request.intent);
            if (uat == null) {
                CLog.d(request.tag, "Received UAT without content");
                return;
            }

            // With duplicate checking on, a transition matching the stored one on activity type,
            // transition type and elapsed time is dropped. Otherwise it is stored as the new
            // reference.
            if (getEnv().getInternalConfiguration().isIgnoreDuplicateUatEnabled()) {
                if (isDuplicateUat(request, uat)) {
                    CLog.i(request.tag, "Ignoring duplicate UAT " + uat);
                    return;
                }
                saveUserActivityTransition(request, uat);
            }

            // Ages are measured against the request's elapsed realtime. 10*60 is 600 seconds, so a
            // repeat of the previous transition within ten minutes is dropped.
            if (uat.equals(prevUat) && prevUat.getAgeInSeconds(request.elapsedRealtimeMs) < 10*60) {
                // stale/duplicate: ignore
                CLog.i(request.tag, "Ignoring stale UAT " + uat );
                return;
            }

            CLog.i(request.tag, "Received UAT " + uat);
            getEnv().getTupleWriter().record(uat);

            // setLastTransition ignores transitions older than the current one and clears the
            // field on anything but ENTER.
            setLastTransition(uat);

            driveStartDetector.setTransition(uat);

            // A vehicle EXIT cancels the wait for a passive burst, so the next PB launch is not
            // held back by the minimum interval.
            if (uat.transitionType == UserActivityTransitionType.EXIT && uat.activityType == DetectedActivityType.IN_VEHICLE) {
                // leaving the vehicle clears any pending passive burst
                if (passiveBurstTimestamp > 0) {
                    CLog.i(request.tag, "Clearing passive burst ts because of UAT " + uat);
                    passiveBurstTimestamp = 0;
                }
            }

            // fall-thru
        }

        // During a drive, geofence maintenance and start detection are skipped. The location
        // refresh, activity rate, parked-fence and transition steps above still ran.
        if (inDrive) {
            CLog.d(request.tag, "drive already active");
            return;
        }

        updateUserGeofence(request);
        flipParkedGeofence(request);

        // Background tracking is always allowed outside tag mode, and in tag mode it follows
        // isBackgroundTrackingEnabled.
        if (canTrackInBackground(request)) {
            startNetworkLocationUpdates(request);
        } else {
            CLog.di(TAG, "onLocationComplete", "tracking location in background disabled");
        }

        // Phantom state is cleared for every geofence trigger, whatever its transition type.
        if (request.triggerType == MSG_GEOFENCE) {
            driveStartDetector.clearPhantomState("GEOEXIT");
        }

        // After a BOOT_COMPLETED request gets this far, the stored receipt times are cleared, the
        // restart flag is cleared and background jobs are scheduled.
        if (request.restart) {
            getEnv().getSp().edit()
                    .remove(NAME_UA_RECEIVED_MILLIS)
                    .remove(NAME_LOCATION_RECEIVED_MILLIS)
                    .apply();
            ConfigFetcher.getInstance(context).clearRestartFlag();
            ServiceUtils.scheduleBackgroundJobs(request.tag, context);
        }

        // Only requests whose callback id is 0 poke the syncher.
        if (request.callback.id == 0) {
            syncher.poke(new SyncCallback() {
                @Override
                public void finished(boolean error) {
                    CLog.i(TAG, "poked syncher, success=" + !error);
                }
            });
        }

        // Any non-start reason stops start detection here, after geofence and network upkeep have
        // already run.
        if (! passDriveStartChecks(request)) {
            return;
        }

        // In tag mode with persistent BT scanning, detection stops here.
        if (request.tagMode && getEnv().getInternalConfiguration().isBtPersistentScanEnabled()) {
            CLog.di(TAG, "onLocationComplete", "BgTrip disabled in BT persist mode");
            return;
        }

        // An EXIT is handled only when more than two minutes have passed since the last accepted
        // exit. Example: exits at t and t+90 s handle only the first. A recent ENTER transition
        // under ten minutes old launches with DR directly. Otherwise the geoexit detector, given
        // the WiFi-loss distance, must return AM to launch.
        if (request.geofenceEvent != null && request.geofenceEvent.getGeofenceTransition() == GEOFENCE_TRANSITION_EXIT
                && request.timestampMs - lastGeoExitMs > TimeUnit.MINUTES.toMillis(2)) {
            lastGeoExitMs = request.timestampMs;

            CLog.i(request.tag, "geoExit " + trigger);

            driveStartDetector.clearPhantomState(trigger);

            updateUserActivityRequests(request, true);

            DetectorBelief belief;
            UserActivityTransition transition = getLastTransition();
            if (transition != null && transition.transitionType == UserActivityTransitionType.ENTER &&
                    transition.getAgeInSeconds(request.elapsedRealtimeMs) < 10*60) {

                // This is also where the request's activity rate has already been raised by the
                // call above.
                launchMainService(request, DetectorBelief.DR, PhoneOnlyStartReason.GEOFENCE);
            } else {
                belief = driveStartDetector.detectDriveStartOnGeoexit(request.tag, true, wifiLossDistance(request));
                if (belief == DetectorBelief.AM) {
                    launchMainService(request, DetectorBelief.AM, PhoneOnlyStartReason.GEOFENCE);
                }
            }
        } else {
            CLog.v(request.tag, "did not geoExit");
        }

        if (request.triggerType == MSG_USER_ACTIVITY) {
            if (ua == null) {
                return;
            }

            DetectorBelief belief = driveStartDetector.detectDriveStartFromUa(request.tag, ua);
            PhoneOnlySuppressReason suppress = driveStartDetector.getSuppressReason();
            // Any suppress reason blocks a launch from this reading, whatever the belief. The
            // belief only decides which CLog call reports it.
            if (suppress != null) {
                if (belief != DetectorBelief.ND) {
                    CLog.i(request.tag, "UA: suppress " + suppress + " " + ua);
                } else {
                    CLog.d(request.tag, "UA: suppress " + suppress + " " + ua);
                }
            } else if (belief == DetectorBelief.DR || belief == DetectorBelief.AM) {
                CLog.d(request.tag, "UA: " + (belief == DetectorBelief.DR ? "DR" : "AM") + " " + ua);
                launchMainService(request, belief, PhoneOnlyStartReason.USER_ACTIVITY);
            } else {
                // check if we got a geoexit recently
                if (request.timestampMs - lastGeoExitMs <= TimeUnit.MINUTES.toMillis(2)) {
                    // Runs only when the reading gave neither DR nor AM and a geofence exit was
                    // accepted within the last two minutes. The geoexit detector is re-run with
                    // false as its second argument, and AM launches unless a full speed window
                    // already shows DetectorBelief.ND.
                    if (driveStartDetector.detectDriveStartOnGeoexit(request.tag, false, wifiLossDistance(request)) == DetectorBelief.AM) {
                        if (driveStartDetector.hasFullSpeedWindow() &&
                                driveStartDetector.detectDriveStart(request.tag) == DetectorBelief.ND) {
                            // existing speed info shows not driving
                            CLog.i(request.tag, "UA: skipped GPS burst due to existing speed info");
                        } else {
                            launchMainService(request, DetectorBelief.AM, PhoneOnlyStartReason.GEOFENCE);
                        }
                    } else {
                        CLog.d(request.tag, "UA: recent geoexit, but poor UA " + ua);
                    }
                } else {
                    CLog.d(request.tag, "UA: no recent geoexit");
                }
            }
        }

        // Only transitions under ten minutes old act. A suppressed ENTER records
        // uatReplayTimestamp so that a WiFi loss can replay it. An unsuppressed ENTER launches
        // with DR. Any other transition type clears the replay time and raises the activity rate.
        if (uat != null) {
            if (uat.getAgeInSeconds(request.elapsedRealtimeMs) < 10 * 60) {
                if (uat.transitionType == UserActivityTransitionType.ENTER) {
                    PhoneOnlySuppressReason suppress = driveStartDetector.getSuppressReason();
                    if (suppress != null) {
                        CLog.i(request.tag, "UAT: suppress " + suppress + " " + uat);
                        uatReplayTimestamp = request.timestampMs;
                    } else {
                        launchMainService(request, DetectorBelief.DR, PhoneOnlyStartReason.UA_TRANSITION);
                    }
                } else {
                    uatReplayTimestamp = 0;
                    updateUserActivityRequests(request, true);
                }
            } else {
                CLog.i(request.tag, "Received UAT " + uat + " (stale)");
            }
        }

        // A connected event launches with DR unless BT auto is suppressed, in which case its time
        // is kept for a WiFi-loss replay. A disconnect or an unreadable event clears that time.
        if (request.triggerType == MSG_BT_AUTO) {
            BtAutoEvent event = BtAutoEvent.fromIntent(request.intent);
            if (event != null && event.isConnected) {
                PhoneOnlySuppressReason suppress = driveStartDetector.getBtAutoSuppressReason();
                if (suppress == null) {
                    // auto driving - assume confident
                    CLog.i(request.tag, new StringBuilder("BtAuto: connected ").append(event.mac).toString());
                    launchMainService(request, DetectorBelief.DR, PhoneOnlyStartReason.BT_AUTO);
                } else {
                    CLog.i(request.tag, "BtAuto: suppress " + suppress);
                    btAutoTimestamp = request.timestampMs;
                }
            } else {
                btAutoTimestamp = 0;
            }
        }

        if (request.triggerType == MSG_EXT_LOCATION) {
            Location loc = request.getCurrentLocation();
            // A speed of -1 is treated as "no speed", so the fix is not fed to the speed detector.
            if (loc == null || loc.getSpeed() == -1) {
                CLog.d(request.tag, "MSG_EXT_LOCATION but ignoring location " + loc);
            } else {
                DetectorBelief belief = driveStartDetector.addSpeedSample(request.tag, loc);
                CLog.v(request.tag, "Received GPS. Speed=" + loc.getSpeed() + ", belief=" + belief);

                // DR from the speed sample launches a passive-GPS start. AM instead clears phantom
                // state and raises the activity rate without launching.
                if (belief == DetectorBelief.DR) {
                    launchMainService(request, DetectorBelief.DR, PhoneOnlyStartReason.PASSIVE_GPS);
                } else if (belief == DetectorBelief.AM) {
                    driveStartDetector.clearPhantomState(trigger);
                    updateUserActivityRequests(request, true);
                }
            }
        }

        if (request.triggerType == MSG_WIFI_LOSS) {
            // The loss point is stored even when it is null, in which case wifiLossDistance later
            // returns -1.
            wifiLossLocation = request.getCurrentLocation();

            driveStartDetector.clearPhantomState(trigger);

            // The BT auto replay is checked before the transition replay, and each needs the
            // suppressor enabled, a stamp within five minutes and no current suppress reason. A
            // zero stamp makes the difference the full request time, so nothing replays.
            if (wifiSuppressor.isEnabled() && request.timestampMs - btAutoTimestamp < TimeUnit.MINUTES.toMillis(5) && driveStartDetector.getBtAutoSuppressReason() == null) {
                CLog.i(request.tag, "BtAuto: replay at " + ((request.timestampMs - btAutoTimestamp) / 1000) + "s");
                launchMainService(request, DetectorBelief.DR, PhoneOnlyStartReason.BT_AUTO);
                return;
            }

            if (wifiSuppressor.isEnabled() && request.timestampMs - uatReplayTimestamp < TimeUnit.MINUTES.toMillis(5) && driveStartDetector.getSuppressReason() == null) {
                CLog.i(request.tag, "UAT: replay at " + ((request.timestampMs - uatReplayTimestamp) / 1000) + "s");
                launchMainService(request, DetectorBelief.DR, PhoneOnlyStartReason.UA_TRANSITION);
                return;
            }

            // With no replay, the WiFi loss only raises the activity rate.
            CLog.i(request.tag, "WiFi, starting UA burst");
            updateUserActivityRequests(request, true);
        }
    }

    /**
     * Creates the handler thread once, on first use. submit calls this under the detector's lock,
     * so two threads cannot each build one. With a single looper, requests run strictly one after
     * another.
     */
    private void ensureHandler() {
        if (handler == null) {
            ConcurrentUtils.MonitoredHandlerThread analyticsThread = new ConcurrentUtils.MonitoredHandlerThread(TAG, false);
            CLog.v(TAG, "constructing StateChangeHandler threadId=" + analyticsThread.getId());
            analyticsThread.start();
            handler = new StateChangeHandler(analyticsThread.getLooper());
        }
    }

    /**
     * Returns -1 when there is no recorded loss point, when a WiFi BSSID is present again, or when
     * there is no current fix. Otherwise it returns the distance from the loss point, which the
     * geoexit detector receives.
     */
    private float wifiLossDistance(TripRequest request) {
        if (wifiLossLocation == null) {
            CLog.di(request.tag, "getDistanceFromWiFiLoss", "no prior location");
            return -1;
        }

        if (connectionManager.getWiFiBssid() != null) {
            CLog.di(request.tag, "getDistanceFromWiFiLoss", "reconnected to WiFi");
            return -1;
        }

        Location now = request.getCurrentLocation();
        if (now == null) {
            CLog.di(request.tag, "getDistanceFromWiFiLoss", "no current location");
            return -1;
        }

        float distance = wifiLossLocation.distanceTo(now);
        CLog.di(request.tag, "getDistanceFromWiFiLoss", "distance=" + distance);
        return distance;
    }

    /**
     * Passes only when nonStartManager reports no reasons. The text passed is either the reasons
     * or "OK", so logChange stores and reports every change between failing and passing.
     */
    private boolean passDriveStartChecks(TripRequest request) {
        List<NonStartReasons> reasons = nonStartManager.getNonStartReasons();
        logChange(request, "passDriveStartChecks", "BG_TRIP_DETECTOR_FAIL_START_CHECKS_KEY",
                !reasons.isEmpty() ? StringUtils.getString(reasons) : "OK");

        return reasons.isEmpty();
    }

    /**
     * Returns null for an empty intent or a duplicate of the previous reading, so duplicates are
     * neither recorded nor evaluated. An accepted reading becomes the new reference, and its
     * elapsed time is stored.
     */
    private UserActivity saveUserActivity(TripRequest request) {
        UserActivity ua = cmsProvider.getUserActivity(request.intent);
        if (ua != null) {
            if (ua.isDuplicate(previousUserActivity)) {
                CLog.d(request.tag, "saveUserActivity: duplicate " + ua);
                return null;
            }

            recordUserActivity(ua);
            CLog.d(request.tag, "saveUserActivity ua=" + ua + " previous=" + previousUserActivity);

            previousUserActivity = ua;
            getEnv().getSp().edit().putLong(NAME_UA_RECEIVED_MILLIS, request.elapsedRealtimeMs).apply();
            return ua;
        } else {
            CLog.w(request.tag, "saveUserActivity: no content");
            return null;
        }
    }

    /**
     * Builds the label used in trip messages and as the reason given to clearPhantomState.
     * Example: an EXIT on the parked fence gives "geo_exit_parked", and other fence ids are
     * appended as they are. A parse failure falls back to "geo".
     */
    private String describeTrigger(TripRequest request){
        switch (request.triggerType) {
            case MSG_GEOFENCE:
                if (request.geofenceEvent == null) {
                    return "geo";
                } else {
                    try {
                        StringBuilder builder = new StringBuilder("geo");
                        int tran = request.geofenceEvent.getGeofenceTransition();
                        if (tran == GEOFENCE_TRANSITION_ENTER) {
                            builder.append("_enter");
                        } else if (tran == GEOFENCE_TRANSITION_EXIT) {
                            builder.append("_exit");
                        } else if (tran == GEOFENCE_TRANSITION_DWELL){
                            builder.append("_dwell");
                        }

                        List<String> triggerFences = request.geofenceEvent.getTriggeringGeofenceIds();
                        for (String triggerFence : triggerFences) {
                            if (NAME_PARKED_GEOFENCE.equals(triggerFence)) {
                                builder.append("_parked");
                            } else if (NAME_LAST_GEOFENCE.equals(triggerFence)) {
                                builder.append("_user");
                            } else {
                                builder.append("_" + triggerFence);
                            }
                        }
                        return builder.toString();
                    } catch (Exception e) {
                        CLog.e(request.tag, "Failed to parse geo event", e);
                        return "geo";
                    }
                }
            case MSG_BOOTSTRAP: {
                return "bootstrap";
            }
            case MSG_USER_ACTIVITY: {
                return "ua";
            }
            case MSG_START_STOP: {
                return "start_stop";
            }
            case MSG_BOOT_COMPLETED: {
                return "restart";
            }
            case MSG_NETWORK_LOCATION:{
                return "netloc";
            }
            case MSG_USER_ACTIVITY_TRANSITION: {
                return "ua_transition";
            }
            case MSG_WIFI_LOSS: {
                return "wifi";
            }
            case MSG_EXT_LOCATION: {
                return "ext_loc";
            }
            case MSG_BT_AUTO: {
                return "bt_auto";
            }
        }
            // Trigger types missing from the switch fall through to "unknown".
            CLog.e(TAG, "Unhandled action: " + request.triggerType);
            return "unknown";
    }

    /**
     * Only tag mode can forbid background tracking. Every other detector type returns true.
     */
    private boolean canTrackInBackground(TripRequest request) {
        if (request.tagMode) {
            return isBackgroundTrackingEnabled();
        }
        return true;
    }

    /**
     * True only for a stored parked fence marked created. createGeofence sets that mark on success
     * and checkGeofenceSuccess clears it on failure.
     */
    private boolean hasParkedFence(TripRequest request) {
        LatLngFence fence = Sp.load(getEnv().getSp(), NAME_PARKED_GEOFENCE, LatLngFence.class, request.tag);
        if (fence != null && fence.isCreated()) {
            return true;
        }
        return false;
    }

    /**
     * Loads the cached fence from storage when the cache is empty. An existing fence is re-armed
     * for ENTER when the current fix is farther than TEST_fenceRadius from it, and for EXIT
     * otherwise, including when there is no fix. Example: 300 from the fence with radius 125 arms
     * ENTER. With no stored fence, one is created at the current location, and nothing is created
     * if there is no fix.
     */
    private void recreateParkedGeofence(TripRequest request, String context) {
        if (! canUseGeofence(request, "recreateParkedGeofence")) {
            return;
        }

        if (parkedFence == null) {
            // load from SP
            parkedFence = Sp.load(getEnv().getSp(), NAME_PARKED_GEOFENCE, LatLngFence.class, request.tag);
        }

        Location now = request.getCurrentLocation();
        int trigger = GEOFENCE_TRANSITION_EXIT;
        if (parkedFence != null) {
            if (now != null) {
                float distance = parkedFence.distanceTo(now.getLat(), now.getLon());
                if (distance > TEST_fenceRadius) {
                    trigger = GEOFENCE_TRANSITION_ENTER;
                }
            }
            CLog.d(request.tag, "recreateParkedGeofence: transition " + (trigger == GEOFENCE_TRANSITION_ENTER ? "enter" : "exit"));
            createGeofence(request, parkedFence, trigger, context);
        } else {
            // no info on where we're parked - guess current location
            CLog.d(request.tag, "recreateParkedGeofence: none found");
            if (now != null) {
                parkedFence = new LatLngFence(
                        request.timestampMs,
                        now.getLat(),
                        now.getLon(),
                        now.getHorizontalAccuracy(),
                        NAME_PARKED_GEOFENCE);
                createGeofence(request, parkedFence, GEOFENCE_TRANSITION_EXIT, "INIT");
            }
        }
    }

    /**
     * In tag mode, DR and AM become PB and ND is rejected. A BT_AUTO reason then turns the belief
     * into AM. Any other reason needs a positive passive-burst duration and, on API 30+,
     * background location permission, and fails out otherwise. The order of the later gates
     * matters: the activity rate is raised first, then the passive-burst interval, NoLo and
     * GPS-burst checks may each still reject the start.
     */
    public void launchMainService(TripRequest request, DetectorBelief belief, PhoneOnlyStartReason reason) {
        if (request.tagMode) {
            if (belief == DetectorBelief.DR || belief == DetectorBelief.AM) {
                belief = DetectorBelief.PB;
            } else if (belief == DetectorBelief.ND){
                CLog.w(TAG, "launchMainService: received NOT_DRIVING");
                return;
            }

            if (reason == PhoneOnlyStartReason.BT_AUTO) {
                belief = DetectorBelief.AM;
            } else {
                long durationMs = getEnv().getInternalConfiguration().getPassiveBurstDurationMs();
                if (durationMs <= 0) {
                    CLog.di(TAG, "launchMainService", "passive bursts disabled by mobile config");
                    return;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && context.checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    CLog.di(TAG, "launchMainService", "passive bursts disabled when location permission is " + PermissionUtils.getGpsPermissionState(context) + " with Android API version " + Build.VERSION.SDK_INT);
                    return;
                }
            }

            if (getEnv().getInternalConfiguration().isBtPassiveBurstRestartEnabled()) {
                btScanBootstrapper.restartIfElapsed(BtScanRestart.PASSIVE_BURST);
            }
        }

        // Runs before any of the later rejections, so the activity rate rises even when no start
        // follows.
        updateUserActivityRequests(request, true);

        if (belief == DetectorBelief.PB) {
            // Example: with a 10-minute minimum, a PB at t+4 min after one at t is rejected
            // without moving passiveBurstTimestamp.
            if (request.timestampMs - passiveBurstTimestamp < getEnv().getInternalConfiguration().getPassiveBurstMinIntervalMs()) {
                CLog.d(request.tag, "launchMainService: too soon since last passive burst");
                return;
            }

            CLog.d(request.tag, "launchMainService: launching passive burst");
            // The passive-burst time is taken before the NoLo check, so a PB rejected by NoLo
            // still counts toward the interval.
            passiveBurstTimestamp = request.timestampMs;
        }

        // In NoLo mode, only DetectorBelief.DR can start a trip.
        if (request.noLo && belief != DetectorBelief.DR) {
            CLog.i(request.tag, "launchMainService: rejecting " + belief + " because in NoLo mode");
            return;
        }

        // don't do a second gps burst within this interval
        long minIntervalMs = (120 * 1000);
        minIntervalMs = Sp.getPreferenceAsPositiveInteger(getEnv().getSp(), (int)minIntervalMs, "drive_detector_startmonitor_timeout_key", "120000");

        // a passive GPS start this soon after a GPS burst start is reported as a GPS burst
        long checkDurationMs = 5 * 60 * 1000;
        checkDurationMs = Sp.getPreferenceAsLong(getEnv().getSp(), checkDurationMs, "drive_detector_startmonitor_gps_checkdur", "60000");

        // Example with minIntervalMs 120000: a burst at 0 sets its end to 60000, an AM at 30000
        // extends the end to 90000, an AM at 100000 falls in 90000..210000 and is rejected, and an
        // AM at 250000 starts a new burst. The initial end of 0 lets the first AM start a burst.
        if (belief == DetectorBelief.AM) {
            // verify we haven't done a GPS burst recently
            if (request.timestampMs >= gpsBurstEnd && request.timestampMs <= gpsBurstEnd + minIntervalMs) {
                // already just did a burst end
                CLog.i(request.tag, "launchMainService", "rejecting GPS burst because we did one too recently");
                return;
            }

            // Only a fresh burst records its start and tells driveStartDetector about it. An
            // extension leaves gpsBurstStart unchanged.
            if (request.timestampMs > gpsBurstEnd + minIntervalMs) {
                // more than a burst interval after a burst end
                CLog.di(TAG, "launchMainService", "GPS burst, already running=" + request.running);
                gpsBurstStart = request.timestampMs;
                driveStartDetector.addGpsBurst();
            } else {
                CLog.di(TAG, "launchMainService", "extending GPS burst, already running=" + request.running);
            }

            final long MAX_GPS_BURST_DURATION = 60000;
            gpsBurstEnd = request.timestampMs + MAX_GPS_BURST_DURATION;
        } else {
            // no GPS burst for PB, DR
            gpsBurstStart = 0;
            // Zeroing both values means the next AM starts a fresh burst, and no passive-GPS start
            // is relabelled after this.
            gpsBurstEnd = 0;
            CLog.di(request.tag, "launchMainService", "trip, already running=" + request.running);
        }

        // Example with checkDurationMs at its 5-minute local default: a passive-GPS start two
        // minutes after a burst began is reported as GPS_BURST. With gpsBurstStart at 0, the
        // difference is the full request time, so no relabel happens.
        if (reason == PhoneOnlyStartReason.PASSIVE_GPS && request.timestampMs - gpsBurstStart < checkDurationMs) {
            reason = PhoneOnlyStartReason.GPS_BURST;
        }

        // Resetting the detector and both replay stamps means a later WiFi loss cannot replay a
        // start that has already happened.
        driveStartDetector.reset(request.tag, "launch");
        uatReplayTimestamp = 0;
        btAutoTimestamp = 0;

        // Missing background location only produces a warning here. The start still goes ahead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                !PermissionUtils.hasFullLocationPermissions(getEnv().getContext())) {
            CLog.w(request.tag, "launchMainService: starting service without background location permission");
        }

        // NoLo requests pass true as the third argument of the start command, and all other
        // requests pass null.
        if (request.noLo) {
            telematicsController.start(new TelematicsCommand.Start.AutomaticTripDetected(belief, reason, true));
        } else {
            telematicsController.start(new TelematicsCommand.Start.AutomaticTripDetected(belief, reason, null));
        }
    }

    /**
     * The TripRequest is built outside the lock, and its constructor takes the same monitor only
     * to consume userEligible. If a message with the same trigger code is still queued, the new
     * request is discarded and its callback completed at once. Any refresh it had consumed from
     * userEligible is discarded with it.
     */
    public void submit(Intent intent, CompletionCallback callback) {
        final TripRequest request = new TripRequest(intent, callback);
        CLog.d(TAG, "update start id=" + callback.id);
        synchronized (this) {
            this.ensureHandler();
            if (this.handler.hasMessages(request.triggerType)) {
                CLog.w(TAG, "Dropping duplicate " + request);
                callback.complete();
            } else {
                Message msg = Message.obtain();
                msg.what = request.triggerType;
                msg.obj = request;
                CLog.d(TAG, "update " + request);
                this.handler.sendMessage(msg);
            }
        }
    }

    /**
     * Gates run in order: authentication, external-only or unified detector, recording
     * eligibility, geofence success, then network availability. An unauthenticated request clears
     * the fence cache, network updates, activity requests and geofences, and only reports the
     * start checks. After the gates, the location source is chosen and updateCurrentLocation runs
     * the pipeline.
     */
    public void process(TripRequest request) {
        if (!request.authenticated) {
            parkedFence = null;
            stopNetworkLocationUpdates(request);
            removeUserActivityRequests(request, "NOAUTH");
            clearGeofences(request);
            passDriveStartChecks(request);
            return;
        }

        anomalyChecker.checkNow("bgtrip");

        // check if all we care about are manual trips
        if (request.externalOnly) {
            CLog.di(TAG, "process", "Dropping all manual only requests");
            clearTripState(request, "EXTERNAL");
            return;
        } else if (request.activeDetector == DriveDetectorType.PHONE_ONLY && request.phoneOnlyDetectorType == PhoneOnlyDriveDetectorType.UNIFIED) {
            clearTripState(request, "UDD");
            return;
        }

        if (! request.recordingEligible) {
            clearTripState(request, "USER_INELIGIBLE");
            return;
        }

        if (request.triggerType == MSG_GEOFENCE) {
            if (! checkGeofenceSuccess(request)) {
                return;
            }
        }

        // check network location availability
        if (! checkNetworkLocationAvailability(request)) {
            return;
        }

        // A passive fix in the intent takes priority for any trigger type, external location
        // included.
        android.location.Location androidLocation = extractPassiveLocation(request);
        if (androidLocation != null) {
            Location location2 = new Location(androidLocation);
            // Example: the same fix delivered again 400 ms later is dropped. One delivered 1.5 s
            // later is accepted and replaces lastPassiveLocation.
            if (location2.equals(lastPassiveLocation) && Math.abs(location2.getEpoch() - lastPassiveLocation.getEpoch()) <= 1000) {
                CLog.i(request.tag, "Dropping duplicate location " + location2);
                return;
            }

            CLog.v(request.tag, "Not duplicate location: old=" + lastPassiveLocation + " new=" + location2);
            lastPassiveLocation = location2;

            request.setCurrentLocation(location2);
            updateCurrentLocation(request);
            return;
        } else if (request.triggerType == MSG_NETWORK_LOCATION) {
            if (request.getCurrentLocation() != null) {
                updateCurrentLocation(request);
            }
            return;
        } else if (request.triggerType == MSG_GEOFENCE && request.geofenceEvent != null && request.geofenceEvent.getTriggeringLocation() != null) {
            android.location.Location androidLocation1 = request.geofenceEvent.getTriggeringLocation();
            if (androidLocation1 != null) {
                Location location2 = new Location(androidLocation1);
                getEnv().getTupleWriter().record(location2);
                request.setCurrentLocation(location2);
                updateCurrentLocation(request);
            }
            return;
        }

        updateCurrentLocation(request);
    }

    /**
     * Reads the availability extra, which defaults to true when absent. A network fix is also
     * recorded and set on the request, and netLocRequestedAt is moved so that no new request
     * follows within an hour. The result is the availability value even when network location is
     * disabled.
     */
    private boolean checkNetworkLocationAvailability(TripRequest request) {
        boolean available = true;
        if (request.triggerType == MSG_NETWORK_LOCATION) {
            Bundle bundle = request.intent.getExtras();
            if (bundle != null && bundle.containsKey("com.talvario.cms.extra.EXTRA_IS_LOCATION_AVAILABLE")) {
                available = bundle.getBoolean("com.talvario.cms.extra.EXTRA_IS_LOCATION_AVAILABLE");
            }

            android.location.Location androidLocation = extractPassiveLocation(request);
            if (androidLocation != null) {
                CLog.d(request.tag, "checkNetworkLocationAvailability: netloc received");
                getEnv().getSp().edit().putLong(NAME_LOCATION_RECEIVED_MILLIS, request.elapsedRealtimeMs).apply();
                netLocRequestedAt = request.timestampMs;

                Location location2 = new Location(androidLocation);
                getEnv().getTupleWriter().record(location2);
                request.setCurrentLocation(location2);
            }
        }

        boolean isEnabled = PermissionUtils.isNetLocEnabled(getContext());

        if (! available) {
            // ago is -1 when nothing was ever requested, which never exceeds the ten-second
            // minimum. Example: unavailable 30 s after a request with network location enabled
            // raises the activity rate.
            long ago = netLocLastRequestAt > 0 ? (request.timestampMs - netLocLastRequestAt) / 1000 : -1;
            CLog.i(request.tag, "checkNetworkLocationAvailability: unavailable. requested/removed " + ago + "s ago, isEnabled=" + isEnabled);
            long MINIMUM_REQUEST_AGE = 10;
            if (ago > MINIMUM_REQUEST_AGE && isEnabled) {
                updateUserActivityRequests(request, true);
            }
        }

        // A disabled network provider zeroes netLocRequestedAt, so the next start attempt is not
        // held back by the one-hour window.
        if (! isEnabled) {
            netLocRequestedAt = 0;
            CLog.i(request.tag, "checkNetworkLocationAvailability", "netloc not enabled");
            return available;
        }

        // Only forced refreshes report geofence permissions here. This is the shown path that can
        // turn geofencingEnabled back to true after a failure.
        if (request.forceRefresh) {
            onGeofencingEnabledChange(request, PermissionUtils.hasGeofencePermissions(context));
        }

        return available;
    }

    /**
     * Returns null when passive location is disabled online, when the extras lack
     * LocationManager.KEY_LOCATION_CHANGED, when the value is null, or when reading it throws.
     */
    private android.location.Location extractPassiveLocation(TripRequest request) {
        if (! getOnlineConfig().isPassiveLocationEnabled()) {
            return null;
        }

        try {
            Bundle bundle = request.intent.getExtras();
            if (bundle != null && bundle.containsKey(LocationManager.KEY_LOCATION_CHANGED)) {
                android.location.Location androidLocation = (android.location.Location) bundle.get(LocationManager.KEY_LOCATION_CHANGED);
                if (androidLocation != null) {
                    CLog.v(request.tag, "extractPassiveLocation loc=" + androidLocation);
                    return androidLocation;
                }
                CLog.v(request.tag, "extractPassiveLocation: null location");
            } else  {
                CLog.v(request.tag, "extractPassiveLocation: no bundle or KEY_LOCATION_CHANGED");
            }
        } catch (Exception e) {
            CLog.e(request.tag, "extractPassiveLocation", e);
        }

        return null;
    }

    /**
     * value must not be null. The first occurrence and any change of a key's value go through one
     * CLog call, and repeats of the stored value go through another.
     */
    private void logOnce(TripRequest request, String key, String value) {
        if (value.equals(loggedValues.get(key))) {
            CLog.v(request.tag, key + ": " + value);
        } else {
            loggedValues.put(key, value);
            CLog.i(request.tag, key + ": " + value);
        }
    }

    /**
     * A null pref removes the stored entry and a non-null one replaces it. Either is reported only
     * when the value changed or the request is a restart, so a reboot repeats the current state.
     */
    private void logChange(TripRequest request, String txt, String prefName, String pref) {
        CLog.d(request.tag, "logChange: " + txt + " " + pref);
        String previous = getEnv().getSp().getString(prefName, null);
        if (pref == null) {
            if (previous != null || request.restart) {
                CLog.i(request.tag, txt + " " + previous + "->OK");
                getEnv().getSp().edit().remove(prefName).apply();
            }
        } else if (! pref.equals(previous) || request.restart) {
            CLog.w(request.tag, txt + " " + (previous == null ? "OK" : previous) + "->" + pref);
            getEnv().getSp().edit().putString(prefName, pref).apply();
        }
    }

    /**
     * A null intent, bootstrap and package-replaced actions, and permission, configuration, auth
     * and service-running actions all map to MSG_BOOTSTRAP, which forces a refresh. Legacy and
     * unknown actions break out of the switch and reach the same MSG_BOOTSTRAP fallback.
     */
    private int getTriggerType(Intent intent) {
        if (intent == null) {
            return MSG_BOOTSTRAP;
        } else {
            // A null action would fail in this switch, so only intents with an action should be
            // passed.
            switch (intent.getAction()) {
                case "com.talvario.action.ACTION_LOCATION_RECEIVED":
                    return MSG_EXT_LOCATION;
                case "com.talvario.cms.action.ACTION_LOCATION_RECEIVED":
                    return MSG_NETWORK_LOCATION;
                case "com.talvario.cms.action.ACTION_GEOFENCE_RECEIVED":
                    return MSG_GEOFENCE;
                case "com.talvario.cms.action.ACTION_USER_ACTIVITY_RECEIVED":
                    return MSG_USER_ACTIVITY;
                case "com.talvario.cms.action.ACTION_USER_ACTIVITY_TRANSITION_RECEIVED":
                    return MSG_USER_ACTIVITY_TRANSITION;
                case "com.talvario.bgtripdetector.action.ACTION_BOOTSTRAP":
                case Intent.ACTION_MY_PACKAGE_REPLACED:
                    return MSG_BOOTSTRAP;
                case Intent.ACTION_BOOT_COMPLETED:
                    return MSG_BOOT_COMPLETED;
                case "com.talvario.action.ACTION_USER_AUTH_CHANGE":
                case "com.talvario.action.ACTION_BLUETOOTH_PERMISSION_CHANGED":
                case "com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED":
                case "com.talvario.action.ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED":
                case "com.talvario.action.ACTION_SERVICE_RUNNING":
                case "com.talvario.action.CONFIGURATION_CHANGED":
                    return MSG_BOOTSTRAP;
                case "com.talvario.action.START_STOP_CHANGE":
                    return MSG_START_STOP;
                case "com.talvario.bgtripdetector.action.ACTION_WIFI":
                    return MSG_WIFI_LOSS;
                case "com.talvario.bgtripdetector.action.ACTION_GEOFENCE":
                case "com.talvario.bgtripdetector.action.ACTION_NETLOC":
                case "com.talvario.bgtripdetector.action.ACTION_USER_ACTIVITY_TRANSITION":
                case "com.talvario.bgtripdetector.action.ACTION_USER_ACTIVITY":
                    CLog.i(TAG, "Ignoring unsupported legacy action: " + intent.getAction());
                    break;
                case "com.talvario.action.ACTION_BT_AUTO":
                    return MSG_BT_AUTO;
                default:
                    CLog.e(TAG, "Unhandled action: " + intent.getAction());
                    break;
            }
        }
        return MSG_BOOTSTRAP;
    }

    /**
     * The device event is recorded only for the first report or an actual change. Example: null to
     * false records GEOFENCING_DISABLED, and a later false only goes to the verbose message.
     */
    private void onGeofencingEnabledChange(TripRequest request, boolean isEnabled) {
        if (geofencingEnabled == null || isEnabled != geofencingEnabled) {
            CLog.i(request.tag, "onGeofencingEnabledChange", geofencingEnabled + "->" + isEnabled);
            getEnv().getEventsManager().record(
                    isEnabled ? DeviceEvent.GEOFENCING_ENABLED : DeviceEvent.GEOFENCING_DISABLED);
            geofencingEnabled = isEnabled;
        } else {
            CLogUtils.logVerbose("onGeofencingEnabledChange: already ", request.tag, isEnabled);
        }
    }

    /**
     * Compares activity type, transition type and elapsed realtime with the stored transition. An
     * empty store never counts as a duplicate.
     */
    private boolean isDuplicateUat(TripRequest request, UserActivityTransition transition) {
        UserActivityTransition previous = Sp.load(getEnv().getSp(), NAME_OFFLINE_USER_ACTIVITY_TRANSITION, UserActivityTransition.class, request.tag);
        return previous != null &&
                previous.activityType == transition.activityType &&
                previous.transitionType == transition.transitionType &&
                previous.elapsedRealtime == transition.elapsedRealtime;
    }

    /**
     * Called only with duplicate checking on and only after the transition passed isDuplicateUat.
     */
    private void saveUserActivityTransition(TripRequest request, UserActivityTransition transition) {
        Sp.save(getEnv().getSp(), NAME_OFFLINE_USER_ACTIVITY_TRANSITION, transition, UserActivityTransition.class, request.tag);
    }

    /**
     * A transition with an earlier elapsedRealtime than the stored one is ignored. An ENTER
     * replaces the stored value, and anything else, null included, clears it. Example: ENTER at
     * 100 then EXIT at 90 keeps the ENTER, and an EXIT at 120 clears it.
     */
    private void setLastTransition(UserActivityTransition activityTransition) {
        CLog.v(TAG, "setLastTransition " + activityTransition);
        if (lastTransition != null && activityTransition != null && lastTransition.elapsedRealtime > activityTransition.elapsedRealtime) {
            CLog.w(TAG, "setLastTransition: ignoring transition " + activityTransition + " because it is older than " + lastTransition);
            return;
        }
        if (activityTransition != null && activityTransition.transitionType == UserActivityTransitionType.ENTER) {
            CLog.v(TAG, "setLastTransition: set " + activityTransition);
            lastTransition = activityTransition;
        } else {
            lastTransition = null;
        }
    }

    private UserActivityTransition getLastTransition() {
        return lastTransition;
    }

    /**
     * Because lastTransition only ever holds an ENTER or null, this returns true exactly when a
     * transition is stored.
     */
    private boolean isLastTransitionEnter() {
        if (lastTransition == null) {
            return false;
        } else {
            return lastTransition.transitionType == UserActivityTransitionType.ENTER;
        }
    }

    private void recordUserActivity(UserActivity ua) {
        getEnv().getTupleWriter().record(ua);
    }

    /**
     * Tracks whether the background-restriction notification is showing, so
     * checkBackgroundRestrictions displays and cancels it once per change rather than on every
     * request.
     */
    private boolean backgroundRestrictedNotified = false;
}
