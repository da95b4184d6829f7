/*
 * Routes Bluetooth tag sightings, connection callbacks and location broadcasts onto one dedicated
 * handler thread. On that thread it decides whether to connect to a tag, tracks the trip tied to
 * that tag, and starts or stops telematics. A scan record goes through validateTag, and a passing
 * sighting opens a connection through a lazily created TagConnectionManager. The connected and
 * disconnected handlers then begin, continue or schedule the end of a trip. TripState2 holds the
 * trip's tag, counts, sensed flag and hard-stop deadline. Delayed EVENT_CHECK_TRIP_END messages
 * re-check it until the trip ends or the tag reconnects. The connection manager is shared under
 * connectionLock.
 */
package com.talvario.sdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Build;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.sdk.bluetooth.BtScanVersion;
import com.talvario.sdk.bluetooth.CmtBluetoothDevice;
import com.talvario.sdk.bluetooth.CmtBluetoothManager;
import com.talvario.sdk.internal.NonStartFilter;
import com.talvario.sdk.internal.fgs.util.FgsStateRepository;
import com.talvario.sdk.internal.nonstart.NonStartManagerInterface;
import com.talvario.sdk.internal.tag.TagConnectionFlow;
import com.talvario.sdk.internal.tag.TagMuleManager;
import com.talvario.sdk.internal.tag.TagSensed;
import com.talvario.sdk.internal.tag.TagSensedTripStatus;
import com.talvario.sdk.internal.tag.TagTrip;
import com.talvario.sdk.internal.types.BtScanRestart;
import com.talvario.sdk.internal.types.NonConnectableTag;
import com.talvario.sdk.internal.types.TagConnectData;
import com.talvario.sdk.internal.types.TagConnectImpactData;
import com.talvario.sdk.internal.types.TagConnectedData;
import com.talvario.sdk.internal.types.TagConnectedStats;
import com.talvario.sdk.internal.types.TagStatus;
import com.talvario.sdk.internal.types.TagTripAndImpactData;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.util.ConcurrentUtils;
import com.talvario.sdk.util.GsonHelper;
import com.talvario.sdk.util.Sp;
import com.talvario.sdk.util.StringUtils;
import com.talvario.sdk.util.TagUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Singleton that receives beacon sightings through BeaconTagListener. Besides the getters and
 * setTagResumeEnabled, its public instance methods only post messages, so trip and connection
 * decisions are made one at a time on the handler thread.
 */
public class TagController extends BaseTagComponent implements BeaconTagListener {

    private static final String TAG = "TagController";

    /**
     * Set once by whichever get overload runs first; both overloads are synchronized on the class,
     * so only one instance is ever built.
     */
    private static TagController instance;

    /**
     * Guards tagConnectionManager. Every place that checks the connection state and then connects,
     * disconnects or forwards a location holds it, so the check and the action are not split by
     * another thread.
     */
    private final Object connectionLock = new Object();

    private @Nullable TagConnectionManager tagConnectionManager;  // guarded by connectionLock
    /**
     * Raw notify-status bytes are pushed here directly on the callback's thread, without passing
     * through the handler queue.
     */
    private final io.reactivex.subjects.PublishSubject notifyStatusSubject = io.reactivex.subjects.PublishSubject.create();

    /**
     * Last sighting rejected as not connectable. It is replaced only when the MAC differs or the
     * entry is over 60 s old, so its timestamp marks the first rejection in that window. It is
     * cleared on disconnect.
     */
    private NonConnectableTag notConnectableTag = null;
    /**
     * Same 60 s caching as notConnectableTag, but for tags rejected by the company check; it keeps
     * the company id read from the beacon.
     */
    private NonConnectableTag wrongCompanyTag = null;
    /**
     * Every callback except onNotifyStatus wraps its data in a Message. Connection events are
     * therefore handled in order with scan records, on the same thread, instead of on the
     * connection manager's thread.
     */
    private final TagConnectionListener connectionListener = new TagConnectionListener() {

        @Override
        public void onDataReceived() {
            handler.sendEmptyMessage((TagControllerHandler.EVENT_ON_DATA_RECEIVED));
        }

        @Override
        public void onImpact(TagConnectImpactData data) {
            Message m = Message.obtain();
            m.what = TagControllerHandler.EVENT_ON_IMPACT;
            m.obj = data;
            handler.sendMessage(m);
        }

        @Override
        public void onNotifyStatus(byte[] status) {
            notifyStatusSubject.onNext(status);
        }

        @Override
        public void onSetupCompleted(TagConnectData data) {
            Message m = Message.obtain();
            m.what = TagControllerHandler.EVENT_ON_SETUP_COMPLETED;
            m.obj = data;
            handler.sendMessage(m);
        }

        @Override
        public void onTagConnected(TagConnectedData data) {
            Message m = Message.obtain();
            m.what = TagControllerHandler.EVENT_ON_CONNECTED;
            m.obj = data;
            handler.sendMessage(m);
        }

        @Override
        public void onTagConnecting(TagConnectData data) {
            Message m = Message.obtain();
            m.what = TagControllerHandler.EVENT_ON_CONNECTING;
            m.obj = data;
            handler.sendMessage(m);
        }

        @Override
        public void onTagDisconnected(TagConnectData data) {
            Message m = Message.obtain();
            m.what = TagControllerHandler.EVENT_ON_DISCONNECTED;
            m.obj = data;
            handler.sendMessage(m);
        }

        @Override
        public void onTagDisconnecting(TagConnectData data) {
            Message m = Message.obtain();
            m.what = TagControllerHandler.EVENT_ON_DISCONNECTING;
            m.obj = data;
            handler.sendMessage(m);
        }
    };
    /**
     * Effective resume setting: true only when the caller asked for it and the internal
     * configuration allows it.
     */
    private boolean resumeEnabled = false;
    final CoreEnv coreEnv;

    /**
     * Thread safe singleton.
     *
     * @return TagController singleton
     */
    public static synchronized TagController get(Context ctx) {
        // The first call builds the controller with the default environments; later calls return
        // that instance and ignore ctx.
        if (instance == null) {
            instance = get(new DefaultCoreEnv(ctx), new TagEnvImpl(ctx));
        }
        return instance;
    }

