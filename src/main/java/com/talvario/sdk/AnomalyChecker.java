/*
 * Watches device conditions that affect drive detection, such as location providers and
 * permission, activity-recognition and Bluetooth permissions, Bluetooth state, battery
 * optimization and notification permission. Each change becomes a recorded device event, and often
 * a shown or cancelled service notification. Public entry points such as checkNow,
 * onTripStateChanged and checkNetworkEnvironmentNow only post messages to one background handler,
 * and AnomalyHandler.handleMessage runs the checks. Authorization comes from a user-manager
 * subscription that is set up when the handler is first created; until it arrives, pings do
 * nothing and network registration is refused. During trips a network callback fills a map of
 * internet-capable networks, from which a network environment snapshot is built and recorded when
 * it differs from the last one, and memory usage is recorded periodically while its configured
 * interval is positive.
 */
package com.talvario.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerInterface;
import com.talvario.sdk.internal.notification.CmtNotificationManager;
import com.talvario.sdk.internal.types.MemoryUsage;
import com.talvario.sdk.internal.types.NetworkEnvironment;
import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.Device;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.ServiceNotificationType;
import com.talvario.sdk.util.BatteryOptimizationUtils;
import com.talvario.sdk.util.ConcurrentUtils;
import com.talvario.sdk.util.PermissionUtils;
import com.talvario.sdk.util.TagUtils;

import java.util.HashMap;
import java.util.Map;

import androidx.annotation.Keep;

/**
 * Handles detecting anomalous states and warning user if appropriate
 */

public class AnomalyChecker {
    /**
     * Message loop that owns the authorization state, the network callback registration and the
     * per-network capabilities map. Every message code is one of the outer class's constants; any
     * other code is only logged.
     */
    public class AnomalyHandler extends ConcurrentUtils.MonitoredHandler {
        /**
         * These aliases let lastTrigger, which holds a message code, be compared directly with the
         * trip-start code in logNetworkEnvironment.
         */
        private final int TRIGGER_TRIP_START = TRIP_START;
        private final int TRIGGER_TRIP_END = TRIP_END;
        private final int TRIGGER_ON_AUTH = ON_AUTH;
        /**
         * Built lazily by getNetworkCallback and set back to null after each unregister, so the
         * next registration builds a new callback object.
         */
        private ConnectivityManager.NetworkCallback networkCallback;
        /**
         * Holds, for each network, its latest NetworkCapabilities, and only for networks that
         * report internet capability. The callback writes it on this handler's thread because
         * registration passes this handler, and logNetworkEnvironment reads it there.
         */
        private final Map capabilitiesByNetwork = new HashMap();
        /**
         * Last trigger passed to updateNetworkRegistration, stored even when registration did not
         * change; 0 matches no trigger until the first call gets that far.
         */
        private int lastTrigger = 0;
        /**
         * Mirrors whether networkCallback is currently registered with ConnectivityManager, so
         * register and unregister are each called only on a state change.
         */
        private boolean callbackRegistered = false;

        public AnomalyHandler(Looper looper) {
            super("CmtAnomalyChecker", looper);
        }

        /**
         * Null until the first ON_AUTH or ON_NO_AUTH message; while null, PING skips checkAll and
         * updateNetworkRegistration returns early.
         */
        private Boolean authorized = null;

