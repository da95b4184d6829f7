/*
 * Records which Bluetooth devices are connected to the phone and pushes the list as JSON under
 * "bt" to the filter engine whenever it differs from the last list pushed. Public methods only
 * post messages to a handler on its own thread, which holds all tuple state and does every scan
 * and record step. During a trip a ping repeats every 30 seconds. Outside trips, background events
 * scan at most once every 3 hours, measured from a stored timestamp. A scan reads GATT devices
 * directly and the HEADSET, A2DP and HEALTH profiles through asynchronous proxies, then records
 * the collected tuples 2 seconds later.
 */
package com.talvario.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;

import com.talvario.sdk.bluetooth.CmtBluetoothProvider;
import com.talvario.sdk.internal.bluetooth.BluetoothDeviceTupleFactory;
import com.talvario.sdk.internal.bluetooth.BluetoothDeviceTupleFactoryImpl;
import com.talvario.sdk.internal.bluetooth.VehicleMacAddressClassifierImpl;
import com.talvario.sdk.internal.engine.FilterEngineInterface;
import com.talvario.sdk.internal.user.UserManagerInterface;
import com.talvario.sdk.tuple.BluetoothDeviceTuple;
import com.talvario.sdk.util.ConcurrentUtils;
import com.talvario.sdk.util.GsonHelper;
import com.talvario.sdk.util.Sp;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Records the connected Bluetooth devices while a trip is recorded
 * and occasionally on background events.
 */
class DistractionBtMonitor {
    /** Interval between scans once while recording a trip */
    static final long intraTripPingIntervalMs = TimeUnit.SECONDS.toMillis(30);
    /** Interval between Bluetooth scans while in the field */
    static final long backgroundScanIntervalMs = TimeUnit.HOURS.toMillis(3);

    private final Context context;
    private final SharedPreferences prefs;
    private final FilterEngineInterface filterEngine;
    private final UserManagerInterface userManager;
    private final InternalConfiguration internalConfiguration;
    private final TagEnv tagEnv;
    /**
     * Created lazily by ensureHandler and shared with ProfileServiceListener, which posts tuples
     * to it.
     */
    private DistractionBtHandler handler;
    private static DistractionBtMonitor instance;

    public DistractionBtMonitor(Context context, SharedPreferences prefs, FilterEngineInterface filterEngine,
                                UserManagerInterface userManager, InternalConfiguration internalConfiguration, TagEnv tagEnv) {
        this.context = context;
        this.prefs = prefs;
        this.filterEngine = filterEngine;
        this.userManager = userManager;
        this.internalConfiguration = internalConfiguration;
        this.tagEnv = tagEnv;
    }

    /**
     * The first call builds the monitor from SdkComponentImpl and requires the SDK to be
     * initialised. Later calls return the same instance and ignore their Context argument.
     */
    public synchronized static DistractionBtMonitor getInstance(Context c) {
        if (instance == null) {
            Sdk.throwIfNotInitialized();

            Context context = c;
            SharedPreferences sp = Sp.get(context);
            FilterEngineInterface filterEngine =
                    SdkComponentImpl.getInstance().getFilterEngine();

            UserManagerInterface sm = SdkComponentImpl.getInstance().getUserManager();
            InternalConfiguration internalConfiguration =
                    SdkComponentImpl.getInstance().getInternalConfiguration();
            TagEnv tagEnv = new TagEnvImpl(context);

            instance = new DistractionBtMonitor(context, sp, filterEngine,
                    sm, internalConfiguration,
                    tagEnv);
        }
        return instance;
    }

    /**
     * Creates the handler thread once. The callers are synchronized, so two threads cannot both
     * see a null handler and start two threads.
     */
    private void ensureHandler() {
        if (handler == null) {
            CLog.v("DistractionBtMonitor", "creating handler");
            ConcurrentUtils.MonitoredHandlerThread handlerThread =
                    new ConcurrentUtils.MonitoredHandlerThread("CmtDistractionBtMonitor", false);
            handlerThread.start();

            handler = new DistractionBtHandler(handlerThread.getLooper());
        }
    }

    /**
     * Requests an occasional scan while no trip is being recorded
     *
     * */
    public synchronized void onBackgroundEvent() {
        ensureHandler();
        // Authentication, configuration and timing checks happen later on the handler thread, not
        // here.
        handler.sendEmptyMessage(DistractionBtHandler.ON_BACKGROUND_EVENT);
    }