    /**
     * Sdk.throwIfNotInitialized runs only when the instance is first created. If an instance
     * already exists, the coreEnv and tagEnv passed here are ignored.
     */
    public static synchronized TagController get(CoreEnv coreEnv, TagEnv tagEnv) {
        if (instance == null) {
            Sdk.throwIfNotInitialized();
            // The connection manager factory gets the same status manager, databases, mule
            // manager, impact observable, flow and non-start manager as the controller, so both
            // sides act on the same shared state.
            instance = new TagController(
                    coreEnv,
                    tagEnv,
                    TagStatusManager.get(coreEnv),
                    new TagConnectionManagerFactoryImpl(
                            coreEnv,
                            tagEnv,
                            TagStatusManager.get(coreEnv),
                            TagDb.get(coreEnv.getContext()),
                            SdkComponentImpl.getInstance().getTagMuleManager(),
                            ImpactManagerObservable.getInstance(),
                            SdkComponentImpl.getInstance().getTagConnectionFlow(),
                            SdkComponentImpl.getInstance().getNonStartManager()
                    ),
                    TagConnectionStatusObserver.get(),
                    SdkComponentImpl.getInstance().getTelematicsController(),
                    TagDb.get(coreEnv.getContext()),
                    SdkComponentImpl.getInstance().getTagMuleManager(),
                    ImpactManagerObservable.getInstance(),
                    DriveDb.get(coreEnv.getContext()),
                    BtScanBootstrapper.get(),
                    SdkComponentImpl.getInstance().getTagConnectionFlow(),
                    SdkComponentImpl.getInstance().getFgsStateRepository(),
                    SdkComponentImpl.getInstance().getNonStartManager());
        }
        return instance;
    }

    private final BtScanBootstrapper btScanBootstrapper;
    private final DriveDb driveDb;
    private final ImpactManagerObservable tripReporter;
    private final FgsStateRepository fgsStateRepository;
    private final TagMuleManager tagMuleManager;
    private final TelematicsController telematicsController;
    private final TagConnectionFlow tagConnectionFlow;
    private final TagEnv tagEnv;
    private final TagStatusManager tagStatusManager;
    final TagControllerHandler handler;
    private final TagConnectionManagerFactory tagConnectionManagerFactory;
    private final TagConnectionStatusObserver connectionStatusObserver;
    private final TagDb tagDb;
    private final NonStartManagerInterface nonStartManager;

    /**
     * Each construction starts a new handler thread. Tests or callers using this constructor
     * directly get their own thread rather than the singleton's.
     */
    public TagController(
            CoreEnv coreEnv,
            TagEnv tagEnv,
            TagStatusManager tagStatusManager,
            TagConnectionManagerFactory tagConnectionManagerFactory,
            TagConnectionStatusObserver connectionStatusObserver,
            TelematicsController telematicsController,
            TagDb tagDb,
            TagMuleManager tagMuleManager,
            ImpactManagerObservable tripReporter,
            DriveDb driveDb,
            BtScanBootstrapper btScanBootstrapper,
            TagConnectionFlow tagConnectionFlow, FgsStateRepository fgsStateRepository,
            NonStartManagerInterface nonStartManager) {

        this.coreEnv = coreEnv;
        this.tagEnv = tagEnv;

        // All handler messages run in order on this one looper, which is why handler state such as
        // trip needs no lock of its own.
        ConcurrentUtils.MonitoredHandlerThread thread = new ConcurrentUtils.MonitoredHandlerThread("CmtTagController", false);
        thread.start();
        Looper l = thread.getLooper();
        this.handler = new TagControllerHandler(l);

        this.tagStatusManager = tagStatusManager;
        this.tagConnectionManagerFactory = tagConnectionManagerFactory;
        this.connectionStatusObserver = connectionStatusObserver;
        this.telematicsController = telematicsController;
        this.tagDb = tagDb;
        this.tagMuleManager = tagMuleManager;
        this.tripReporter = tripReporter;
        this.driveDb = driveDb;
        this.btScanBootstrapper = btScanBootstrapper;
        this.tagConnectionFlow = tagConnectionFlow;
        this.fgsStateRepository = fgsStateRepository;
        this.nonStartManager = nonStartManager;
    }

    /**
     * Reads the state from tagConnectionFlow rather than from handler fields, so it can be called
     * from any thread.
     */
    public TagConnectionState getConnectionState() {
        return handler.currentState();
    }

    @Override
    public void handleTag(BtScanRecord tag) {
        CLog.d(TAG, "handleTag begin with BtScanRecord " + tag);
        Message m = Message.obtain();
        m.what = TagControllerHandler.EVENT_TAG_SCAN_RECORD;
        m.obj = tag;
        handler.sendMessage(m);
    }

    /**
     * Example: a caller passes true while the configuration flag is false, so the effective value
     * is false and nothing changes if resumeEnabled was already false. Switching to true clears
     * pending resume messages and posts one immediately; the handler then reposts it every 60 s.
     * Switching to false removes the pending message, which stops that cycle.
     */
    public synchronized void setTagResumeEnabled(boolean enabled) {
        boolean useGps = coreEnv.getInternalConfiguration().isTagResumePhoneConnectionEnabled();
        enabled = enabled && useGps;

        if (resumeEnabled != enabled) {
            resumeEnabled = enabled;
            handler.removeMessages(TagControllerHandler.EVENT_RESUME_PHONE_CONNECTION);
            if (enabled) {
                handler.sendEmptyMessage(TagControllerHandler.EVENT_RESUME_PHONE_CONNECTION);
            }
        }
    }

    /**
     * The handler calls disconnect2 only if a connection manager has ever been created.
     */
    public void disconnect() {
        handler.sendEmptyMessage(TagControllerHandler.EVENT_DISCONNECT);
    }

    /**
     * Enabling Bluetooth is only recorded as an event; disabling it disconnects when the state is
     * not DISCONNECTED.
     */
    public void onBluetoothStateChanged(boolean enabled) {
        handler.sendEmptyMessage(enabled ? TagControllerHandler.EVENT_ON_BT_ENABLED
                : TagControllerHandler.EVENT_ON_BT_DISABLED);
    }

    /**
     * Runs on the controller's own looper. Its methods read and write trip, lastSensedTime,
     * scanVersion and locationReceiver, and reaching them through messages keeps those accesses on
     * one thread.
     */
    public class TagControllerHandler extends ConcurrentUtils.MonitoredHandler {