        /**
         * Registers or unregisters the network callback to match the wanted state. For example, if
         * network-environment logging is configured on and the user is authorized, TRIP_START or
         * ON_AUTH registers it and TRIP_END unregisters it. The early returns leave lastTrigger
         * unchanged.
         */
        public void updateNetworkRegistration(int trigger) {
            if (!AnomalyChecker.this.loggingEnabled) {
                return;
            }

            if (authorized == null) {
                CLog.w(TAG, "User in unknown authorization state");
                return;
            }

            // Any trigger other than trip end wants the callback, ON_AUTH included. ON_NO_AUTH
            // never gets it because authorized is then false.
            boolean wantsCallback = env.getInternalConfiguration().isLoggingNetworkEnvironment() && authorized && trigger != TRIGGER_TRIP_END;

            // Acting only when the wanted state differs from the current one keeps repeated
            // triggers from registering twice or unregistering a callback that is not registered.
            if (callbackRegistered != wantsCallback) {
                if (wantsCallback) {
                    NetworkRequest.Builder networkRequest = new NetworkRequest.Builder();
                    networkRequest.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                    CLog.v(TAG, "registerForNetworkEnv: register");
                    // On Android R and later a SecurityException here clears the checker-wide
                    // logging flag. Later registrations and network logging then return early, and
                    // callbackRegistered and lastTrigger keep their old values.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        try {
                            // Passing this handler makes the callbacks run on this handler's
                            // thread, alongside the message handling that reads the map.
                            connectivityManager.registerNetworkCallback(networkRequest.build(), getNetworkCallback(), this);
                        } catch (SecurityException e) {
                            CLog.e(TAG, "registerNetworkCallback", e);
                            AnomalyChecker.this.loggingEnabled = false;
                            return;
                        }
                    } else {
                        connectivityManager.registerNetworkCallback(networkRequest.build(), getNetworkCallback(), this);
                    }
                } else {
                    CLog.v(TAG, "registerForNetworkEnv: unregister");
                    // Because networkCallback is non-null whenever a callback is registered,
                    // getNetworkCallback returns the same instance that was registered.
                    connectivityManager.unregisterNetworkCallback(getNetworkCallback());
                    networkCallback = null;
                }
                callbackRegistered = wantsCallback;
            }
            // Records the trigger so logNetworkEnvironment can tell whether the callback should
            // stay registered after it logs.
            lastTrigger = trigger;
        }

        /**
         * Returns the live map, not a copy; both callback methods change it through this accessor.
         */
        public Map getCapabilitiesMap() {
            return capabilitiesByNetwork;
        }

        /**
         * Converts byte counts to whole MiB by integer division, so 268435456 bytes gives 256 and
         * any remainder is dropped. A false return on any exception stops the periodic
         * rescheduling in handleMessage.
         */
        public boolean logMemoryUsage() {
            try {
                Runtime info = Runtime.getRuntime();
                long total = info.totalMemory() / (1024 * 1024);
                long free = info.freeMemory() / (1024 * 1024);
                long max = info.maxMemory() / (1024 * 1024);
                MemoryUsage memoryUsage = new MemoryUsage(total, free, max);
                CLog.i(TAG, "memory: " + memoryUsage);
                env.getTupleWriter().record(memoryUsage);

                return true;
            } catch (Exception e) {
                CLog.e(TAG, "logMemoryUsage", e);
                return false;
            }
        }

        /**
         * Removing the pending message before re-posting debounces bursts. Several capability
         * changes within 5 seconds lead to a single logNetworkEnvironment(false) call, 5000 ms
         * after the last change.
         */
        public void scheduleNetworkCheck() {
            removeMessages(LOG_NETWORK_ENV_CHANGED);
            sendEmptyMessageDelayed(LOG_NETWORK_ENV_CHANGED, 5000);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Checks run only once authorization is known; a PING that arrives before then is
                // dropped, not deferred.
                case PING:
                    setEvent("PING");
                    if (authorized != null) {
                        checkAll(authorized);
                    }
                    break;

                case TRIP_START: {
                    setEvent("ON_TRIP_START");
                    // Clearing the cached location and Bluetooth state makes the first checks of a
                    // trip record events again. Nulling the stored snapshot makes the trip's first
                    // network log count as a change.
                    clearCachedState();
                    networkEnvironment = null;

                    updateNetworkRegistration(TRIGGER_TRIP_START);

                    // Remove-then-send keeps a single memory-logging chain. The immediate message
                    // records usage now and schedules the next record one interval later.
                    removeMessages(LOG_MEMORY_USAGE);
                    sendEmptyMessage(LOG_MEMORY_USAGE);
                }
                break;

                case TRIP_END:
                    setEvent("ON_TRIP_STOP");
                    // Unlike trip start, trip end keeps the stored network snapshot, so a later
                    // log is recorded only if the environment differs from it.
                    clearCachedState();
                    updateNetworkRegistration(TRIGGER_TRIP_END);

                    break;

                case ON_AUTH: {
                    setEvent("ON_AUTH");
                    // Only the transition from unknown runs checkAll. Null to true checks
                    // everything, while true to true, or false to true, only updates network
                    // registration; later checks wait for a PING.
                    boolean firstAuth = authorized == null;
                    authorized = true;
                    updateNetworkRegistration(TRIGGER_ON_AUTH);

                    if (firstAuth) {
                        checkAll(authorized);
                    }
                }
                break;

                case ON_NO_AUTH: {
                    setEvent("ON_NO_AUTH");
                    // Each ON_NO_AUTH runs checkAll(false), which force-cancels the warning
                    // notifications.
                    authorized = false;
                    updateNetworkRegistration(ON_NO_AUTH);
                    checkAll(authorized);
                }
                break;

                // An explicit request records the snapshot even if it is unchanged; the changed
                // variant below records only differences.
                case LOG_NETWORK_ENV:
                    setEvent("LOG_NETWORK_ENV");
                    logNetworkEnvironment(true);
                    break;

                case LOG_NETWORK_ENV_CHANGED:
                    setEvent("LOG_CHANGED_NETWORK_ENV");
                    logNetworkEnvironment(false);
                    break;

                case LOG_MEMORY_USAGE: {
                    // The interval is read again on each tick, so setting it to 0 or below in
                    // configuration stops the chain after the current message.
                    long intervalMs = env.getInternalConfiguration().getMemoryUsageLoggingIntervalMs();
                    if (intervalMs > 0) {
                        if (logMemoryUsage()) {
                            sendEmptyMessageDelayed(LOG_MEMORY_USAGE, intervalMs);
                        }
                    }
                    break;
                }

                default:
                    CLog.w(TAG, "Unexpected message type " + msg.what);
                    break;
            }
        }

        /**
         * Creates the callback on first use and returns the cached instance afterwards, so
         * register and unregister see the same object.
         */
        public ConnectivityManager.NetworkCallback getNetworkCallback() {
            if (networkCallback == null) {
                networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                        Map map = getCapabilitiesMap();
                        // The previous value is read before the map is updated, only so the log
                        // line can show old and new capabilities.
                        NetworkCapabilities prevCapabilities = (NetworkCapabilities) map.get(network);
                        // A network that drops internet capability is removed instead of stored,
                        // so the map holds only networks currently reporting internet.
                        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                            map.put(network, networkCapabilities);
                        } else {
                            map.remove(network);
                        }

                        CLog.v(TAG, "onChange " + network + " cap: " + prevCapabilities + "->" + networkCapabilities);
                        scheduleNetworkCheck();
                    }

                    @Override
                    public void onLost(Network network) {
                        // Removal returns the last stored capabilities, or null if the network was
                        // never stored, and that value is only used in the log line.
                        NetworkCapabilities networkCapabilities = (NetworkCapabilities) getCapabilitiesMap().remove(network);
                        CLog.v(TAG, "onLost " + network + " " + networkCapabilities);
                        scheduleNetworkCheck();
                    }
                };
            }

            return networkCallback;
        }

        /**
         * Builds a snapshot from the telephony and Wi-Fi managers and the capabilities map, then
         * compares it with the last recorded one. Whether it is recorded depends on that
         * comparison and on isExplicitRequest.
         */
        public void logNetworkEnvironment(boolean isExplicitRequest) {
            if (AnomalyChecker.this.loggingEnabled) {
                NetworkEnvironment current = new NetworkEnvironment(telephonyManager, wifiManager, getCapabilitiesMap());
                if (!current.equals(networkEnvironment)) {
                    // if env changed, replace it
                    CLog.i(TAG, "NetEnv changed " + networkEnvironment + "->" + current);
                    networkEnvironment = current;
                    env.getTupleWriter().record(current);
                } else if (isExplicitRequest) {
                    // but if app explicitly asked, log it anyway
                    networkEnvironment = current;
                    CLog.i(TAG, "Logging unchanged NetEnv " + networkEnvironment);
                    env.getTupleWriter().record(current);
                } else {
                    CLog.v(TAG, "NetEnv unchanged " + current);
                }

                // we only maintain a constant listener while in a trip
                if (lastTrigger != TRIGGER_TRIP_START && callbackRegistered) {
                    // For example, a callback registered by ON_AUTH outside a trip is removed
                    // after the first network log it triggers. It is registered again at the next
                    // TRIP_START or ON_AUTH.
                    CLog.v(TAG, "logNetworkEnv: unregister");
                    connectivityManager.unregisterNetworkCallback(getNetworkCallback());
                    networkCallback = null;
                    callbackRegistered = false;
                }
            }
        }
    }

    public static final String TAG = "AnomalyChecker";
    /**
     * Message codes for AnomalyHandler; each needs its own value because removeMessages and the
     * switch pick messages by code.
     */
    private final static int PING = 1000;
    private final static int TRIP_START = 1001;
    private final static int TRIP_END = 1002;
    private final static int LOG_NETWORK_ENV = 1003;
    private final static int ON_AUTH = 1004;
    private final static int ON_NO_AUTH = 1005;
    private final static int LOG_NETWORK_ENV_CHANGED = 1006;
    private final static int LOG_MEMORY_USAGE = 1007;

    /**
     * Singleton built lazily by get() under the class lock.
     */
    private static AnomalyChecker instance;
    /**
     * Last recorded network snapshot; null before the first log and again after each TRIP_START.
     */
    private NetworkEnvironment networkEnvironment;
    private final CoreEnv env;
    /**
     * The last-seen fields start null, meaning unknown, so the first check of each records an
     * event. clearCachedState resets only the Bluetooth event, location permission, net-location
     * and GPS fields; the activity, Bluetooth permission and battery fields keep their values
     * across trips.
     */
    private DeviceEvent lastBluetoothEvent = null;
    private Device.LocationPermissionState lastLocationPermission = null;
    private Boolean lastNetLocEnabled = null;
    private Boolean lastGpsEnabled = null;
    private Boolean lastActivityPermission = null;
    private Boolean lastBluetoothScanPermission = null;
    private Boolean lastBatteryOptimizationIgnored = null;
    private Boolean lastBluetoothConnectPermission = null;

    /**
     * Starts true so a LocationManager that is missing from the first check records
     * LOCATION_SERVICES_MISSING exactly once.
     */
    private boolean locationServicesAvailable = true;
    private final ConnectivityManager connectivityManager;
    private final TelephonyManager telephonyManager;
    private final WifiManager wifiManager;
    private final ScreenStateMonitor screenStateMonitor;
    private final DeviceEventsManagerInterface deviceEventsManager;
    private final CmtNotificationManager notificationManager;
    private final BtScanBootstrapper btScanBootstrapper;
    private BroadcastReceiver receiver;
    /**
     * Guards lazy creation of the handler so concurrent getHandler calls share one thread and one
     * handler.
     */
    private final Object handlerLock = new Object();
    private AnomalyHandler handler;
    /**
     * Cleared when network-callback registration throws SecurityException and never set back to
     * true in this class. It gates both registration and network logging.
     */
    private boolean loggingEnabled = true;

    /**
     * Registers the local broadcast receiver at construction without creating the handler. The
     * first broadcast, through checkNow, creates it.
     */
    public AnomalyChecker(CoreEnv env, ConnectivityManager connectivityManager, TelephonyManager telephonyManager, WifiManager wifiManager, ScreenStateMonitor screenStateMonitor,
                   DeviceEventsManagerInterface deviceEventsManager, CmtNotificationManager notificationManager, BtScanBootstrapper btScanBootstrapper) {
        this.env = env;
        this.connectivityManager = connectivityManager;
        this.telephonyManager = telephonyManager;
        this.wifiManager = wifiManager;
        this.screenStateMonitor = screenStateMonitor;
        this.deviceEventsManager = deviceEventsManager;
        this.notificationManager = notificationManager;
        this.btScanBootstrapper = btScanBootstrapper;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED");
        intentFilter.addAction("com.talvario.action.ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED");
        intentFilter.addAction("com.talvario.action.ACTION_BLUETOOTH_PERMISSION_CHANGED");
        intentFilter.addAction("com.talvario.action.ACTION_SERVICE_RUNNING");
        intentFilter.addAction("com.talvario.action.CONFIGURATION_CHANGED");
        intentFilter.addAction("com.talvario.action.ACTION_POST_NOTIFICATIONS_PERMISSION_CHANGED");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Each handled action only passes a reason label to checkNow. Every one leads to
                // the same PING and a full checkAll once authorization is known.
                switch (action) {
                    case "com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED":
                        CLog.v(TAG, "Received ACTION_LOCATION_PERMISSION_CHANGED");
                        checkNow("gps_permission");
                        break;

                    case "com.talvario.action.ACTION_BLUETOOTH_PERMISSION_CHANGED":
                        CLog.v(TAG, "Received ACTION_BLUETOOTH_PERMISSION_CHANGED");
                        checkNow("ble_permission");
                        break;

                    case "com.talvario.action.ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED":
                        CLog.v(TAG, "Received ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED");
                        checkNow("ua_permission");
                        break;

                    case "com.talvario.action.ACTION_SERVICE_RUNNING":
                        CLog.v(TAG, "Received ACTION_LOCATION_PERMISSION_CHANGED");
                        checkNow("service_start_stop");
                        break;

                    case "com.talvario.action.CONFIGURATION_CHANGED":
                        CLog.v(TAG, "Received ACTION_CONFIGURATION_CHANGED");
                        checkNow("config_change");
                        break;

                    case "com.talvario.action.ACTION_POST_NOTIFICATIONS_PERMISSION_CHANGED":
                        CLog.v(TAG, "Received ACTION_POST_NOTIFICATIONS_PERMISSION_CHANGED");
                        checkNow("post_notifications_permission");
                        break;

                    default:
                        CLog.e(TAG, "Unhandled action: " + intent.getAction());
                        break;
                }

            }
        };
        env.getLocalBroadcastManager().registerReceiver(receiver, intentFilter);
    }

    /**
     * Deprecated overloads ignore their argument and delegate to get().
     */
    @Deprecated
    @Keep
    synchronized public static AnomalyChecker get(Context ctx) {
        return get();
    }

    @Deprecated
    @Keep
    synchronized public static AnomalyChecker get(CoreEnv env) {
        return get();
    }

    /**
     * Calls Sdk.throwIfNotInitialized before building anything, then wires system services and SDK
     * components into the single instance. The Wi-Fi manager is taken from the application
     * context.
     */
    synchronized public static AnomalyChecker get() {
        if (instance == null) {
            Sdk.throwIfNotInitialized();
            Context ctx = SdkComponentImpl.getInstance().getAppContext();
            CoreEnv env = new DefaultCoreEnv(ctx);
            ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            WifiManager wifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            ScreenStateMonitor screenStateMonitor = new ScreenStateMonitor(ctx);
            DeviceEventsManagerInterface deviceEventsManager = SdkComponentImpl.getInstance().getDeviceEventsManager();
            CmtNotificationManager notificationManager = SdkComponentImpl.getInstance().getCmtNotificationManager();
            BtScanBootstrapper btScanBootstrapper = BtScanBootstrapper.get();
            instance = new AnomalyChecker(env, connectivityManager, telephonyManager, wifiManager, screenStateMonitor, deviceEventsManager, notificationManager, btScanBootstrapper);
        }
        return instance;
    }

    /**
     * Resets only the per-trip location and Bluetooth caches; locationServicesAvailable goes back
     * to true, so a still-missing LocationManager is recorded again.
     */
    private void clearCachedState() {
        lastBluetoothEvent = null;
        lastLocationPermission = null;
        lastNetLocEnabled = null;
        lastGpsEnabled = null;
        locationServicesAvailable = true;
    }

    /**
     * The label is only logged; the work happens when the handler processes PING.
     */
    public void checkNow(String string) {
        CLog.d(TAG, "checkNow " + string);
        getHandler().sendEmptyMessage(PING);
    }

    /**
     * Without authorization or active drive detection, every warning is force-cancelled and
     * nothing is checked. Otherwise each check records events only for values that differ from its
     * last-seen or stored value.
     */
    public void checkAll(boolean authorized) {
        UserManager um = env.getUserManager();
        if (!authorized || !um.isDriveDetectionActive()) {
            // warning only applies to active detection
            CLog.v(TAG, "Cancel: auth=" + authorized + " detectionActive=" + um.isDriveDetectionActive());
            notificationManager.forceCancel(ServiceNotificationType.BTLE_DISABLED);
            notificationManager.forceCancel(ServiceNotificationType.GOOGLE_PLAY_SERVICE);
            notificationManager.forceCancel(ServiceNotificationType.GPS);
            notificationManager.forceCancel(ServiceNotificationType.GPS_PERMISSION);
            notificationManager.forceCancel(ServiceNotificationType.NETLOC);
            notificationManager.forceCancel(ServiceNotificationType.SUSPENDED_POWER_SAVE);
            notificationManager.forceCancel(ServiceNotificationType.SUSPENDED_LOW_BATTERY);
            notificationManager.forceCancel(ServiceNotificationType.ACTIVITY_RECOGNITION_PERMISSION_MISSING);
            notificationManager.forceCancel(ServiceNotificationType.BLUETOOTH_PERMISSION_MISSING);
        } else {
            checkLocation();
            checkActivityPermission();
            checkBluetoothPermissions();
            checkBluetoothState();
            checkBatteryOptimization();
            checkNotificationPermission();
        }
    }

    /**
     * Unlike the other checks, the last value is kept in SharedPreferences, so it survives process
     * restarts. The default is the opposite of the current value, so a missing key counts as a
     * change: with permission granted and no key, the default is false and PUSH_NOTIFICATION_ON is
     * recorded and stored.
     */
    private void checkNotificationPermission() {
        SharedPreferences sp = env.getSp();
        boolean notificationPermission = hasNotificationPermission();
        boolean lastNotificationPermission = sp.getBoolean("NOTIFICATION_PERMISSION", !notificationPermission);
        if (lastNotificationPermission != notificationPermission) {
            CLog.v(TAG, "notificationPermission changed to " + notificationPermission);
            deviceEventsManager.record(notificationPermission ? DeviceEvent.PUSH_NOTIFICATION_ON : DeviceEvent.PUSH_NOTIFICATION_OFF);
            sp.edit().putBoolean("NOTIFICATION_PERMISSION", notificationPermission).apply();
        }
    }

    /**
     * Applies only to tag-based detectors or when SVR is enabled. The notification is shown or
     * cancelled on every check, but the device event is recorded only when the on/off state
     * changes.
     */
    private void checkBluetoothState() {
        Configuration configuration = env.getConfiguration();
        if (configuration.getActiveDriveDetector() == DriveDetectorType.TAG || configuration.getActiveDriveDetector() == DriveDetectorType.EXTERNAL_WITH_TAG
                || configuration.isSvrEnabled()) {
            CLog.v(TAG, "checking bt");
            boolean btOn = TagUtils.isBtEnabled(env.getContext());

            if (btOn) {
                notificationManager.cancel(ServiceNotificationType.BTLE_DISABLED);
            } else {
                notificationManager.display(ServiceNotificationType.BTLE_DISABLED, -1);
                // When Bluetooth is off, the notification is shown and the scan bootstrapper is
                // also pinged.
                btScanBootstrapper.ping();
            }

            DeviceEvent newBluetoothEvent = btOn ? DeviceEvent.BLUETOOTH_ON : DeviceEvent.BLUETOOTH_OFF;
            if (newBluetoothEvent != lastBluetoothEvent) {
                lastBluetoothEvent = newBluetoothEvent;
                deviceEventsManager.record(newBluetoothEvent);
            }
        }
    }

    /**
     * Removing pending messages with the same code coalesces repeated calls into one. A call with
     * false also cancels a pending debounced check from scheduleNetworkCheck and runs it at once.
     */
    public void checkNetworkEnvironmentNow(boolean isExplicitRequest) {
        CLog.d(TAG, "Checking network now");
        AnomalyHandler handler = getHandler();
        int what = isExplicitRequest ? LOG_NETWORK_ENV : LOG_NETWORK_ENV_CHANGED;
        handler.removeMessages(what);
        handler.sendEmptyMessage(what);
    }

    /**
     * A null LocationManager ends the check before net-location and GPS handling. MISSING and
     * AVAILABLE events are recorded only when availability flips.
     */
    private void checkLocation() {
        CLog.v(TAG, "checking location");
        LocationManager locationManager = getLocationManager();
        if (locationManager == null) {
            if (locationServicesAvailable) {
                CLog.e(TAG, "Cannot access LocationManager");
                locationServicesAvailable = false;
                deviceEventsManager.record(DeviceEvent.LOCATION_SERVICES_MISSING);
            }
            return;
        } else if (!locationServicesAvailable) {
            locationServicesAvailable = true;
            deviceEventsManager.record(DeviceEvent.LOCATION_SERVICES_AVAILABLE);
        }

        // first process net loc
        boolean isScreenOn = screenStateMonitor.isScreenOn();
        boolean isInPowerSave = isInPowerSave();
        updateNetLocState(locationManager, isScreenOn, isInPowerSave);

        // then process gps
        checkGpsPermission();
        updateGpsState(locationManager, isScreenOn, isInPowerSave);
    }

    /**
     * A null last value always differs, so the first check records an event. On every change the
     * scan bootstrapper is pinged and the matching event is recorded, even when NoLo mode
     * suppresses the notification and broadcast.
     */
    private void checkGpsPermission() {
        Device.LocationPermissionState locationPermissionState = PermissionUtils.getGpsPermissionState(env.getContext());
        CLog.v(TAG, "locationPermissionState= " + locationPermissionState);

        if (lastLocationPermission != locationPermissionState) {
            DeviceEvent deviceEvent;
            switch (locationPermissionState) {
                case ALWAYS:
                    notificationManager.cancel(ServiceNotificationType.GPS_PERMISSION);
                    deviceEvent = DeviceEvent.GPS_PERMISSION_GRANTED;
                    break;
                case WHEN_IN_USE:
                    if (!env.getInternalConfiguration().isNoLoEnabled()) {
                        notificationManager.display(ServiceNotificationType.GPS_PERMISSION, -1);
                        env.getLocalBroadcastManager().sendBroadcast(new Intent("com.talvario.action.ACTION_BACKGROUND_GPS_PERMISSION_MISSING"));
                    }
                    deviceEvent = DeviceEvent.GPS_BACKGROUND_PERMISSION_MISSING;
                    break;
                // Covers every permission state other than ALWAYS and WHEN_IN_USE and sends a
                // different broadcast from the WHEN_IN_USE case.
                default:
                    if (!env.getInternalConfiguration().isNoLoEnabled()) {
                        notificationManager.display(ServiceNotificationType.GPS_PERMISSION, -1);
                        env.getLocalBroadcastManager().sendBroadcast(new Intent("com.talvario.action.ACTION_GPS_PERMISSIONS_MISSING"));
                    }
                    deviceEvent = DeviceEvent.GPS_PERMISSION_MISSING;
            }
            deviceEventsManager.record(deviceEvent);
            lastLocationPermission = locationPermissionState;

            btScanBootstrapper.ping();
        }
    }

    private void checkActivityPermission() {
        boolean activityPermissionGranted = PermissionUtils.hasUserActivityPermissions(env.getContext());
        // The null test must come first: comparing a null Boolean with a boolean unboxes it and
        // would throw NullPointerException.
        if (lastActivityPermission == null || lastActivityPermission != activityPermissionGranted) {
            CLog.v(TAG, "isActivityRecognitionPermissionGranted=" + activityPermissionGranted);
            deviceEventsManager.record(activityPermissionGranted ? DeviceEvent.ACTIVITY_RECOGNITION_PERMISSION_GRANTED : DeviceEvent.ACTIVITY_RECOGNITION_PERMISSION_MISSING);
            if (!activityPermissionGranted) {
                notificationManager.display(ServiceNotificationType.ACTIVITY_RECOGNITION_PERMISSION_MISSING, -1);
            } else {
                notificationManager.cancel(ServiceNotificationType.ACTIVITY_RECOGNITION_PERMISSION_MISSING);
            }
            lastActivityPermission = activityPermissionGranted;
        }
    }

    /**
     * Runs only on Android S and later. The detector type picks which permission counts for scan
     * tracking: scan permission for tag detectors, connect permission for phone-only, and none for
     * other types. Connect permission is tracked on every run.
     */
    private void checkBluetoothPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Configuration configuration = env.getConfiguration();
            DriveDetectorType type = configuration.getActiveDriveDetector();
            CLog.v(TAG, "Checking Bluetooth Permission");
            if (type == DriveDetectorType.TAG || type == DriveDetectorType.EXTERNAL_WITH_TAG) {
                updateBluetoothScanPermission(PermissionUtils.hasBluetoothScanPermissions(env.getContext()));
            } else if (type == DriveDetectorType.PHONE_ONLY) {
                updateBluetoothScanPermission(PermissionUtils.hasBluetoothConnectPermission(env.getContext()));
            }
            updateBluetoothConnectPermission(PermissionUtils.hasBluetoothConnectPermission(env.getContext()));
        }
    }

    /**
     * Records an event on the first check or on change, with no notification.
     */
    private void updateBluetoothConnectPermission(boolean bluetoothConnectPermissionGranted) {
        if (lastBluetoothConnectPermission == null || lastBluetoothConnectPermission != bluetoothConnectPermissionGranted) {
            CLog.v(TAG, "isBluetoothConnectPermissionGranted=" + bluetoothConnectPermissionGranted);
            deviceEventsManager.record(bluetoothConnectPermissionGranted ? DeviceEvent.BLUETOOTH_CONNECT_PERMISSION_GRANTED : DeviceEvent.BLUETOOTH_CONNECT_PERMISSION_MISSING);
            lastBluetoothConnectPermission = bluetoothConnectPermissionGranted;
        }
    }

    /**
     * Records the event and shows or cancels the notification only on the first check or when the
     * value changes; otherwise it does nothing.
     */
    private void updateBluetoothScanPermission(boolean isBluetoothPermissionGranted) {
        if (lastBluetoothScanPermission == null || lastBluetoothScanPermission != isBluetoothPermissionGranted) {
            CLog.v(TAG, "isBluetoothPermissionGranted=" + isBluetoothPermissionGranted);
            deviceEventsManager.record(isBluetoothPermissionGranted ? DeviceEvent.BLUETOOTH_PERMISSION_GRANTED : DeviceEvent.BLUETOOTH_PERMISSION_MISSING);
            if (!isBluetoothPermissionGranted) {
                notificationManager.display(ServiceNotificationType.BLUETOOTH_PERMISSION_MISSING, -1);
            } else {
                notificationManager.cancel(ServiceNotificationType.BLUETOOTH_PERMISSION_MISSING);
            }
            lastBluetoothScanPermission = isBluetoothPermissionGranted;
        }
    }

    public boolean hasNotificationPermission() {
        return PermissionUtils.hasNotificationPermission(env.getContext());
    }

    /**
     * The event defaults to LOCATION_SERVICES_OFF. The notification is shown only when NoLo is
     * off, GPS is off, full GPS permission is held and the screen is on or power save is off. For
     * example, with GPS off, power save on and the screen off, OFF is recorded without a
     * notification, and nothing is shown until lastGpsEnabled changes or clearCachedState resets
     * it.
     */
    private void updateGpsState(LocationManager locationManager, boolean isScreenOn, boolean isInPowerSave) {
        boolean gpsEnabled = PermissionUtils.isGpsEnabled(locationManager);
        CLog.v(TAG, "gpsEnabled=" + gpsEnabled);
        if (lastGpsEnabled == null || gpsEnabled != lastGpsEnabled) {
            DeviceEvent deviceEvent = DeviceEvent.LOCATION_SERVICES_OFF;
            if (!env.getInternalConfiguration().isNoLoEnabled() && !gpsEnabled && PermissionUtils.hasFullGpsPermissions(env.getContext())) {
                if (isInPowerSave && !isScreenOn) {
                    CLog.v(TAG, "skipping display of gps disabled because power save and screen off");
                } else {
                    notificationManager.display(ServiceNotificationType.GPS, -1);
                }
            }
            if (gpsEnabled) {
                deviceEvent = DeviceEvent.LOCATION_SERVICES_ON;
                notificationManager.cancel(ServiceNotificationType.GPS);
            }
            deviceEventsManager.record(deviceEvent);
            lastGpsEnabled = gpsEnabled;
        }
    }

    /**
     * Works like the GPS check but needs only minimal net-location permission and has no NoLo
     * condition. Enabling cancels the notification and records NETLOC_ON.
     */
    private void updateNetLocState(LocationManager locationManager, boolean isScreenOn, boolean isInPowerSave) {
        boolean netlocEnabled = PermissionUtils.isNetLocEnabled(locationManager);
        CLog.v(TAG, "netlocEnabled=" + netlocEnabled);
        if (lastNetLocEnabled == null || netlocEnabled != lastNetLocEnabled) {
            DeviceEvent deviceEvent = DeviceEvent.NETLOC_OFF;
            if (!netlocEnabled) {
                if (PermissionUtils.hasMinimalNetLocPermission(env.getContext())) {
                    if (isInPowerSave && !isScreenOn) {
                        CLog.v(TAG, "skipping display of netloc disabled because power save and screen off");
                    } else {
                        notificationManager.display(ServiceNotificationType.NETLOC, -1);
                    }
                }
            } else {
                notificationManager.cancel(ServiceNotificationType.NETLOC);
                deviceEvent = DeviceEvent.NETLOC_ON;
            }
            deviceEventsManager.record(deviceEvent);
            lastNetLocEnabled = netlocEnabled;
        }
    }

    public void onTripStateChanged(boolean tripStarted) {
        // Only posts the message; the trip-state work happens on the handler thread.
        getHandler().sendEmptyMessage(tripStarted ? TRIP_START : TRIP_END);
    }

    /**
     * Creates the handler thread under the lock, but only the caller that created it runs the
     * one-time setup outside the lock. That setup subscribes to authorization updates, schedules
     * the first memory log and calls AnomalyListener.get.
     */
    public AnomalyHandler getHandler() {
        boolean wasFirstCreation = false;
        AnomalyHandler result;
        synchronized (handlerLock) {
            if (handler == null) {
                CLog.v(TAG, "creating handler");
                wasFirstCreation = true;
                ConcurrentUtils.MonitoredHandlerThread thread = new ConcurrentUtils.MonitoredHandlerThread("CmtAnomalyChecker", false);
                thread.start();

                handler = new AnomalyHandler(thread.getLooper());
            }
            result = handler;
        }

        if (wasFirstCreation) {
            env.getUserManager().subscribe(new OnNextObserver<Long>() {
                @Override
                public void onNext(Long auth) {
                    CLog.v(TAG, "onNext auth " + (auth > 0));
                    // Any value above zero counts as authorized, so 0 or a negative value posts
                    // ON_NO_AUTH.
                    result.sendEmptyMessage(auth > 0 ? ON_AUTH : ON_NO_AUTH);
                }
            });

            long memoryUsageLoggingIntervalMs = env.getInternalConfiguration().getMemoryUsageLoggingIntervalMs();

            // The first memory log here waits one full interval, whereas TRIP_START logs
            // immediately.
            if (memoryUsageLoggingIntervalMs > 0) {
                result.sendEmptyMessageDelayed(LOG_MEMORY_USAGE, memoryUsageLoggingIntervalMs);
            }

            AnomalyListener.get(env);
        }
        return result;
    }

    /**
     * May return null; checkLocation handles that case.
     */
    public LocationManager getLocationManager() {
        return (LocationManager) env.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * May return null, and checkBatteryOptimization skips null results.
     */
    public Boolean isIgnoringBatteryOptimizations() {
        return BatteryOptimizationUtils.getIsIgnoringBatteryOptimizations(env.getContext());
    }

    private void checkBatteryOptimization() {
        Boolean ignoringBatteryOptimizations = isIgnoringBatteryOptimizations();
        // equals against a null last value is false, so the first non-null result always records
        // an event and sends the broadcast with the value as an extra.
        if (ignoringBatteryOptimizations != null && !ignoringBatteryOptimizations.equals(lastBatteryOptimizationIgnored)) {
            deviceEventsManager.record(ignoringBatteryOptimizations ? DeviceEvent.IGNORE_BATTERY_OPTIMIZATION_ON : DeviceEvent.IGNORE_BATTERY_OPTIMIZATION_OFF);
            Intent intent = new Intent("com.talvario.action.ACTION_IGNORE_BATTERY_OPTIMIZATION_CHANGED");
            intent.putExtra("com.talvario.extra.EXTRA_IGNORE_BATTERY_OPTIMIZATION_VALUE", ignoringBatteryOptimizations);
            env.getLocalBroadcastManager().sendBroadcast(intent);
            lastBatteryOptimizationIgnored = ignoringBatteryOptimizations;
        }
    }

    /**
     * Used with screen state to suppress location-off notifications while the device is in power
     * save with the screen off.
     */
    public boolean isInPowerSave() {
        return BatteryOptimizationUtils.isInPowerSave(env.getContext());
    }
}
