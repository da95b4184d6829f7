/*
 * Listens for device and system changes and turns them into recorded device events, restarts and
 * pings of the Bluetooth scan bootstrapper, anomaly checks and state values held in RxJava
 * BehaviorSubjects. It uses two receivers. A platform BroadcastReceiver handles OS broadcasts such
 * as connectivity, location providers, power, airplane mode, Bluetooth, screen, WiFi, power save
 * and doze. A LocalBroadcastManager receiver handles the SDK's own permission and
 * battery-optimization broadcasts. start() must run before any broadcast is handled, and stop()
 * undoes it. The getters read the latest subject value, and the subscribe methods deliver later
 * values on the Android main thread. Many handlers end by sending a local notify-listener
 * broadcast.
 */
package com.talvario.sdk;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.os.SystemClock;

import com.talvario.sdk.internal.battery.BatteryMonitorInterface;
import com.talvario.sdk.internal.notification.CmtNotificationManager;
import com.talvario.sdk.internal.phoneonly.PhoneOnlyWiFiSuppressor;
import com.talvario.sdk.internal.types.BtScanRestart;
import com.talvario.sdk.internal.types.DriveDetectorTypeExtensionKt;
import com.talvario.sdk.internal.util.LocationEnv;
import com.talvario.sdk.tuple.BatteryTuple;
import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.tuple.DeviceEventTuple;
import com.talvario.sdk.types.Device;
import com.talvario.sdk.types.ServiceNotificationType;
import com.talvario.sdk.util.BatteryOptimizationUtils;
import com.talvario.sdk.util.PermissionUtils;
import com.talvario.sdk.util.StringUtils;

import io.reactivex.subjects.BehaviorSubject;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observer;

/**
 * Normally reached through the static get(Context) singleton, but the constructor is public, so
 * separately built instances keep their own receivers and subjects.
 */
class AnomalyListener {
    private static final String TAG = "AnomalyListener";

    private final LocationEnv locationEnv;
    private final CoreEnv coreEnv;
    private final PhoneOnlyWiFiSuppressor wifiSuppressor;
    /**
     * Read and written only inside the synchronized start() and stop(), so the receivers are
     * registered at most once between a start and a stop.
     */
    private boolean started = false;
    /**
     * Last WiFi BSSID seen by the connectivity handler. Null means none has been seen yet or a
     * loss was already handled, so a loss is reported only on the step from a non-null BSSID to
     * null.
     */
    private String lastWifiBssid = null;
    private final LocationManager locationManager;
    /**
     * elapsedRealtime of the last reported WiFi loss, not of every loss. Because it starts at 0, a
     * loss is reported only once the device has been up for more than two minutes.
     */
    private long lastWifiLossMillis = 0;
    private final BatteryMonitorInterface batteryMonitor;
    private final CmtNotificationManager notificationManager;

    /**
     * Every subject starts empty, so getValue() returns null until the first onNext, and a new
     * subscriber receives the latest value before any later ones.
     */
    private final BehaviorSubject<Device.NetworkState> networkStateSubject = BehaviorSubject.create();
    private final BehaviorSubject<Device.GPSProviderChange> gpsProviderSubject = BehaviorSubject.create();
    private final BehaviorSubject<Device.NetlocProviderChange> netlocProviderSubject = BehaviorSubject.create();
    private final BehaviorSubject<Device.WiFiState> wifiStateSubject = BehaviorSubject.create();
    private final BehaviorSubject<Device.BluetoothState> bluetoothStateSubject = BehaviorSubject.create();
    private final BehaviorSubject<Device.LocationPermissionState> gpsPermissionSubject = BehaviorSubject.create();
    private final BehaviorSubject<Device.ActivityRecognitionPermissionState>
        activityRecognitionPermissionSubject = BehaviorSubject.create();
    private final BehaviorSubject<Device.BluetoothPermissionState> bluetoothPermissionSubject =
        BehaviorSubject.create();
    private final BehaviorSubject<Device.IgnoreBatteryOptimizationState> ignoreBatteryOptimizationSubject =
        BehaviorSubject.create();