        /**
         * Message codes dispatched in handleMessage; each one only has to be distinct within this
         * handler.
         */
        static final int EVENT_RESUME_PHONE_CONNECTION = 1000;
        static final int EVENT_TAG_SCAN_RECORD = 1001;
        static final int EVENT_ON_BT_ENABLED = 1002;
        static final int EVENT_ON_BT_DISABLED = 1003;
        static final int EVENT_ON_LOCATION_RECEIVED = 1004;
        static final int EVENT_ON_IMPACT = 1005;
        static final int EVENT_ON_CONNECTING = 1006;
        static final int EVENT_ON_CONNECTED = 1007;
        static final int EVENT_ON_DISCONNECTING = 1008;
        static final int EVENT_ON_DISCONNECTED = 1009;
        static final int EVENT_DISCONNECT = 1010;
        static final int EVENT_CHECK_TRIP_END = 1011;
        static final int EVENT_ON_DATA_RECEIVED = 1012;
        static final int EVENT_ON_SETUP_COMPLETED = 1014;


        /**
         * Per-tag trip bookkeeping. It is replaced wholesale by reset and updateFromStatus but
         * never reassigned itself.
         */
        final TripState2 trip = new TripState2();
        /**
         * Time of the last sighting that passed the 5 s throttle, in Clock.now() units. Zero after
         * disconnect, so the next sighting is handled straight away.
         */
        private long lastSensedTime = 0;

        /**
         * Set when a connection is started and passed into TagTripStart once that connection
         * reports a new trip; cleared on disconnect.
         */
        private @Nullable BtScanVersion scanVersion = null;

        /**
         * Non-null only while registered with the local broadcast manager, which makes register
         * and unregister idempotent.
         */
        private @Nullable BroadcastReceiver locationReceiver = null;

        public TagControllerHandler(Looper l) {
            super("CmtTagController", l);
        }

        /**
         * validateTag returns a MAC only for a sighting that should start or continue a trip; a
         * null result makes startTrip do nothing.
         */
        public void onScanRecord(BtScanRecord btScanRecord) {
            String tag = validateTag(btScanRecord);
            startTrip(tag, btScanRecord.getBtScanVersion());
        }

        private TagConnectionState currentState() {
            return tagConnectionFlow.getState().getValue();
        }