    /**
     * Used to start intra-trip scanning
     * */
    public synchronized void onTripStart() {
        ensureHandler();
        handler.sendEmptyMessage(DistractionBtHandler.ON_TRIP_START);
    }

    /**
     * Stop intra-trip scanning
     * */
    public synchronized void onTripStop() {
        ensureHandler();
        handler.sendEmptyMessage(DistractionBtHandler.ON_TRIP_STOP);
    }

    /**
     * With no stored timestamp the default 0 makes the result equal Clock.now() itself. The value
     * is compared in milliseconds against backgroundScanIntervalMs.
     */
    public long timeSinceLastScan() {
        long prev = prefs.getLong("last_distraction_bt_scan_ts", 0L);
        return Clock.now() - prev;
    }

    public class DistractionBtHandler extends ConcurrentUtils.MonitoredHandler {
        /**
         * Message codes handled by handleMessage. Only ON_TRIP_START, ON_TRIP_STOP and
         * ON_BACKGROUND_EVENT come from outside this class.
         */
        static final int REQUEST_CONNECTED_DEVICES = 1000;
        static final int ON_TRIP_START = 1001;
        static final int ON_TRIP_STOP = 1002;
        static final int ON_BACKGROUND_EVENT = 1003;
        static final int RECORD_CONNECTED_DEVICES = 1004;
        static final int INTRA_TRIP_PING = 1005;
        static final int ADD_BLUETOOTH_DEVICE_TUPLE = 1006;

        public DistractionBtHandler(Looper looper) {
            super("CmtDistractionBtMonitor", looper);
        }

        // private hash maps to track whether or not recordedTuples has been changed
        private final Map<String, BluetoothDeviceTuple> pendingTuples = new HashMap<>();
        /**
         * pendingTuples gathers the current scan keyed by MAC address. recordedTuples holds the
         * set last pushed, so an unchanged scan is not pushed again.
         */
        private final Map<String, BluetoothDeviceTuple> recordedTuples = new HashMap<>();

        // Set to true once ON_TRIP_START Message is sent,
        // Set to false once ON_TRIP_STOP Msg is sent
        boolean recording = false;

        @Override
        public void handleMessage(Message msg) {
            // Each message is dropped while unauthenticated or while logging is disabled. All
            // queued and delayed messages are also removed, which ends a running ping loop. The
            // recording flag is left as it was.
            if (!userManager.isAuthenticated()) {
                CLog.v("DistractionBtMonitor", "Ignoring request because not authenticated");
                removeCallbacksAndMessages(null);
                return;
            }
            if (!internalConfiguration.isBluetoothConnectedDevicesLogged()) {
                CLog.v("DistractionBtMonitor", "Ignoring request because bluetooth device logging not enabled");
                removeCallbacksAndMessages(null);
                return;
            }

            switch (msg.what) {
                case REQUEST_CONNECTED_DEVICES:
                    setEvent("REQUEST_CONNECTED_DEVICES");
                    // A new request cancels any queued request and any pending record from an
                    // earlier scan, so scans cannot overlap. The pending tuples are then reset
                    // inside requestConnectedDevices.
                    removeMessages(REQUEST_CONNECTED_DEVICES);
                    removeMessages(RECORD_CONNECTED_DEVICES);
                    requestConnectedDevices();
                    break;
                case RECORD_CONNECTED_DEVICES:
                    setEvent("RECORD_CONNECTED_DEVICES");
                    // Recording also drops queued requests, so one scan yields one record.
                    removeMessages(REQUEST_CONNECTED_DEVICES);
                    removeMessages(RECORD_CONNECTED_DEVICES);
                    recordConnectedDevices();
                    break;
                case INTRA_TRIP_PING:
                    setEvent("INTRA_TRIP_PING");
                    // The ping re-posts itself only while recording. Once ON_TRIP_STOP clears the
                    // delayed ping, the loop ends.
                    if (recording) {
                        // run again in 30 seconds
                        sendEmptyMessageDelayed(INTRA_TRIP_PING, intraTripPingIntervalMs);
                        // immediately poll for bluetooth state
                        sendEmptyMessage(REQUEST_CONNECTED_DEVICES);
                    }
                    break;
                case ADD_BLUETOOTH_DEVICE_TUPLE:
                    setEvent("ADD_BLUETOOTH_DEVICE_TUPLE");
                    // msg.obj is the tuple posted by ProfileServiceListener.createAndSendTuple.
                    addTuple((BluetoothDeviceTuple)msg.obj);
                    break;
                case ON_TRIP_START:
                    setEvent("ON_TRIP_START");
                    // Example: the trip starts at t=0, so the ping runs at once and requests
                    // devices. The record runs at t=2 s, the next ping at t=30 s, and its record
                    // at t=32 s.
                    recording = true;
                    // ping for the first time
                    sendEmptyMessage(DistractionBtHandler.INTRA_TRIP_PING);
                    break;
                case ON_TRIP_STOP:
                    setEvent("ON_TRIP_STOP");
                    // Removing every message cancels the delayed ping and any record still waiting
                    // for profile callbacks. The stop itself has already been dequeued, so it is
                    // not affected.
                    removeCallbacksAndMessages(null);
                    recording = false;
                    recordedTuples.clear(); // clear list for new tuples
                    break;
                case ON_BACKGROUND_EVENT:
                    setEvent("ON_BACKGROUND_EVENT");
                    // Background events return without scanning during a trip, because the pings
                    // already cover it.
                    if (recording) {
                        CLog.v("DistractionBtMonitor", "Ignoring background event because recording");
                        return;
                    }
                    // Example: a last scan 1 hour ago gives 1 h < 3 h, so the event is ignored; 4
                    // hours ago triggers a scan. Intra-trip requests also write the timestamp, so
                    // trip scans postpone background ones.
                    if (timeSinceLastScan() < backgroundScanIntervalMs) {
                        CLog.v("DistractionBtMonitor", "Ignoring background event because not enough time elapsed");
                        return;
                    }
                    requestConnectedDevices();
                    break;
            }
        }