    final private BroadcastReceiver systemReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only actions added in registerSystemReceiver are delivered here; the default branch
            // just logs.
            switch (intent.getAction()) {
                case LocationManager.PROVIDERS_CHANGED_ACTION:
                    handleLocationProvidersChanged(intent, context); break;
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    handleConnectivityChange(context, intent); break;
                case Intent.ACTION_POWER_CONNECTED:
                    handlePowerConnectionChanged(context, true); break;
                case Intent.ACTION_POWER_DISCONNECTED:
                    handlePowerConnectionChanged(context, false); break;
                case Intent.ACTION_AIRPLANE_MODE_CHANGED:
                    handleAirplaneModeChanged(context); break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    handleBluetoothStateChange(intent, context); break;
                case Intent.ACTION_SCREEN_ON:
                    // Turning the screen on always restarts the Bluetooth scan, with no time gate,
                    // unlike the WiFi-loss path that uses restartIfElapsed.
                    BtScanBootstrapper.get().restart(BtScanRestart.SCREEN_ON); break;
                case Intent.ACTION_USER_PRESENT:
                    coreEnv.getEventsManager().record(new DeviceEventTuple(DeviceEvent.USER_PRESENT)); break;
                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                    handleWifiStateChanged(intent); break;
                case PowerManager.ACTION_POWER_SAVE_MODE_CHANGED:
                    handlePowerSaveModeChanged(context); break;
                case PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED:
                    handleDozeModeChanged(); break;
                default:
                    CLog.w(TAG,"Unknown intent received in AnomalyListener: "+intent.getAction()); break;
            }
        }

        // Runs the anomaly check first, then updatePowerSaveState, which records the event, shows
        // or cancels the notification and already sends one notify broadcast; the extra
        // notifyListeners below sends a second one.
        private void handlePowerSaveModeChanged(Context context) {
            AnomalyChecker.get(context).checkNow("power save mode");

            CLog.i(TAG, "Received PowerManager.ACTION_POWER_SAVE_MODE_CHANGED tuple="
                    + SdkComponentImpl.getInstance().getBatteryMonitor().read());

            updatePowerSaveState();

            notifyListeners();
        }

        // Pokes the background trip receiver before asking the battery monitor whether recording
        // is allowed, passing true; the result is not used here. Listeners are notified for both
        // connect and disconnect.
        private void handlePowerConnectionChanged(Context context, boolean connected) {
            CLog.i(TAG, "Power connection change: " + (connected ? "connected" : "disconnected"));

            BgTripReceiver.poke(TAG, context);

            SdkComponentImpl.getInstance().getBatteryMonitor().isBatteryOkToRecordDrive(
                true);

            notifyListeners();
        }

        // WiFi-loss detection runs only when tracking is enabled and the suppressor is off. The
        // network-state emission at the end always runs.
        private void handleConnectivityChange(Context context, Intent intent) {
            CLog.v(TAG, "CONNECTIVITY_ACTION " + StringUtils.getString(intent));

            if (isWifiTrackingEnabled()) {
                CLog.v(TAG, "tracking wifi enabled");

                if (!wifiSuppressor.isEnabled()) {
                    String bssid = ConnectionManager.get(context).getWiFiBssid();
                    // Records the BSSID whenever one is present, or when none was known before.
                    // For example, last null and bssid null keeps it null without reporting a
                    // loss; last "x" and bssid null takes the loss branch.
                    if (lastWifiBssid == null || bssid != null) {
                        lastWifiBssid = bssid;
                        CLog.v(TAG, "CONNECTIVITY_ACTION: WiFi " + bssid);
                    } else {
                        // lastWifiBssid isn't null and bssid is null, i.e. WiFi was just lost.
                        // Repeated losses within 2 minutes are ignored.
                        lastWifiBssid = null;

                        long absTime = SystemClock.elapsedRealtime();
                        // Example: a reported loss at 1,000,000 ms and a new loss at 1,090,000 ms
                        // gives 90,000, which is not over 120,000, so it is ignored and the stored
                        // time stays 1,000,000; a loss at 1,130,000 is reported.
                        if (absTime - lastWifiLossMillis > TimeUnit.MINUTES.toMillis(2)) {
                            CLog.i(TAG, "CONNECTIVITY_ACTION: lost WiFi");

                            BtScanBootstrapper.get().restartIfElapsed(BtScanRestart.WIFI_LOST);

                            Intent wifiIntent = new Intent("com.talvario.bgtripdetector.action.ACTION_WIFI");
                            coreEnv.getLocalBroadcastManager().sendBroadcast(wifiIntent);
                            // Updated only after a reported loss, so the two-minute window is
                            // measured from the last loss that was acted on.
                            lastWifiLossMillis = absTime;
                        } else {
                            CLog.v(TAG, "ignoring redundant WiFi loss");
                        }
                    }
                }
            } else {
                CLog.v(TAG, "tracking wifi disabled");
            }

            // A missing extra counts as connected. The value is emitted on every broadcast without
            // a change check, so observers may see repeated CONNECTED or DISCONNECTED values.
            boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            CLogUtils.logVerbose("Network state change disconnected=", TAG, noConnectivity);
            networkStateSubject.onNext(noConnectivity ? Device.NetworkState.DISCONNECTED : Device.NetworkState.CONNECTED);
        }

        // Only tag users depend on the configuration flag; every other drive detector type always
        // tracks WiFi.
        private boolean isWifiTrackingEnabled() {
            if (DriveDetectorTypeExtensionKt.isTagUser(coreEnv.getInternalConfiguration().getDriveDetectorType())) {
                return coreEnv.getInternalConfiguration().isTrackingWifiEnabledForTag();
            } else {
                return true;
            }
        }

        // Reads airplane mode from LocationEnv rather than from the intent extra. The Bluetooth
        // scan is pinged only when the mode turns on, and the anomaly check runs after listeners
        // are notified.
        private void handleAirplaneModeChanged(Context context) {
            boolean airplaneModeOn = locationEnv.isAirplaneModeOn();
            CLog.i(TAG, "AirplaneMode is " + ((airplaneModeOn) ? "on" : "off"));
            coreEnv.getEventsManager()
                .record((airplaneModeOn) ? DeviceEvent.AIRPLANE_MODE_ON : DeviceEvent.AIRPLANE_MODE_OFF);
            if (airplaneModeOn) {
                BtScanBootstrapper.get().ping();
            }

            notifyListeners();

            AnomalyChecker.get(context).checkNow("ACTION_AIRPLANE_MODE_CHANGED");
        }

        // Unlike the other power handlers, this one sends no notify broadcast. Only leaving doze
        // restarts the Bluetooth scan.
        private void handleDozeModeChanged() {
            boolean isInDozeMode = BatteryOptimizationUtils.isInDozeMode(coreEnv.getContext());
            CLogUtils.logVerbose("Doze mode changed. New mode ", TAG, isInDozeMode);
            if (isInDozeMode) {
                CLog.i(TAG, "DozeMode is on");
                coreEnv.getEventsManager().record(DeviceEvent.DOZE_MODE_ON);
            } else {
                CLog.i(TAG, "DozeMode is off");
                coreEnv.getEventsManager().record(DeviceEvent.DOZE_MODE_OFF);
                BtScanBootstrapper.get().restart(BtScanRestart.DOZE_MODE_OFF);
            }
        }

        // Starts from OFF, so a missing extra (-1) and the transitional ENABLING and DISABLING
        // values all map to OFF. Only DISABLED, ENABLED and UNKNOWN are matched explicitly.
        private void handleWifiStateChanged(Intent intent) {
            int wiFiStateValue = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            Device.WiFiState wiFiState = Device.WiFiState.OFF;
            if (wiFiStateValue >= 0) {
                if (wiFiStateValue == WifiManager.WIFI_STATE_DISABLED) {
                    wiFiState = Device.WiFiState.OFF;
                } else if (wiFiStateValue == WifiManager.WIFI_STATE_ENABLED) {
                    wiFiState = Device.WiFiState.ON;
                } else if (wiFiStateValue == WifiManager.WIFI_STATE_UNKNOWN) {
                    wiFiState = Device.WiFiState.UNKNOWN;
                }
            }
            // Emits only on a change. The first broadcast always emits, because the stored value
            // is null until then.
            if (getWiFiState() != wiFiState) {
                wifiStateSubject.onNext(wiFiState);
            }
        }

        // Only STATE_ON and STATE_OFF assign a state and reach the change check at the end. Every
        // other value logs and returns, so the subject and TagController see only the on and off
        // values.
        private void handleBluetoothStateChange(final Intent intent, final Context context) {
            CLog.d(TAG, "received BT state change");
            final int bluetoothStateValue = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
            final Device.BluetoothState bluetoothState;
            switch (bluetoothStateValue){
                case BluetoothAdapter.STATE_ON:
                    bluetoothState = Device.BluetoothState.ON;
                    // Inside each case the ternary always picks that case's own word, so this line
                    // logs "on" and the matching line in the OFF case logs "off".
                    CLog.i(TAG, "BTLE switched " + ((bluetoothStateValue==BluetoothAdapter.STATE_ON)? "on" : "off"));
                    AnomalyChecker.get(context).checkNow("bt");
                    BtScanBootstrapper.get().restart(BtScanRestart.BLUETOOTH_TOGGLE);
                    TagController.get(context).onBluetoothStateChanged(true);
                    notifyListeners();
                    break;
                case BluetoothAdapter.STATE_OFF:
                    bluetoothState = Device.BluetoothState.OFF;
                    CLog.i(TAG, "BTLE switched " + ((bluetoothStateValue==BluetoothAdapter.STATE_ON)? "on" : "off"));
                    AnomalyChecker.get(context).checkNow("bt");
                    BtScanBootstrapper.get().restart(BtScanRestart.BLUETOOTH_TOGGLE);
                    TagController.get(context).onBluetoothStateChanged(false);
                    notifyListeners();
                    break;
                case BluetoothAdapter.STATE_CONNECTED:
                case BluetoothAdapter.STATE_DISCONNECTED:
                    CLog.d(TAG, "Bluetooth state " + ((bluetoothStateValue==BluetoothAdapter.STATE_CONNECTED)? "connected" : "disconnected"));
                    return;
                case BluetoothAdapter.STATE_TURNING_ON:
                case BluetoothAdapter.STATE_TURNING_OFF:
                    CLog.v(TAG, "Bluetooth state " + ((bluetoothStateValue==BluetoothAdapter.STATE_TURNING_ON)? "turning on" : "turning off"));
                    return;
                case BluetoothAdapter.STATE_CONNECTING:
                case BluetoothAdapter.STATE_DISCONNECTING:
                    CLog.v(TAG, "Bluetooth state " + ((bluetoothStateValue==BluetoothAdapter.STATE_CONNECTING)? "connecting" : "disconnecting"));
                    return;
                default:
                    CLog.i(TAG, "Unknown Bluetooth state: " + bluetoothStateValue);
                    return;
            }
            // Emits only on a change. The first on or off value always emits, because getValue()
            // is null before it.
            if (bluetoothState != bluetoothStateSubject.getValue()) {
                bluetoothStateSubject.onNext(bluetoothState);
            }
        }

        // Emits provider changes only when the intent names a provider. The anomaly check, trip
        // bootstrap and notify steps run even when no name is given.
        private void handleLocationProvidersChanged(Intent intent, Context context) {
            CLog.i(TAG, "Location providers changed");

            String provider = intent.getStringExtra(LocationManager.EXTRA_PROVIDER_NAME);
            if (provider != null) {
                // Reads the current enabled flag from LocationManager instead of trusting the
                // broadcast, and emits without a change check.
                boolean isProvEnabled = locationManager.isProviderEnabled(provider);

                if (isProvEnabled) {
                    // Any provider other than GPS, such as network, fused or passive, is reported
                    // as a network-location change. Only GPS changes restart the Bluetooth scan.
                    if (!provider.equals(LocationManager.GPS_PROVIDER)) {
                        netlocProviderSubject.onNext(Device.NetlocProviderChange.ENABLED);
                    } else {
                        gpsProviderSubject.onNext(Device.GPSProviderChange.ENABLED);
                        BtScanBootstrapper.get().restart(BtScanRestart.GPS_ENABLED_CHANGE);
                    }
                } else {
                    if (!provider.equals(LocationManager.GPS_PROVIDER)) {
                        netlocProviderSubject.onNext(Device.NetlocProviderChange.DISABLED);
                    } else {
                        gpsProviderSubject.onNext(Device.GPSProviderChange.DISABLED);
                        BtScanBootstrapper.get().restart(BtScanRestart.GPS_ENABLED_CHANGE);
                    }
                }
            }

            AnomalyChecker.get(context).checkNow("location");

            BgTripReceiver.bootstrap(TAG, context);

            notifyListeners();
        }
    };

    /**
     * Maps SDK-internal broadcasts onto the permission and battery-optimization subjects.
     */
    private final BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.talvario.action.ACTION_GPS_PERMISSIONS_MISSING":
                    gpsPermissionSubject.onNext(Device.LocationPermissionState.PERMISSION_DENIED); break;
                case "com.talvario.action.ACTION_BACKGROUND_GPS_PERMISSION_MISSING":
                    gpsPermissionSubject.onNext(Device.LocationPermissionState.WHEN_IN_USE); break;
                case "com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED":
                    // Unlike the two "missing" actions, which set fixed states, this one reads the
                    // current location permission state through PermissionUtils.
                    gpsPermissionSubject.onNext(PermissionUtils.getGpsPermissionState(context)); break;
                case "com.talvario.action.ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED":
                    refreshActivityRecognitionPermission(); break;
                case "com.talvario.action.ACTION_BLUETOOTH_PERMISSION_CHANGED":
                    // The Bluetooth scan permission is refreshed only on Android 12 (API 31, S)
                    // and later, so on older devices this action changes nothing.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                        refreshBluetoothPermission();
                    }
                    break;
                case "com.talvario.action.ACTION_IGNORE_BATTERY_OPTIMIZATION_CHANGED":
                    // The subject is updated only when the extra is present, so the false default
                    // is never emitted for a missing extra.
                    if (intent.hasExtra("com.talvario.extra.EXTRA_IGNORE_BATTERY_OPTIMIZATION_VALUE")) {
                        boolean ignoreBatteryOptimization = intent.getBooleanExtra("com.talvario.extra.EXTRA_IGNORE_BATTERY_OPTIMIZATION_VALUE", false);
                        ignoreBatteryOptimizationSubject.onNext(ignoreBatteryOptimization ?
                            Device.IgnoreBatteryOptimizationState.ON : Device.IgnoreBatteryOptimizationState.OFF);
                    }
                    break;


                default:
                    CLog.w(TAG,"Local broadcast receiver received unexpected intent: "+intent.getAction());
                    // An unexpected action also sets the location permission state to
                    // SYSTEM_DISABLED, not just a log entry.
                    gpsPermissionSubject.onNext(Device.LocationPermissionState.SYSTEM_DISABLED);
                    break;
            }
        }
    };

    /**
     * Shared by receiver registration and the power-save handler. It records the current mode as
     * an event, then shows or cancels the suspended notification, notifies listeners and runs the
     * in-trip battery check.
     */
    private void updatePowerSaveState() {
        boolean isInPowerSaveMode = BatteryOptimizationUtils.isInPowerSave(coreEnv.getContext());
        coreEnv.getEventsManager().record(isInPowerSaveMode ? DeviceEvent.POWER_SAVE_MODE_ON : DeviceEvent.POWER_SAVE_MODE_OFF);

        if (isInPowerSaveMode) {
            CLog.i(TAG, "Power Save Mode Activated");
            BatteryTuple tuple = batteryMonitor.read();
            // The warning is skipped when no battery reading exists, when the level is below 50,
            // or when the battery is reported low. For example, level 40 skips it, while level 80
            // on a battery that is not low displays it.
            if (tuple == null || tuple.getLevel() < 50 || batteryMonitor.isPhoneBatteryLow()) {
                CLog.d(TAG, "Skipping power save warning");
            } else {
                notificationManager.display(ServiceNotificationType.SUSPENDED_POWER_SAVE, -1);
            }
        } else {
            notificationManager.cancel(ServiceNotificationType.SUSPENDED_POWER_SAVE);
        }

        notifyListeners();
        batteryMonitor.inTripBatteryCheck();
    }

    private void notifyListeners() {
        // Sent through LocalBroadcastManager, so it reaches only receivers in this process.
        coreEnv.getLocalBroadcastManager().sendBroadcast(new Intent("com.talvario.action.ACTION_NOTIFY_LISTENER"));
    }

    // listen to anomalies such as network changes, location provider changes, power connections, etc.
    private void registerSystemReceiver() {
        // Records a baseline for power save, doze and airplane mode before the receiver is
        // registered, so the event history starts from the current state. The updatePowerSaveState
        // call can already show the notification and send a notify broadcast here.
        IntentFilter filter = new IntentFilter();
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
        CLog.d(TAG, "Registered PowerManager.ACTION_POWER_SAVE_MODE_CHANGED");
        updatePowerSaveState();

        filter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);
        if (BatteryOptimizationUtils.isInDozeMode(coreEnv.getContext())) {
            CLog.i(TAG, "DozeMode is on");
            coreEnv.getEventsManager().record(DeviceEvent.DOZE_MODE_ON);
        } else {
            coreEnv.getEventsManager().record(DeviceEvent.DOZE_MODE_OFF);
        }

        if (locationEnv.isAirplaneModeOn()) {
            CLog.i(TAG, "AirplaneMode is on");
            coreEnv.getEventsManager().record(DeviceEvent.AIRPLANE_MODE_ON);
        } else {
            coreEnv.getEventsManager().record(DeviceEvent.AIRPLANE_MODE_OFF);
        }

        // Registered without a Handler, so onReceive runs on the application's main thread.
        coreEnv.getContext().registerReceiver(systemReceiver, filter);
        CLog.d(TAG, "Registered anomaly listener");
    }

    // broadcasted events from SDK components, e.g. GPS permissions
    private void registerLocalReceiver() {
        // Receives only broadcasts sent through the app's LocalBroadcastManager, not system
        // broadcasts.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED");
        filter.addAction("com.talvario.action.ACTION_BACKGROUND_GPS_PERMISSION_MISSING");
        filter.addAction("com.talvario.action.ACTION_GPS_PERMISSIONS_MISSING");
        filter.addAction("com.talvario.action.ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED");
        filter.addAction("com.talvario.action.ACTION_BLUETOOTH_PERMISSION_CHANGED");
        filter.addAction("com.talvario.action.ACTION_IGNORE_BATTERY_OPTIMIZATION_CHANGED");
        coreEnv.getLocalBroadcastManager().registerReceiver(localReceiver, filter);
        CLog.d(TAG,"Registered LocalBroadcastReceiver");
    }

    /**
     * Emits only when the freshly read state differs from the stored one. The first call therefore
     * emits, because the stored value starts as null.
     */
    private void refreshActivityRecognitionPermission() {
        Device.ActivityRecognitionPermissionState state = PermissionUtils.getActivityRecognitionPermissionState(coreEnv.getContext());
        // emit only if there's change
        if (state != activityRecognitionPermissionSubject.getValue()) {
            activityRecognitionPermissionSubject.onNext(state);
        }
    }

    private void refreshBluetoothPermission() {
        Device.BluetoothPermissionState state = PermissionUtils.getBluetoothScanPermissionState(coreEnv.getContext());
        // emit only if there's change
        if (state != bluetoothPermissionSubject.getValue()) {
            bluetoothPermissionSubject.onNext(state);
        }
    }

    /**
     * Takes its collaborators from the SdkComponentImpl singleton, so that component must be set
     * up first. The constructor registers nothing, and start() is needed before any broadcast is
     * handled.
     */
    public AnomalyListener(CoreEnv coreEnv, PhoneOnlyWiFiSuppressor suppressor) {
        this.coreEnv = coreEnv;
        locationEnv = SdkComponentImpl.getInstance().getLocationEnv();
        locationManager = (LocationManager) coreEnv.getContext().getSystemService(Context.LOCATION_SERVICE);
        this.wifiSuppressor = suppressor;
        batteryMonitor = SdkComponentImpl.getInstance().getBatteryMonitor();
        notificationManager = SdkComponentImpl.getInstance().getCmtNotificationManager();
    }

    /**
     * Guarded by the class lock taken by the two synchronized static get methods.
     */
    private static AnomalyListener instance = null;

    /**
     * Delegates to the Context overload, so the given CoreEnv is not kept. On first creation a new
     * DefaultCoreEnv is built from its context.
     */
    @Deprecated
    public static synchronized AnomalyListener get(CoreEnv coreEnv) {
        return get(coreEnv.getContext());
    }

    /**
     * The Context is used only on the first call, after a check that the SDK is initialized. Later
     * calls return the existing instance whatever context they pass.
     */
    public static synchronized AnomalyListener get(Context c) {
        if(instance==null) {
            Sdk.throwIfNotInitialized();
            instance = new AnomalyListener(new DefaultCoreEnv(c),
                    SdkComponentImpl.getInstance().getPhoneOnlyWiFiSuppressor());
        }
        return instance;
    }

    /**
     * Idempotent: repeated calls while started do nothing, and each fresh start records the
     * baseline events again.
     */
    public synchronized void start() {
        if(!started) {
            registerSystemReceiver();
            registerLocalReceiver();
            started=true;
            CLog.i(TAG, "Registered AnomalyListener");
        }
    }

    /**
     * Unregisters both receivers. The subjects keep their last values, so the getters still return
     * stale states after stop.
     */
    public synchronized void stop() {
        if(started) {
            coreEnv.getContext().unregisterReceiver(systemReceiver);
            coreEnv.getLocalBroadcastManager().unregisterReceiver(localReceiver);
            started=false;
            CLog.i(TAG,"Unregistered AnomalyListener");
        }
    }

    /**
     * Returns the WiFi state of the device, or {@code null} if it's not (yet)
     * known.
     */
    public Device.WiFiState getWiFiState() {
        // Returns null until the first WiFi state broadcast is handled, because no initial read is
        // made.
        return wifiStateSubject.getValue();
    }

    /**
     * Subscribe to WiFi state changes.
     * */
    public void subscribeToWiFiState(Observer observer) {
        // Observer callbacks are moved onto the main thread, so even the replayed latest value
        // arrives asynchronously. The observer must keep the Disposable passed to onSubscribe in
        // order to unsubscribe.
        wifiStateSubject.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
    }


    /**
     * Returns the network state of the device, or {@code null} if it's not (yet)
     * known.
     */
    public Device.NetworkState getNetworkState() {
        return networkStateSubject.getValue();
    }

    /**
     * Subscribe to network connectivity changes.
     * */
    public void subscribeToNetworkState(Observer observer) {
        // This subject is not checked for changes, so every connectivity broadcast reaches
        // subscribers.
        networkStateSubject.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
    }


    /**
     * Returns the Bluetooth state of the device, or {@code null} if it's not (yet)
     * known.
     */
    public Device.BluetoothState getBluetoothState() {
        return bluetoothStateSubject.getValue();
    }

    /**
     * Subscribe to Bluetooth state changes.
     * */
    public void subscribeToBluetoothState(Observer observer) {
        // Only on and off values arrive here, and only when they differ from the previous one.
        bluetoothStateSubject.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
    }


    /**
     * Returns the Location permission state of the device, or {@code null} if it's not (yet)
     * known.
     */
    public Device.LocationPermissionState getGPSPermissionState() {
        return gpsPermissionSubject.getValue();
    }


    /**
     * Subscribe to changes of the location permission state.
     * */
    public void subscribeToGPSPermissionState(Observer observer) {
        // Fed only by the local broadcasts, so a new subscriber gets nothing until one of those
        // actions is received.
        gpsPermissionSubject.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Returns the activity recognition permission state of the device, reading it
     * first if none was observed yet.
     */
    public Device.ActivityRecognitionPermissionState getActivityRecognitionPermissionState() {
        // read the current state if no value was observed yet
        if(activityRecognitionPermissionSubject.getValue() == null) {
            // Reads the state lazily, so the first call returns the current permission even if no
            // broadcast has arrived.
            refreshActivityRecognitionPermission();
        }
        return activityRecognitionPermissionSubject.getValue();
    }

    /**
     * Subscribe to changes of the activity recognition permission state.
     */
    public void subscribeToActivityRecognitionPermissionState(Observer observer) {
        // read the current state if no value was observed yet
        if(activityRecognitionPermissionSubject.getValue() == null) {
            // Reads the state before subscribing, so the observer's first value is the current
            // permission.
            refreshActivityRecognitionPermission();
        }
        activityRecognitionPermissionSubject.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Subscribe to changes of the Bluetooth scan permission state.
     */
    public void subscribeToBluetoothPermissionState(Observer observer) {
        // read the current state if no value was observed yet
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S &&
            bluetoothPermissionSubject.getValue() == null) {
            // Below Android 12 (S) nothing ever refreshes this subject, so subscribers there
            // receive no values.
            refreshBluetoothPermission();
        }
        bluetoothPermissionSubject.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Returns the last reported change of the GPS provider, i.e. whether it was enabled or
     * disabled. Enabled doesn't imply a satellite fix.
     * <Observer/>
     * Returns {@code null} if no change was reported yet.
     */
    public Device.GPSProviderChange getLastGPSProviderChange() {
        // Set only by provider-change broadcasts that name the GPS provider.
        return gpsProviderSubject.getValue();
    }


    /**
     * Subscribe to any changes to the GPS availability, i.e. whether the GPS provider is
     * enabled/disabled.
     * */
    public void subscribeToGPSProviderChanges(Observer observer) {
        gpsProviderSubject.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
    }


    /**
     * Returns the last reported change of the network location provider, i.e. whether it was
     * enabled or disabled.
     * <Observer/>
     * Returns {@code null} if no change was reported yet.
     */
    public Device.NetlocProviderChange getLastNetlocProviderChange() {
        // Set by broadcasts for any provider other than GPS, not only the network provider.
        return netlocProviderSubject.getValue();
    }

    /**
     * Subscribe to any changes to the state of the NETWORK provider, i.e. whether the network
     * provider is enabled/disabled.
     * */
    public void subscribeToNetlocProviderChanges(Observer observer) {
        netlocProviderSubject.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Returns the ignore battery optimization state of the device, or {@code null} if it's not (yet)
     * known.
     */
    public Device.IgnoreBatteryOptimizationState getIgnoreBatteryOptimizationState() {
        // Updated only by the local broadcast carrying the value extra. No initial read is made.
        return ignoreBatteryOptimizationSubject.getValue();
    }

    /**
     * Subscribe to changes of the ignore battery optimization state.
     */
    public void subscribeToIgnoreBatteryOptimizationState(Observer observer) {
        ignoreBatteryOptimizationSubject.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
    }

}