        /**
         * Registered after a non-mule connection. Each received location is converted and posted
         * back to the handler, which forwards it to the connection manager.
         */
        public void registerLocationReceiver() {
            if (locationReceiver != null) {
                return;
            }

            IntentFilter iF = new IntentFilter();
            iF.addAction("com.talvario.action.ACTION_LOCATION_RECEIVED");

            locationReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("com.talvario.action.ACTION_LOCATION_RECEIVED".equals(intent.getAction())) {
                        Location location = intent.getParcelableExtra("location");

                        // Broadcasts without a location extra are dropped silently.
                        if (location != null) {
                            com.talvario.sdk.tuple.Location loc = new com.talvario.sdk.tuple.Location(location);

                            CLog.v(TAG, "received gps=" + location);
                            Message m = Message.obtain();
                            m.what = TagControllerHandler.EVENT_ON_LOCATION_RECEIVED;
                            m.obj = loc;
                            handler.sendMessage(m);
                        }
                    } else {
                        CLog.w(TAG, "Unhandled action: " + intent.getAction());
                    }
                }
            };
            coreEnv.getLocalBroadcastManager().registerReceiver(locationReceiver, iF);
        }

        /**
         * A null tag, whether from validation or from a resume attempt that found nothing, does
         * nothing. The trip is opened or marked sensed only when the tag detector is active, but
         * telematics is notified for any detector. Each call queues another trip-end check;
         * checkTripEnd removes the duplicates when it runs.
         */
        private void startTrip(@Nullable String tag, BtScanVersion btScanVersion) {
            if (tag != null) {
                if (isActiveDriveDetectorTag()) {
                    trip.onTagSensed(tag);

                    handler.sendEmptyMessageDelayed(
                            EVENT_CHECK_TRIP_END,
                            coreEnv.getInternalConfiguration().getTagSensedTimeoutMs());
                } else {
                    CLog.di(TAG, "startTrip", "Not starting trip with " + tag +
                            " because active drive detector = " + coreEnv.getConfiguration().getActiveDriveDetector());
                }

                notifyTagSensed(tag, btScanVersion);
            }
        }

        // sightings within 5 s of the last handled one are ignored
        private void notifyTagSensed(String tag, BtScanVersion btScanVersion) {
            // Example: last handled at 10 000 and a sighting at 14 000 gives 4 000, which is
            // ignored; at 15 001 it is handled. A gap of exactly 5 000 is also ignored because the
            // test is strict.
            long now = Clock.now();
            if (now - lastSensedTime > 5000) {
                CLog.i(TAG, "TagSensed: " + (fgsStateRepository.isRunning().getValue()
                        ? "Service already running " : "Starting Service ") + tag);
                lastSensedTime = now;
                // Both the status observer and telematics hear about the tag only when the
                // throttle lets the sighting through.
                connectionStatusObserver.onSensed(tag);
                telematicsController.start(new TelematicsCommand.Start.TagDetected(tag, btScanVersion));
            } else {
                CLog.v(TAG, "Ignoring sensedTagMacAddress " + tag);
            }
        }

        public boolean isActiveDriveDetectorTag() {
            return coreEnv.getConfiguration().getActiveDriveDetector() == DriveDetectorType.TAG;
        }

        /**
         * Checks run in this order: Bluetooth scanning ability, connection and trip state, whether
         * scanning is expected, non-start reasons, scan record shape, connectable flag, blacklist,
         * company, and the connection decision. The method returns the MAC when a non-mule
         * connection was started or skipped, or when the tag is this trip's tag; otherwise it
         * returns null. A passing sighting also starts the connection as a side effect.
         */
        public String validateTag(BtScanRecord record) {
            if (!tagEnv.canBtScan()) {
                CLog.di(TAG, "validateTag", "BT is off");
                return null;
            }

            TagSensedTripStatus tripStatus = getTripStatus(record.getTagMacAddress());

            TagConnectionState connectionState = currentState();

            // Taken while any connection is active, or while another tag's trip is recording. A
            // sighting of the trip's own tag still returns its MAC so startTrip marks it as
            // sensed; every other sighting is only logged to the status manager.
            if (connectionState != TagConnectionState.DISCONNECTED || tripStatus == TagSensedTripStatus.RECORDING_NOT_THIS_TAG) {
                CLog.di(TAG, "validateTag", "connectionState=" + connectionState +
                        " tripStatus=" + tripStatus);
                if (tripStatus == TagSensedTripStatus.RECORDING) {
                    return record.getTagMacAddress();
                }
                recordSensed(record, tripStatus);
                return null;
            }

            // A scan result arrived while the bootstrapper says tag scanning is off, so scanning
            // is restarted with reason SCAN_RESULT and the record is dropped.
            if (!btScanBootstrapper.isTagScanning()) {
                CLog.di(TAG, "validateTag", "Should not be scanning");
                btScanBootstrapper.restart(BtScanRestart.SCAN_RESULT);
                return null;
            }

            List reasons = nonStartManager.getNonStartReasons();
            // With this flag on, NonStartFilter.filterNotBackgroundRestricted filters the reasons
            // before the check; any reason left blocks recording.
            if (coreEnv.getInternalConfiguration().isTagMuleBackgroundRestrictedEnabled()) {
                reasons = NonStartFilter.filterNotBackgroundRestricted(reasons);
            }
            if (!reasons.isEmpty()) {
                CLog.di(TAG, "validateTag", "Cannot record: " + StringUtils.getString(reasons));
                return null;
            }

            CLog.v(TAG, "validateTag begin " + record.getTagMacAddress());

            // Index 2 is read below, so records that are null or shorter than 3 bytes are rejected
            // first.
            if (record.getScanRecord() == null) {
                CLog.di(TAG, "validateTag", "Scan record is null");
                return null;
            } else if (record.getScanRecord().length < 3) {
                CLog.di(TAG, "validateTag", "Too short scan record " + Arrays.toString(record.getScanRecord()));
                return null;
            } else if ((record.getScanRecord()[2] & 3) == 0) {
                // the low bits of the flags byte mark a connectable tag
                if (notConnectableTag == null || !notConnectableTag.getTagMacAddress().equals(record.getTagMacAddress()) ||
                        Clock.uptimeMillis() - notConnectableTag.getTs() > 60_000) {
                    // Example: the same MAC seen at uptime 0 and 30 000 keeps the entry stamped 0;
                    // at 61 000 the entry is replaced. The company slot is -1 because no company
                    // was read.
                    notConnectableTag = new NonConnectableTag(record.getTagMacAddress(), Clock.uptimeMillis(), -1);
                }

                CLog.di(TAG, "validateTag", "not connectable " + notConnectableTag);
                return null;
            } else if (tagDb.isTagBlacklisted(record.getTagMacAddress())) {
                // checkTripEnd is one of the places that blacklists tags: it does so for a trip
                // tag that never connected before its hard stop.
                CLog.di(TAG, "validateTag", "tag in blacklist " + record.getTagMacAddress());
                return null;
            }

            // When an override tag UUID is configured, the company id is fixed at 0 instead of
            // being read from the beacon; recordSensed does the same.
            boolean isMuleScannerOverride = coreEnv.getConfiguration().getOverrideTagUuid() != null;

            short companyId;
            if (isMuleScannerOverride) {
                companyId = 0;
            } else {
                companyId = tagEnv.getCompanyIdFromBeacon(record.getScanRecord());
            }

            TagSensed tagSensed = new TagSensed(record.getTagMacAddress(), record.getRssi(), companyId, tripStatus);

            // Rejected sightings are cached with the same 60 s rule as non-connectable ones, and
            // still reported to the status manager.
            if (!tagStatusManager.isOkToConnect(tagSensed)) {
                if (wrongCompanyTag == null || !wrongCompanyTag.getTagMacAddress().equals(record.getTagMacAddress()) ||
                        Clock.uptimeMillis() - wrongCompanyTag.getTs() > 60_000) {
                    wrongCompanyTag = new NonConnectableTag(record.getTagMacAddress(), Clock.uptimeMillis(), tagSensed.getCompanyId());
                }

                CLog.di(TAG, "validateTag", "not right company " + wrongCompanyTag);
                reportSensed(tagSensed);
                return null;
            }

            // A tag already recording this trip connects whatever the decision says, although the
            // decision's isMule flag still applies. Otherwise only shouldConnectNow goes on.
            // Not-connect and delay both return null, and only not-connect logs the sighting.
            TagConnectionDecision tagConnectionDecision = tagStatusManager.shouldDelayConnection(tagSensed);
            if (tripStatus == TagSensedTripStatus.RECORDING) {
                CLog.di(TAG, "validateTag", "actively recording trip with " + record.getTagMacAddress() + " that we have just spotted");
            } else if (tagConnectionDecision.shouldConnectNow()) {
                CLog.di(TAG, "validateTag", "not delaying connection to " + record.getTagMacAddress());
            } else {
                if (tagConnectionDecision.shouldNotConnect()) {
                    reportSensed(tagSensed);
                    CLog.di(TAG, "validateTag", "ignoring " + record.getTagMacAddress() + " because we will not connect to it");
                } else if (tagConnectionDecision.shouldDelayConnection()) {
                    if (!tagConnectionDecision.isMule()) {
                        CLog.di(TAG, "validateTag", "delaying connection to " + record.getTagMacAddress());
                    } else {
                        CLog.di(TAG, "validateTag", "delaying mule connection to " + record.getTagMacAddress());
                    }
                }
                return null;
            }

            // The state is read again under the lock so a connection started since the earlier
            // check is not duplicated; notifyTagSensed repeats the same check before connecting.
            synchronized (connectionLock) {
                if (tagConnectionManager != null && currentState() != TagConnectionState.DISCONNECTED) {
                    CLog.d(TAG, "handleTag: " + currentState());
                } else {
                    notifyTagSensed(record.getTagMacAddress(), record.getBtScanVersion(), tagConnectionDecision.isMule());
                }
            }
            // Mule connections return null, so they never open a trip or notify telematics. A
            // non-mule tag returns its MAC even when the connection was skipped as already active.
            return tagConnectionDecision.isMule() ? null : record.getTagMacAddress();
        }

        /**
         * Example: with no trip, any MAC is NOT_RECORDING. With a trip on tag A, a sighting of A
         * is RECORDING and a sighting of B is RECORDING_NOT_THIS_TAG.
         */
        public TagSensedTripStatus getTripStatus(@NonNull String tagMacAddress) {
            TagSensedTripStatus tagSensedTripStatus;
            if (!trip.hasTrip()) {
                tagSensedTripStatus = TagSensedTripStatus.NOT_RECORDING;
            } else if (trip.isTagOfTrip(tagMacAddress)) {
                tagSensedTripStatus = TagSensedTripStatus.RECORDING;
            } else {
                tagSensedTripStatus = TagSensedTripStatus.RECORDING_NOT_THIS_TAG;
            }
            return tagSensedTripStatus;
        }

        /**
         * Overload that opens a connection, unlike the throttled two-argument overload. The
         * manager is created on first use and reused afterwards. Scanning is restarted only after
         * the lock is released, and only when a connection was actually requested.
         */
        public void notifyTagSensed(String tag, BtScanVersion btScanVersion, boolean isMule) {
            synchronized (connectionLock) {
                if (tagConnectionManager != null && currentState() != TagConnectionState.DISCONNECTED) {
                    CLog.w(TAG, "startTagConnection: existing connection " + currentState());
                    return;
                }
                CLog.i(TAG, "startTagConnection starting connection to " + tag + " using btScanVersion " + btScanVersion + " isMule=" + isMule);
                if (tagConnectionManager == null) {
                    tagConnectionManager = tagConnectionManagerFactory.create(connectionListener, new TagSynchronousAccess());
                }
                scanVersion = btScanVersion;
                tagConnectionManager.connect2(new TagConnectData(tag, isMule));
            }
            btScanBootstrapper.restart(BtScanRestart.START_TAG_CONNECTION);
        }

        public void unregisterLocationReceiver() {
            Objects.toString(locationReceiver);
            // Nulling the field lets registerLocationReceiver register a fresh receiver on the
            // next connection.
            if (locationReceiver != null) {
                coreEnv.getLocalBroadcastManager().unregisterReceiver(locationReceiver);
                locationReceiver = null;
            }
        }

        public void handleDisconnecting(TagConnectData data) {
            // Mule connections are kept out of the observer's status updates; the same rule
            // applies to connecting and disconnected.
            if (!data.isMule()) {
                connectionStatusObserver.onDisconnecting();
            }
        }

        /**
         * Clears the per-connection state so the next sighting is neither throttled nor matched
         * against stale rejection caches. It keeps any trip and schedules its end, so a reconnect
         * before the deadline can continue the same trip. This runs for mule and non-mule
         * disconnects alike.
         */
        public void handleDisconnected(TagConnectData data) {
            CLog.v(TAG, "onTagDisconnected: " + data.getMac());

            scanVersion = null;
            lastSensedTime = 0;
            notConnectableTag = null;
            wrongCompanyTag = null;
            tagStatusManager.clearFirstSeenTimes();

            unregisterLocationReceiver();

            if (trip.hasTrip()) {
                scheduleTripEnd();
            } else {
                CLog.v(TAG, "onTagDisconnected: skipping EndTrip because no trip started");
            }

            if (!data.isMule()) {
                connectionStatusObserver.onDisconnected();
                broadcastConnectionChanged(false, data.getMac());
            }

            btScanBootstrapper.ping();
        }

        /**
         * If a hard stop is already set, the existing deadline stands, so repeated disconnects do
         * not push it back. Otherwise the sensed flag is cleared, a new deadline is set and one
         * check is queued after the sensed timeout. handleConnected clears the hard stop, which
         * lets a later disconnect set a new one.
         */
        public void scheduleTripEnd() {
            if (trip.hasHardStop()) {
                CLog.d(TAG, "EndTrip: already in process of ending");
            } else {
                trip.startEndWait();
                handler.removeMessages(EVENT_CHECK_TRIP_END);
                handler.sendEmptyMessageDelayed(
                        EVENT_CHECK_TRIP_END,
                        coreEnv.getInternalConfiguration().getTagSensedTimeoutMs());
            }
        }

        public void handleConnecting(TagConnectData data) {
            if (!data.isMule()) {
                connectionStatusObserver.onConnecting(data.getMac());
            }
        }

        /**
         * Example: a trip opened by a sighting has count -1 and the tag reports 5. Because it
         * never connected, nothing ends; the trip takes count 5 and TagTripStart is sent. A
         * reconnect reporting 5 continues the trip with TagConnectionChanged. A reconnect
         * reporting 6 ends the old trip, pausing this thread 3 s, and then begins a new one.
         */
        public void handleConnected(TagStatus tagStatus) {
            CLog.v(TAG, "onTagConnected: " + tagStatus.getTagMacAddress());
            boolean beginTrip = false;
            trip.clearHardStop();

            if (isActiveDriveDetectorTag()) {
                // A connection to a tag other than the trip's tag ends the current trip with the
                // trip-count check requested. An empty trip also fails this test.
                if (!trip.isTagOfTrip(tagStatus.getTagMacAddress())) {
                    CLog.e(TAG, "onTagConnected: unexpected tag " + tagStatus.getTagMacAddress() + " " +
                            trip.trip);
                    endTrip(true, true);
                }

                if (trip.trip.getTripCount() != tagStatus.getTripCount()) {
                    if (trip.hasConnected() && trip.trip.getTripCount() != tagStatus.getTripCount()) {
                        CLog.i(TAG, "onTagConnected: SDKs trip count of " + trip.trip.getTripCount() + " not tags trip count of " +
                                tagStatus.getTripCount());
                        endTrip(true, false);
                    }
                    trip.updateFromStatus(tagStatus);
                    CLog.i(TAG, "onTagConnected: tag trip after connection " + trip.trip);
                    beginTrip = true;
                } else {
                    trip.updateFromStatus(tagStatus);
                    CLog.i(TAG, "onTagConnected: Reconnected to tag, continuing existing trip " + trip.trip);
                }
            }
            // Connection counts are stored for every non-mule connection, whether or not the tag
            // detector is active.
            driveDb.updateTagConnectionCount(tagStatus.getTagMacAddress(),
                    tagStatus.getTripCount(),
                    tagStatus.getCountConnections());
            connectionStatusObserver.onConnected();
            broadcastConnectionChanged(true, tagStatus.getTagMacAddress());

            if (beginTrip) {
                CLog.d(TAG, "onTagConnected: Starting a drive.");
                telematicsController.start(new TelematicsCommand.Start.TagTripStart(scanVersion, GsonHelper.getGson().toJson(tagStatus)));
            } else {
                telematicsController.start(new TelematicsCommand.Start.TagConnectionChanged(true, tagStatus.getTagMacAddress()));
            }
            registerLocationReceiver();

            // The tag is back, so any pending trip-end check is cancelled; the hard stop was
            // already cleared at the top.
            handler.removeMessages(EVENT_CHECK_TRIP_END);

            btScanBootstrapper.ping();
        }

        private void handleSetupCompleted(TagConnectData connectData) {

            // A mule connection is kept only until setup completes, then dropped through the
            // normal disconnect message.
            if (connectData.isMule()) {
                CLog.i(TAG, "onSetupCompleted: disconnecting due to mule-only connection");
                disconnect();
            } else {
                CLog.i(TAG, "onSetupCompleted: continuing non-mule connection");
            }
        }

        private void broadcastConnectionChanged(boolean connected, String mac) {
            coreEnv.getLocalBroadcastManager().sendBroadcast(buildConnectionIntent(connected, mac));
        }

        /**
         * Receivers read the connected flag and MAC from these two extras.
         */
        private Intent buildConnectionIntent(boolean connected, String mac) {
            Intent intent = new Intent("com.talvario.action.ACTION_TAG_CONNECTION_CHANGED");
            intent.putExtra("extra.TAG_CONNECTED_STATE", connected);
            intent.putExtra("extra.TAG_CONNECTED_MAC", mac);
            return intent;
        }

        /**
         * Each case first records its label with setEvent and then delegates. Casts rely on the
         * poster putting the matching type in msg.obj.
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_RESUME_PHONE_CONNECTION: {
                    setEvent("RESUME_PHONE_CONNECTION");
                    // Removing first keeps at most one resume message pending before the next is
                    // scheduled 60 s out; the loop runs until setTagResumeEnabled removes it.
                    handler.removeMessages(EVENT_RESUME_PHONE_CONNECTION);
                    String tag = resumePhoneConnection();
                    // startTrip receives null when no phone-connected tag was resumed, and then
                    // does nothing.
                    startTrip(tag, BtScanVersion.RESUMED);
                    handler.sendEmptyMessageDelayed(EVENT_RESUME_PHONE_CONNECTION, 60_000);
                    break;
                }
                case EVENT_TAG_SCAN_RECORD: {
                    setEvent("TAG_SCAN_RECORD");
                    onScanRecord((BtScanRecord) msg.obj);
                    break;
                }
                case EVENT_ON_BT_ENABLED: {
                    setEvent("ON_BT_ENABLED");
                    break;
                }
                case EVENT_ON_BT_DISABLED: {
                    setEvent("ON_BT_DISABLED");
                    TagConnectionState connectionState = currentState();
                    if (connectionState != TagConnectionState.DISCONNECTED) {
                        CLog.w(TAG, "Bluetooth switched off while " + connectionState);
                        disconnect();
                    }
                    break;
                }
                case EVENT_ON_LOCATION_RECEIVED: {
                    setEvent("ON_LOCATION_RECEIVED");
                    onLocationReceived((com.talvario.sdk.tuple.Location) msg.obj);
                    break;
                }
                case EVENT_ON_SETUP_COMPLETED: {
                    setEvent("ON_SETUP_COMPLETED");
                    handleSetupCompleted((TagConnectData) msg.obj);
                    break;
                }
                case EVENT_ON_IMPACT: {
                    setEvent("ON_IMPACT");
                    handleImpact((TagConnectImpactData) msg.obj);
                    break;
                }
                case EVENT_ON_CONNECTED: {
                    setEvent("ON_CONNECTED");
                    final TagConnectedData data = (TagConnectedData) msg.obj;
                    logConnected(data);
                    if (data.getConnectData().isMule()) {
                        onMuleConnected(data.getTagStatus());
                    } else {
                        handleConnected(data.getTagStatus());
                    }
                    break;
                }
                case EVENT_ON_CONNECTING: {
                    setEvent("ON_CONNECTING");
                    handleConnecting((TagConnectData) msg.obj);
                    break;
                }
                case EVENT_ON_DISCONNECTING: {
                    setEvent("ON_DISCONNECTING");
                    handleDisconnecting((TagConnectData) msg.obj);
                    break;
                }
                case EVENT_ON_DISCONNECTED: {
                    setEvent("ON_DISCONNECTED");
                    handleDisconnected((TagConnectData) msg.obj);
                    break;
                }
                case EVENT_ON_DATA_RECEIVED: {
                    setEvent("ON_DATA_RECEIVED");
                    connectionStatusObserver.onDataReceived();
                    break;
                }
                case EVENT_CHECK_TRIP_END: {
                    setEvent("CHECK_TRIP_END");
                    checkTripEnd();
                    break;
                }
                case EVENT_DISCONNECT: {
                    setEvent("DISCONNECT");
                    // The lock keeps this disconnect from interleaving with a connect started by a
                    // scan or a resume.
                    synchronized (connectionLock) {
                        if (tagConnectionManager == null) {
                            CLog.v(TAG, "TagConnectionManager never started");
                        } else {
                            tagConnectionManager.disconnect2();
                        }
                    }
                    break;
                }
                default: {
                    CLog.w(TAG, "handleMessage: unexpected message " + msg.what);
                }
            }
        }

        private void logConnected(final TagConnectedData data) {
            String mac = data.getConnectData().getMac();
            // elapsedSinceFirstSeen is divided by 1000.0 into seconds; for example 2 500 becomes
            // 2.5.
            CLog.i(TAG, "Connected to tag " + mac, new TagConnectedStats(mac, data.getConnectData().isMule(), tagStatusManager.elapsedSinceFirstSeen(mac)/1000.0));
        }

        /**
         * Mule connections cannot report impacts and are dropped. An impact before any tag status,
         * when the trip count is still -1, is discarded. Otherwise the reporter gets
         * trip.trip.copy() rather than the live trip object.
         */
        public void handleImpact(TagConnectImpactData impactData) {
            if (impactData.getConnectData().isMule()) {
                CLog.w(TAG, "Received Impact Alert message from mule tag. Cannot process. Disconnecting from tag mac: " + impactData.getConnectData().getMac());
                disconnect();
            } else if (!trip.hasConnected()) {
                CLog.w(TAG, "Received impact message prior to tag status, dropping");
            } else if (impactData.getImpact() == null) {
                CLog.w(TAG, "Received impact message with null impact data, dropping");
            } else {
                tripReporter.onReceiveTagImpact(new TagTripAndImpactData(trip.trip.copy(), impactData.getImpact()));
            }
        }

        /**
         * A mule connection discards any trip and its pending end checks. It then pushes the tag
         * status JSON into the filter engine; a failure there is logged and does not stop the scan
         * ping.
         */
        public void onMuleConnected(TagStatus tagStatus) {
            CLog.i(TAG, "onTagConnected: starting mule connection to " + tagStatus.getTagMacAddress());
            trip.reset();

            handler.removeMessages(EVENT_CHECK_TRIP_END);

            try {
                coreEnv.getFilterEngine().pushJSON("tag_status", GsonHelper.getGson().toJson(tagStatus));
            } catch (Exception e) {
                CLog.e(TAG, "exception thrown when trying to push tag_status json entry to filterengine: " + e.getMessage());
            }
            btScanBootstrapper.ping();
        }

        /**
         * Looks for tags the phone already holds over GATT and attaches to the first one that is
         * known, resumable and connected. It returns that MAC, or null when nothing qualifies or a
         * connection is already active. From Android 12 the Bluetooth permission is checked first,
         * and a SecurityException also returns null.
         */
        public String resumePhoneConnection() {
            CLog.v(TAG, "ResumePhoneConnection");
            if (currentState() == TagConnectionState.DISCONNECTED) {
                CmtBluetoothManager cmtBluetoothManager = tagEnv.getCmtBluetoothManager();
                if (cmtBluetoothManager == null) {
                    return null;
                }

                List<CmtBluetoothDevice> connectedDevices;
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (!tagEnv.hasBluetoothPermission()) {
                            CLog.w(TAG, "getConnected devices :Missing BLUETOOTH permission");
                            return null;
                        }
                    }
                    int profile = BluetoothProfile.GATT;
                    connectedDevices = cmtBluetoothManager.getConnectedDevices(profile);
                } catch (SecurityException se) {
                    CLog.e(TAG, "resumePhoneConnection", se);
                    return null;
                }

                for (CmtBluetoothDevice device : connectedDevices) {
                    int profile = BluetoothProfile.GATT;
                    int connectionState = cmtBluetoothManager.getConnectionState(device, profile);

                    // Lowercased with Locale.US so the MAC string does not depend on the device
                    // locale.
                    String mac = device.getAddress().toLowerCase(Locale.US);
                    boolean canResume = tagStatusManager.canResumeConnection(mac);
                    boolean isKnownTag = tagStatusManager.getTagSummary(mac) != null;
                    String connectionStatusMessage = "[mac=" + mac +
                            " state=" + connectionStateName(connectionState) +
                            " isKnownTag=" + isKnownTag +
                            " typeOK=" + (device.getType() == BluetoothDevice.DEVICE_TYPE_LE) +
                            "]";

                    if (isKnownTag) {
                        CLog.di(TAG, "ResumePhoneConnection", connectionStatusMessage);
                    } else {
                        CLog.d(TAG, "ResumePhoneConnection: " + connectionStatusMessage);
                    }
                    // Unknown, non-resumable or not-connected devices are skipped; the stored
                    // company id only feeds the log lines.
                    if (!isKnownTag || !canResume || connectionState != BluetoothProfile.STATE_CONNECTED) {
                        continue;
                    }
                    short companyId = tagDb.getCompanyId(mac);

                    synchronized (connectionLock) {
                        if (tagConnectionManager != null && currentState() != TagConnectionState.DISCONNECTED) {
                            CLog.di(TAG, "ResumePhoneConnection",
                                    "connecting skipped, mac= " + mac + " companyId=" + companyId + " connectionState=" + currentState());
                            continue;
                        }
                        CLog.i(TAG, "ResumePhoneConnection: connecting " + mac + " companyId=" + companyId);
                        // The mule flag comes from tagMuleManager. The MAC is returned either way
                        // and goes on to startTrip.
                        notifyTagSensed(mac, BtScanVersion.RESUMED, tagMuleManager.isMuleTag(mac));
                        return mac;
                    }
                }
            }
            return null;
        }

        public void onLocationReceived(com.talvario.sdk.tuple.Location location) {
            CLog.v(TAG, "onLocationReceived " + location);
            // Locations that arrive before any manager exists are dropped.
            synchronized (connectionLock) {
                if (tagConnectionManager != null) {
                    tagConnectionManager.onLocationReceived(location);
                }
            }
        }

        /**
         * Builds the same TagSensed that validateTag would, with the same override rule for the
         * company id, but only logs it.
         */
        public void recordSensed(BtScanRecord record, TagSensedTripStatus tripStatus) {
            boolean isMuleScannerOverride = coreEnv.getConfiguration().getOverrideTagUuid() != null;

            short companyId;
            if (isMuleScannerOverride) {
                companyId = 0;
            } else {
                companyId = tagEnv.getCompanyIdFromBeacon(record.getScanRecord());
            }

            TagSensed tagSensed = new TagSensed(record.getTagMacAddress(), record.getRssi(), companyId, tripStatus);

            reportSensed(tagSensed);
        }

        public void reportSensed(TagSensed tagSensed) {
            tagStatusManager.logSensedTag(tagSensed);
        }

        /**
         * Stops telematics with the given trip-count flag and empties the trip. When reconnect is
         * true this handler thread sleeps 3 s, so queued messages wait; an interrupt is logged and
         * the wait ends early.
         */
        public void endTrip(boolean reconnect, boolean checkTripCount) {
            CLog.i(TAG, "endTrip " + trip.trip);
            telematicsController.stop(new TelematicsCommand.Stop.TagStop(checkTripCount));
            trip.reset();
            if (reconnect) {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    CLog.e(TAG, "endTrip", e);
                }
            }
        }

        /**
         * Example: a trip opened by a sighting sets a hard stop. At each timeout, a tag sensed
         * since the last check clears the flag and waits again; an unsensed tag ends the trip.
         * Once past the hard stop (default 10 min), the trip ends anyway, and a tag that never
         * connected is blacklisted first. The trip-count check is requested only for trips that
         * never connected.
         */
        public void checkTripEnd() {
            handler.removeMessages(EVENT_CHECK_TRIP_END);
            if (!trip.hasTrip()) {
                CLog.w(TAG, "checkTripEnd: no trip");
            } else if (!trip.hasHardStop()) {
                CLog.i(TAG, "checkTripEnd: reconnected");
            } else if (trip.isPastHardStop()) {
                if (!trip.hasConnected()) {
                    CLog.w(TAG, "checkTripEnd: past hard stop. Never connected. Blacklisting " + trip.trip.getTagMacAddress());
                    tagDb.blacklistTag(trip.trip.getTagMacAddress(), coreEnv.getInternalConfiguration().getTagBlacklistTimeGeneralFailureSeconds());
                } else {
                    CLog.i(TAG, "checkTripEnd: past hard stop");
                }
                endTrip(false, trip.hasConnected() ? false : true);
            } else if (!trip.isTagSensed()) {
                if (trip.hasConnected()) {
                    CLog.i(TAG, "checkTripEnd: tag not sensed since disconnect");
                } else {
                    CLog.i(TAG, "checkTripEnd: tag never connected");
                }
                endTrip(false, trip.hasConnected() ? false : true);
            } else {
                CLog.i(TAG, "checkTripEnd: continuing to wait for reconnection");
                trip.clearTagSensed();
                handler.sendEmptyMessageDelayed(
                        EVENT_CHECK_TRIP_END,
                        coreEnv.getInternalConfiguration().getTagSensedTimeoutMs());
            }
        }
    }

    /**
     * Readable labels for Bluetooth profile states, used only in log text.
     */
    private final static String LOG_CONNECTION_STATE_UNKNOWN = "Unknown";
    private final static String LOG_CONNECTION_STATE_DISCONNECTED = "Disconnected";
    private final static String LOG_CONNECTION_STATE_CONNECTING = "Connecting";
    private final static String LOG_CONNECTION_STATE_CONNECTED = "Connected";
    private final static String LOG_CONNECTION_STATE_DISCONNECTING = "Disconnecting";

    /**
     * Any value outside the four profile states maps to Unknown.
     */
    public static String connectionStateName(int connectionState) {
        switch (connectionState) {
            case BluetoothProfile.STATE_CONNECTED:
                return LOG_CONNECTION_STATE_CONNECTED;
            case BluetoothProfile.STATE_CONNECTING:
                return LOG_CONNECTION_STATE_CONNECTING;
            case BluetoothProfile.STATE_DISCONNECTING:
                return LOG_CONNECTION_STATE_DISCONNECTING;
            case BluetoothProfile.STATE_DISCONNECTED:
                return LOG_CONNECTION_STATE_DISCONNECTED;
            default:
                return LOG_CONNECTION_STATE_UNKNOWN;
        }
    }

    /**
     * Produces one manufacturer-data entry per UUID from buildScanUuids, in the same order; each
     * element is cast to byte[].
     */
    public static List buildManufactureData(Context context, final String TAG) {
        List connectUuids = buildScanUuids(context, TAG);
        List manufactureData = new ArrayList();
        for (Object uuid : connectUuids) {
            manufactureData.add(TagUtils.getManufactureData((byte[]) uuid));
        }
        return manufactureData;
    }

    /**
     * An override UUID is used alone. Otherwise the generic UUID comes first, followed by one UUID
     * per configured company id. Example: ids 7 and 7 give three entries, because the HashSet only
     * deduplicates the logged list.
     */
    public static List buildScanUuids(Context context, final String TAG) {
        List uuids = new ArrayList();

        Configuration config = AppConfiguration.getConfiguration(context);
        InternalConfiguration internalConfig = InternalConfiguration.get();

        byte[] overrideUuid = config.getOverrideTagUuid();
        if (overrideUuid != null) {
            CLog.v(TAG, "startScanning: " + StringUtils.getHex(overrideUuid));
            uuids.add(overrideUuid);
        } else {
            // try the generic uuid
            uuids.add(TagConstants.DRIVEWELL_GENERIC_UUID);

            List<Short> companyIds = internalConfig.getConnectableTagCompanyIds();
            if (companyIds.isEmpty()) {
                CLog.di(TAG, "startScanning", "no tag company ids");
            } else {
                for (short companyId : companyIds) {
                    byte[] uuid = TagUtils.getCompanyUuid(companyId);
                    uuids.add(uuid);
                    CLog.d(TAG, "startScanning: tag_company_id=" + companyId + " uuid=" + StringUtils.getHex(uuid));
                }
                String idList = new HashSet<Short>(companyIds).toString();
                CLog.di(TAG, "startScanning", idList);
            }
        }
        return uuids;
    }

    /**
     * Sentinels: an empty MAC means no trip, a trip count of -1 means no status yet, and
     * hardStopMs of 0 means no deadline.
     */
    public static class TripState2 {
        TagTrip trip;
        private long hardStopMs;
        private boolean tagSensed = false;

        public TripState2() {
            reset();
        }

        public boolean hasTrip() {
            return !trip.getTagMacAddress().isEmpty();
        }

        public boolean hasConnected() {
            // reset and onTagSensed use -1; any count of zero or more came from a connected tag's
            // status.
            return trip.getTripCount() >= 0;
        }

        public boolean isTagOfTrip(String tag) {
            return hasTrip() && trip.getTagMacAddress().equals(tag);
        }

        /**
         * Example: at elapsed time 1 000 000 with the default 600 000 ms preference, hardStopMs
         * becomes 1 600 000.
         */
        private void setHardStop() {
            long now = Clock.elapsedRealtime();
            long delta = Sp.getPreferenceAsLong(Sp.get(), 600000L, "tag_trip_wait_end_max_delay", "600000");
            hardStopMs = now + delta;
            CLog.i(TAG, "setHardStop: start ts=" + now + " hardStop=" + hardStopMs);
        }

        public void clearHardStop() {
            hardStopMs = 0;
        }

        public void startEndWait() {
            tagSensed = false;
            setHardStop();
        }

        /**
         * Strictly after the deadline; a cleared deadline of 0 never counts as past.
         */
        public boolean isPastHardStop() {
            long now = Clock.elapsedRealtime();
            CLog.d(TAG, "isPastHardStop: bootMs=" + now + " hardStop=" + hardStopMs);
            return hardStopMs > 0 && now > hardStopMs;
        }

        public boolean hasHardStop() {
            return hardStopMs > 0;
        }

        public void reset() {
            hardStopMs = 0;
            tagSensed = false;
            trip = new TagTrip("", -1, -1);
        }

        public boolean isTagSensed() {
            return tagSensed;
        }

        /**
         * The first sighting opens a trip with no counts and starts its deadline. Later sightings
         * of the same tag only set the sensed flag; other tags are logged and ignored.
         */
        public void onTagSensed(String sensedTag) {
            if (trip.getTagMacAddress().isEmpty()) {
                trip = new TagTrip(sensedTag, -1, -1);
                setHardStop();
                tagSensed = true;
                CLog.i(TAG, "onTagSensed: created tag trip " + sensedTag);
                return;
            }
            if (trip.getTagMacAddress().equals(sensedTag)) {
                tagSensed = true;
            }
            CLog.di(TAG, "onTagSensed",
                    "sensedTag=" + sensedTag + " trip=" + trip);
        }

        /**
         * Replaces the whole trip, so the MAC and both counts come from the tag's status.
         */
        public void updateFromStatus(TagStatus tagStatus) {
            trip = new TagTrip(tagStatus.getTagMacAddress(),
                    tagStatus.getTripCount(),
                    tagStatus.getCountConnections());
        }

        /**
         * checkTripEnd calls this each time it keeps waiting, so the next check needs a new
         * sighting to wait again.
         */
        public void clearTagSensed() {
            tagSensed = false;
        }
    }
}