        /**
         * A new MAC is always added. For a MAC already pending, the tuple is replaced only when
         * recordedTuples holds an equal tuple; otherwise the first tuple seen for that MAC in this
         * scan is kept.
         */
        private void addTuple(BluetoothDeviceTuple bluetoothDeviceTuple) {
            CLog.v("DistractionBtMonitor", "addBluetoothDeviceTuple " + bluetoothDeviceTuple);
            if (pendingTuples.containsKey(bluetoothDeviceTuple.getMac())) {
                if (recordedTuples.containsValue(bluetoothDeviceTuple)) pendingTuples.replace(bluetoothDeviceTuple.getMac(), bluetoothDeviceTuple);
            } else {
                pendingTuples.put(bluetoothDeviceTuple.getMac(), bluetoothDeviceTuple);
            }
        }

        /**
         * The timestamp is written before the permission and adapter checks, so a scan that stops
         * early still counts toward the 3-hour background interval.
         */
        private void requestConnectedDevices() {
            prefs.edit().putLong("last_distraction_bt_scan_ts", Clock.now()).apply(); // indicate we're making a scan request
            if (!CmtBluetoothProvider.hasBluetoothConnectPermission(context)) {
                CLog.v("DistractionBtMonitor", "No permission");
                return;
            }
            CLog.d("DistractionBtMonitor", "requestConnectedDevices");
            try {
                BluetoothManager btManager = tagEnv.getBluetoothManager();
                BluetoothAdapter btAdapter = tagEnv.getBluetoothAdapter();
                if (btManager == null || btAdapter == null || !btAdapter.isEnabled()) {
                    CLog.d("DistractionBtMonitor", "Bt disabled");
                    return;
                }

                // Clearing before collecting makes the coming record reflect only this scan.
                pendingTuples.clear();
                ProfileServiceListener psl = new ProfileServiceListener(
                        new BluetoothDeviceTupleFactoryImpl(internalConfiguration,
                                new VehicleMacAddressClassifierImpl(internalConfiguration), btAdapter));
                // send already-connected devices
                int[] devices = {BluetoothProfile.GATT_SERVER, BluetoothProfile.GATT};
                // GATT devices are read synchronously, but their tuples still reach pendingTuples
                // as ADD_BLUETOOTH_DEVICE_TUPLE messages. Those messages are queued before the
                // delayed record.
                for(int profile : devices) {
                    for (BluetoothDevice device : btManager.getConnectedDevices(profile)) {
                        ProfileServiceListener.addDevice(psl, device, profile);
                    }
                }

                int[] profiles = {BluetoothProfile.HEADSET, BluetoothProfile.A2DP, BluetoothProfile.HEALTH};
                // Each getProfileProxy call answers later through onServiceConnected. Only tuples
                // posted before the 2-second record message runs are included in that record.
                for (int profile : profiles) {
                    // ask for the devices connected on this profile
                    btAdapter.getProfileProxy(context, psl, profile);
                }
                // record the collected devices 2s from now, once the profile callbacks had time to arrive
                handler.sendEmptyMessageDelayed(RECORD_CONNECTED_DEVICES, 2*1000L);
            } catch (Exception e) {
                // After an exception no record is scheduled, so the tuples collected so far wait
                // for the next scan, which clears them.
                CLog.e("DistractionBtMonitor", "requestConnectedDevices", e);
            }
        }

        /**
         * Pending and recorded sets are compared with BluetoothDeviceTuple.isEqual. When they
         * differ, the pending values are serialised as a JSON list, recordedTuples is replaced,
         * and the JSON is pushed; equal sets push nothing. Either way pendingTuples is emptied for
         * the next scan.
         */
        private void recordConnectedDevices() {
            try {
                String ar = null;
                if (!BluetoothDeviceTuple.isEqual(pendingTuples, recordedTuples)) {
                    // serialize the array as JSON
                    ar = GsonHelper.getGson().toJson(new ArrayList<>(pendingTuples.values()),
                            new TypeToken<List<BluetoothDeviceTuple>>(){}.getType());
                    // update recordedTuples
                    recordedTuples.clear();
                    recordedTuples.putAll(pendingTuples);
                }
                pendingTuples.clear();
                if (ar != null) {
                    // The push happens after both maps are updated, so an exception from pushJSON
                    // leaves recordedTuples already holding the new set.
                    filterEngine.pushJSON("bt", ar);
                    CLog.v("DistractionBtMonitor", "record " + ar);
                } else {
                    CLog.v("DistractionBtMonitor", "record skipped: duplicate");
                }
            } catch (Exception e) {
                CLog.e("DistractionBtMonitor", "recordConnectedDevices", e);
            }
        }
    }

    /**
     * Turns devices into tuples with the factory and posts them to the handler instead of touching
     * the maps, because profile callbacks may arrive on another thread.
     */
    public class ProfileServiceListener implements BluetoothProfile.ServiceListener {
        private final BluetoothDeviceTupleFactory btTupleFactory;
        public ProfileServiceListener(BluetoothDeviceTupleFactory btTupleFactory) {
            this.btTupleFactory = btTupleFactory;
        }

        /**
         * Lets the scan loop feed synchronously read GATT devices through the same tuple path as
         * the profile callbacks.
         */
        public static void addDevice(ProfileServiceListener psl, BluetoothDevice device, int profile) {
            psl.createAndSendTuple(device, profile);
        }

        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            try {
                List<BluetoothDevice> devices = proxy.getConnectedDevices();
                CLog.v("DistractionBtMonitor", "onServiceConnected profile=" + profile + " devices=" + (devices!= null?devices.size():"null"));
                if (devices != null) {
                    for(BluetoothDevice device : devices) {
                        CLog.v("DistractionBtMonitor", "device " + device);
                        createAndSendTuple(device, profile);
                    }
                }
                // Each proxy is closed once its devices are read, which pairs every
                // getProfileProxy request with one close.
                BluetoothAdapter btAdapter = tagEnv.getBluetoothAdapter();
                if (btAdapter != null) {
                    btAdapter.closeProfileProxy(profile, proxy);
                } else {
                    CLog.e("DistractionBtMonitor", "Cannot access BluetoothAdapter");
                }
            } catch (Exception e) {
                CLog.e("DistractionBtMonitor", "onServiceConnected profile=" + profile, e);
            }
        }

        /**
         * A factory exception drops only that device, with a warning, and the rest of the scan
         * continues.
         */
        private void createAndSendTuple(BluetoothDevice device, int profile) {
            try {
                BluetoothDeviceTuple btTuple = btTupleFactory.create(device, profile);
                handler.sendMessage(handler.obtainMessage(DistractionBtHandler.ADD_BLUETOOTH_DEVICE_TUPLE, btTuple));
            } catch (Exception e) {
                CLog.w("DistractionBtMonitor", "createBluetoothDeviceTuple " + e);
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            // A disconnect needs no action, because each proxy is closed right after its devices
            // are read.
            CLog.v("DistractionBtMonitor", "onServiceDisconnected profile=" + profile);
        }
    }
}
