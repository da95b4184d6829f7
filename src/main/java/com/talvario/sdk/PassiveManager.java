/*
 * Keeps passive location updates, activity-transition requests and permission polling in step with
 * the device's permissions and the app's lifecycle. One background handler thread owns nearly all
 * state. The constructor queues setup messages on it, and later lifecycle changes, permission and
 * start/stop broadcasts and power connection each become a message there. Location registration
 * and lifecycle observer changes are posted to the main looper, while location callbacks arrive
 * back on the background thread. Accepted samples are re-sent as local broadcasts, and detected
 * permission changes are broadcast and fed back into the matching ping message.
 */
package com.talvario.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.talvario.sdk.cms.CmsProvider;
import com.talvario.sdk.tuple.StartStopTuple;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.Device;
import com.talvario.sdk.types.RecordingLevel;
import com.talvario.sdk.util.ConcurrentUtils;
import com.talvario.sdk.util.PermissionUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Tracks passive locations, user activity transitions and permission changes on a background handler thread.
 */
class PassiveManager {
    private static final String TAG = "PassiveManager";

    /**
     * Singleton created lazily by getInstance; once set, it is kept and reused by every later
     * call.
     */
    private static PassiveManager instance = null;
    private final Context context;
    private final Configuration configuration;
    private final InternalConfiguration internalConfiguration;
    /**
     * Handler on the main looper. Location registration and lifecycle observer changes are posted
     * here instead of running on the background thread.
     */
    private final Handler handler;
    /**
     * Handler on the dedicated background thread. Every message code below is processed here one
     * at a time, which keeps the state in PassiveMessageHandler to a single thread.
     */
    private final PassiveMessageHandler messageHandler;
    /**
     * One listener instance is used for every request and removal, so removeUpdates matches the
     * registration made earlier.
     */
    private final PassiveLocationListener locationListener = new PassiveLocationListener();
    private final LocalBroadcastManager broadcaster;

    /**
     * In this class it serves only as the minimum gap, in location time, between two logged
     * summaries of per-provider sample counts: 300 000 ms.
     */
    private final long permissionCheckIntervalMillis = TimeUnit.MINUTES.toMillis(5);
    /**
     * Period of both the foreground permission poll and the recording-level permission poll: 15
     * 000 ms.
     */
    private static long pollIntervalMillis = TimeUnit.SECONDS.toMillis(15);
    private final CmsProvider cmsProvider;

    /**
     * Turns process-wide start and stop events into local broadcasts. They then reach the
     * background thread through the same receiver as the other actions, instead of calling the
     * handler directly.
     */
    public static class AppLifecycleObserver implements LifecycleObserver {
        private final LocalBroadcastManager broadcaster;

        public AppLifecycleObserver(LocalBroadcastManager broadcaster) {
            this.broadcaster = broadcaster;
        }

        /**
         * ProcessLifecycleOwner reports ON_STOP for the whole app, not for a single activity; the
         * receiver maps this action to MSG_ON_ENTER_BACKGROUND.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onEnterBackground() {
            Intent intent = new Intent("com.talvario.action.ACTION_APP_LIFECYCLE_BACKGROUND");
            broadcaster.sendBroadcast(intent);
        }

        /**
         * The receiver maps this action to MSG_ON_ENTER_FOREGROUND, which starts the foreground
         * permission poll.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onEnterForeground() {
            Intent intent = new Intent("com.talvario.action.ACTION_APP_LIFECYCLE_FOREGROUND");
            broadcaster.sendBroadcast(intent);
        }
    }

    /**
     * Starts the background thread and queues the setup messages. Because one looper handles them,
     * they run strictly in the order they are sent.
     */
    public PassiveManager(Context context, LocalBroadcastManager broadcaster, Configuration configuration, InternalConfiguration internalConfiguration, CmsProvider cmsProvider) {
        this.context = context;
        this.broadcaster = broadcaster;
        this.configuration = configuration;
        this.internalConfiguration = internalConfiguration;
        this.cmsProvider = cmsProvider;
        this.handler = new Handler(Looper.getMainLooper());
        ConcurrentUtils.MonitoredHandlerThread thread = new ConcurrentUtils.MonitoredHandlerThread("CmtPassiveManager", false);
        thread.start();
        // The looper is taken from the thread after start(), so every message sent to
        // messageHandler runs on that thread.
        this.messageHandler = new PassiveMessageHandler(thread.getLooper());
        // Receivers are registered before the lifecycle observer is added. A newly added observer
        // is brought up to the process's current state, so an immediate foreground broadcast
        // already has a receiver; swapping these two sends could lose that first foreground event.
        messageHandler.sendEmptyMessage(MSG_REGISTER_RECEIVERS);
        messageHandler.sendEmptyMessage(MSG_ADD_LIFECYCLE_OBSERVER);
        // The three pings record the initial permission states and start whatever the current
        // permissions allow.
        messageHandler.sendEmptyMessage(MSG_PING_LOCATION);
        messageHandler.sendEmptyMessage(MSG_PING_UAT);
        messageHandler.sendEmptyMessage(MSG_PING_BLE);
    }

    // listen for passive location changes
    public class PassiveLocationListener implements LocationListener {
        /**
         * Last status passed to onStatusChanged; -1 matches none of the LocationProvider
         * constants, so the first status is always logged.
         */
        private int lastStatus = -1;
        /**
         * Null until the first provider callback, then holds the last reported state so that only
         * transitions are logged.
         */
        public Boolean providerEnabled = null;
        /**
         * Raw map from provider name, or "fused_dup", to the Integer count of samples seen since
         * the last summary log.
         */
        private final Map locationCounts = new HashMap();
        private long lastLogTime = 0;
        /**
         * Counts every non-zero sample, suppressed duplicates included. MSG_ON_POWER_CONNECTED
         * reads and resets it on the same background thread, because updates are requested with
         * that thread's looper.
         */
        private int receivedCount = 0;
        /**
         * Elapsed-realtime millis of the last sample that was broadcast; it anchors the one-second
         * fused duplicate window.
         */
        private long lastFusedTime = 0;

        /**
         * Runs on the background looper. Samples with a zero latitude or zero longitude are only
         * logged. Other samples are counted, summarized periodically, and broadcast unless marked
         * as a fused duplicate.
         */
        @Override
        public void onLocationChanged(Location location) {
            if (location.getLatitude() != 0 && location.getLongitude() != 0) {

                // Elapsed realtime is monotonic, so wall-clock adjustments cannot shift the
                // duplicate window.
                long nanos = location.getElapsedRealtimeNanos();
                long millis = TimeUnit.NANOSECONDS.toMillis(nanos);
                String provider = location.getProvider();

                boolean duplicateFused = false;
                // With deduplication disabled, the provider is used as reported and every non-zero
                // sample is broadcast.
                if (getInternalConfiguration().isDeduplicateFusedLocationEnabled()) {
                    // Only when deduplication is enabled is a missing provider counted as network;
                    // otherwise a null key goes into the map.
                    if (provider == null) {
                        provider = LocationManager.NETWORK_PROVIDER;
                    }
                    if (LocationManager.FUSED_PROVIDER.equals(provider)) {
                        // Example: after a sample broadcast at 10 000 ms, a fused one at 10 400 ms
                        // differs by 400 < 1000, so it is relabeled and not sent. A fused one at
                        // 11 200 ms is still compared with 10 000 (1 200 ms), so it is broadcast
                        // and becomes the new anchor.
                        if (Math.abs(millis - lastFusedTime) < 1000) {
                            duplicateFused = true;
                            provider = "fused_dup";
                        }
                    }
                }

                CLog.v(TAG, "onLocationChanged " + provider + " " + location);
                receivedCount++;

                // Relabeled duplicates are counted under their own key, so the summary shows how
                // many were suppressed.
                int count = locationCounts.containsKey(provider) ? (int) locationCounts.get(provider) : 0;
                count++;
                locationCounts.put(provider, count);
                // Compares the sample's wall-clock time with the time of the last summary;
                // lastLogTime starts at 0, so the first sample logs at once. Example: fused twice
                // and gps once print as [fused->2][gps->1], in HashMap order, and the map is then
                // cleared.
                if (location.getTime() - lastLogTime > permissionCheckIntervalMillis) {
                    StringBuilder sb = new StringBuilder();
                    for (Object element : locationCounts.entrySet()) {
                        Map.Entry entry = (Map.Entry) element;
                        sb.append("[");
                        sb.append(entry.getKey());
                        sb.append("->");
                        sb.append(entry.getValue());
                        sb.append("]");
                    }
                    CLog.i(TAG, sb.toString());
                    lastLogTime = location.getTime();
                    locationCounts.clear();
                }

                // Only forwarded samples move the anchor time, so a run of suppressed samples
                // stays measured from the earlier forwarded one.
                if (!duplicateFused) {
                    lastFusedTime = millis;
                    Intent intent = new Intent("com.talvario.action.ACTION_LOCATION_RECEIVED");
                    // Sent through the in-process local broadcaster; receivers read the sample
                    // under LocationManager.KEY_LOCATION_CHANGED.
                    intent.putExtra(LocationManager.KEY_LOCATION_CHANGED, location);
                    broadcaster.sendBroadcast(intent);
                }
            } else {
                CLog.i(TAG, "Dropping questionable location sample " + location);
            }
        }

        /**
         * Logs only when the state changes to disabled, including the first call while the state
         * is still unknown.
         */
        @Override
        public void onProviderDisabled(String provider) {
            if (providerEnabled != null && !providerEnabled.booleanValue()) {
                return;
            }
            CLog.i(TAG, "onProviderDisabled");
            providerEnabled = Boolean.valueOf(false);
        }

        @Override
        public void onProviderEnabled(String provider) {
            if (providerEnabled != null && providerEnabled.booleanValue()) {
                return;
            }
            CLog.i(TAG, "onProviderEnabled");
            providerEnabled = Boolean.valueOf(true);
        }

        /**
         * Repeated statuses are ignored. Values other than the three named constants update
         * lastStatus without logging.
         */
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            if (status == lastStatus) {
                return;
            }
            lastStatus = status;
            if (status == LocationProvider.OUT_OF_SERVICE) {
                CLog.w(TAG, "OUT_OF_SERVICE");
            } else if (status == LocationProvider.AVAILABLE) {
                CLog.i(TAG, "AVAILABLE");
            } else if (status == LocationProvider.TEMPORARILY_UNAVAILABLE) {
                CLog.w(TAG, "TEMPORARILY_UNAVAILABLE");
            }
        }
    }

    /**
     * Message codes handled by PassiveMessageHandler; their values only need to be distinct.
     */
    private static final int MSG_PING_LOCATION = 1000;
    private static final int MSG_REGISTER_RECEIVERS = 1008;
    private static final int MSG_UNREGISTER_RECEIVERS = 1009;
    private static final int MSG_PING_BLE = 1010;
    private static final int MSG_PING_UAT = 1001;
    private static final int MSG_PING_POLL_PERMISSION = 1011;
    private static final int MSG_ON_ENTER_FOREGROUND = 1003;
    private static final int MSG_ON_ENTER_BACKGROUND = 1004;
    private static final int MSG_ON_POWER_CONNECTED = 1005;
    private static final int MSG_SET_LOCATION_ENABLED = 1002;
    private static final int MSG_ADD_LIFECYCLE_OBSERVER = 1006;
    private static final int MSG_REMOVE_LIFECYCLE_OBSERVER = 1007;

    /**
     * Holds the per-feature active flags and the last-seen permission states. All are read and
     * written on the background thread except lifecycleObserver, which MaybeOn changes on the main
     * thread.
     */
    public class PassiveMessageHandler extends ConcurrentUtils.MonitoredHandler {
        AppLifecycleObserver lifecycleObserver = null;
        BroadcastReceiver foregroundReceiver = null;
        BroadcastReceiver powerReceiver = null;
        /**
         * Each active flag records that a ping switched its feature on. A ping that finds the
         * permission missing clears the flag, so a later ping with permission starts the feature
         * again.
         */
        boolean userActivityActive = false;
        boolean locationActive = false;
        boolean bleActive = false;
        /**
         * Null until the first check, so the first check always reports a change and logs a
         * transition from null.
         */
        Device.LocationPermissionState locationPermissionState = null;
        Device.ActivityRecognitionPermissionState activityRecognitionPermissionState = null;
        Device.BluetoothPermissionState bluetoothPermissionState = null;

        public PassiveMessageHandler(Looper looper) {
            super("CmtPassiveManager", looper);
        }

        /**
         * Runs on the main thread via MaybeOn. The null check makes a repeated add message do
         * nothing.
         */
        private void registerLifecycleObserver() {
            if (lifecycleObserver == null) {
                this.lifecycleObserver = new AppLifecycleObserver(broadcaster);
                ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
            }
        }

        private void unregisterLifecycleObserver() {
            if (lifecycleObserver != null) {
                ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver);
                lifecycleObserver = null;
            }
        }

        /**
         * Reads the current state, stores it, and returns true when it differs from the stored
         * one. Pings also call this and ignore the result, so broadcastPermissionChanges reports
         * only changes since the most recent ping or poll.
         */
        public boolean checkLocationPermissionChanged() {
            Device.LocationPermissionState previous = locationPermissionState;
            locationPermissionState = PermissionUtils.getGpsPermissionState(context);
            if (!locationPermissionState.equals(previous)) {
                CLog.i(TAG, "locationPermissionState " + previous + "->" + locationPermissionState);
                return true;
            }
            return false;
        }

        public boolean checkActivityRecognitionPermissionChanged() {
            Device.ActivityRecognitionPermissionState previous = activityRecognitionPermissionState;
            activityRecognitionPermissionState = PermissionUtils.getActivityRecognitionPermissionState(context);
            if (!activityRecognitionPermissionState.equals(previous)) {
                CLog.i(TAG, "activityRecognitionPermissionState " + previous + "->" + activityRecognitionPermissionState);
                return true;
            }
            return false;
        }

        public boolean checkBluetoothPermissionChanged() {
            Device.BluetoothPermissionState previous = bluetoothPermissionState;
            bluetoothPermissionState = PermissionUtils.getBluetoothScanPermissionState(context);
            if (!bluetoothPermissionState.equals(previous)) {
                CLog.i(TAG, "bluetoothPermissionState " + previous + "->" + bluetoothPermissionState);
                return true;
            }
            return false;
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case MSG_PING_LOCATION: {
                    setEvent("PING_LOCATION");
                    checkLocationPermissionChanged();
                    // Passive updates need both the GPS and the network-location checks to pass;
                    // otherwise the flag is cleared, so the next ping that has permission requests
                    // again.
                    if (PermissionUtils.hasMinimalGpsPermission(context) && PermissionUtils.hasMinimalNetLocPermission(context)) {
                        if (!locationActive) {
                            // The request is posted to the main thread but delivers callbacks on
                            // this handler's looper. locationActive is set at once, before the
                            // post runs, so a second ping queued behind this one does not request
                            // twice.
                            handler.post(() -> {
                                try {
                                    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                                    // Passive provider with a 1000 ms minimum interval and 0 m
                                    // minimum distance: the listener receives fixes produced for
                                    // other requests, without starting a provider itself.
                                    locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 1000, 0, locationListener, messageHandler.getLooper());
                                    CLog.i(TAG, "Location requested");
                                } catch (Exception e) {
                                    CLog.e(TAG, "Failed to request location", e);
                                }
                            });
                            locationActive = true;
                        } else {
                            CLog.v(TAG, "Location request already active");
                        }
                    } else {
                        if (locationActive) {
                            CLog.w(TAG, "Location request became inactive due to permissions change");
                        } else {
                            CLog.v(TAG, "Location request not active due to lack of permissions");
                        }
                        locationActive = false;
                    }
                    break;
                }
                case MSG_PING_BLE: {
                    setEvent("PING_BLE");
                    // Only on API 31 and later, where Bluetooth scanning has its own runtime
                    // permission; on older versions this message does nothing.
                    if (Build.VERSION.SDK_INT >= 31) {
                        if (PermissionUtils.hasBluetoothScanPermissions(context)) {
                            if (!bleActive) {
                                // Nothing is requested here. Switching on only records the current
                                // Bluetooth permission state, which otherwise stays null until the
                                // first poll.
                                checkBluetoothPermissionChanged();
                                bleActive = true;
                            } else {
                                CLog.v(TAG, "BLE request already active");
                            }
                        } else {
                            if (bleActive) {
                                CLog.w(TAG, "BLE request became inactive due to permissions change");
                            } else {
                                CLog.v(TAG, "BLE request not active due to lack of permissions");
                            }
                            bleActive = false;
                        }
                    }
                    break;
                }
                // Same on/off pattern as location, but the request goes through cmsProvider on
                // this thread instead of being posted to the main thread.
                case MSG_PING_UAT: {
                    setEvent("PING_UAT");
                    checkActivityRecognitionPermissionChanged();
                    if (PermissionUtils.hasUserActivityPermissions(context)) {
                        if (!userActivityActive) {
                            createUserActivityTransitions();
                            userActivityActive = true;
                        } else {
                            CLog.v(TAG, "UAT request already active");
                        }
                    } else {
                        if (userActivityActive) {
                            CLog.w(TAG, "UAT request became inactive due to permissions change");
                        } else {
                            CLog.v(TAG, "UAT request not active due to lack of permissions");
                        }
                        userActivityActive = false;
                    }
                    break;
                }
                case MSG_SET_LOCATION_ENABLED: {
                    setEvent("SET_LOCATION_ENABLED" + message.arg1);
                    // arg1 == 1 reruns the location ping, which rechecks permissions; any other
                    // value removes updates. The removal is posted to the main thread, so the log
                    // line below can print before removeUpdates runs.
                    if (message.arg1 == 1) {
                        sendEmptyMessage(MSG_PING_LOCATION);
                    } else {
                        if (locationActive) {
                            handler.post(() -> {
                                try {
                                    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                                    locationManager.removeUpdates(locationListener);
                                } catch (Exception e) {
                                    CLog.e(TAG, "Failed to remove location requests", e);
                                }
                            });
                            CLog.i(TAG, "Location requests removed");
                        }
                        locationActive = false;
                    }
                    break;
                }
                case MSG_ON_ENTER_FOREGROUND: {
                    setEvent("ON_ENTER_FOREGROUND");
                    CLog.v(TAG, "onEnterForeground");
                    // Dropping any pending foreground or background message first leaves exactly
                    // one foreground poll queued, however many foreground events arrive.
                    removeMessages(MSG_ON_ENTER_FOREGROUND);
                    removeMessages(MSG_ON_ENTER_BACKGROUND);
                    // After this check the message requeues itself every getPollInterval() (15 s)
                    // until a background message removes it.
                    broadcastPermissionChanges();
                    // keep polling permissions while in the foreground
                    sendEmptyMessageDelayed(MSG_ON_ENTER_FOREGROUND, getPollInterval());
                    break;
                }
                case MSG_ON_ENTER_BACKGROUND: {
                    setEvent("ON_ENTER_BACKGROUND");
                    // Background cancels only the pending foreground poll; the recording-level
                    // poll, MSG_PING_POLL_PERMISSION, keeps running.
                    removeMessages(MSG_ON_ENTER_BACKGROUND);
                    removeMessages(MSG_ON_ENTER_FOREGROUND);
                    break;
                }
                case MSG_ON_POWER_CONNECTED: {
                    setEvent("ON_POWER_CONNECTED");
                    // If no sample arrived since the previous power-connected event or since
                    // start, updates are removed now and requested again 5 s later. Example: a
                    // count of 0 triggers the restart; a count of 12 does not. Both cases then
                    // reset the count to 0.
                    int received = locationListener.receivedCount;
                    if (received == 0) {
                        String warning = "No locations received since last power connected event. Restarting passive location listener.";
                        CLog.w(TAG, warning);
                        // Queued without delay, so it is handled before the ping queued 5 000 ms
                        // later. That ping then finds locationActive false and requests again.
                        Message msgOff = Message.obtain();
                        msgOff.what = MSG_SET_LOCATION_ENABLED;
                        msgOff.arg1 = 0;
                        sendMessage(msgOff);
                        sendEmptyMessageDelayed(MSG_PING_LOCATION, 5000);
                    }
                    locationListener.receivedCount = 0;
                    break;
                }
                case MSG_PING_POLL_PERMISSION: {
                    setEvent("PING_POLL_PERMISSION");
                    // Same self-requeuing pattern as the foreground poll. START_STOP_CHANGE starts
                    // and stops it rather than the lifecycle, so it also runs while the app is in
                    // the background.
                    removeMessages(MSG_PING_POLL_PERMISSION);
                    broadcastPermissionChanges();
                    sendEmptyMessageDelayed(MSG_PING_POLL_PERMISSION, getPollInterval());
                    break;
                }
                case MSG_REGISTER_RECEIVERS: {
                    setEvent("REGISTER_RECEIVERS");
                    // Lifecycle, permission and start/stop actions arrive through the local
                    // broadcaster on the main thread. Each is turned into a message so the work
                    // runs on this thread.
                    if (foregroundReceiver == null) {
                        foregroundReceiver = new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context c, Intent intent) {
                                switch (intent.getAction()) {
                                    case "com.talvario.action.ACTION_APP_LIFECYCLE_BACKGROUND":
                                        CLog.v(TAG, "Received ACTION_APP_LIFECYCLE_BACKGROUND");
                                        messageHandler.sendEmptyMessage(MSG_ON_ENTER_BACKGROUND);
                                        break;
                                    case "com.talvario.action.ACTION_APP_LIFECYCLE_FOREGROUND":
                                        CLog.v(TAG, "Received ACTION_APP_LIFECYCLE_FOREGROUND");
                                        messageHandler.sendEmptyMessage(MSG_ON_ENTER_FOREGROUND);
                                        break;
                                    case "com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED":
                                        CLog.v(TAG, "Received ACTION_LOCATION_PERMISSION_CHANGED");
                                        messageHandler.sendEmptyMessage(MSG_PING_LOCATION);
                                        break;
                                    case "com.talvario.action.ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED":
                                        CLog.v(TAG, "Received ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED");
                                        messageHandler.sendEmptyMessage(MSG_PING_UAT);
                                        break;
                                    case "com.talvario.action.ACTION_BLUETOOTH_PERMISSION_CHANGED":
                                        CLog.v(TAG, "Received ACTION_BLUETOOTH_PERMISSION_CHANGED");
                                        messageHandler.sendEmptyMessage(MSG_PING_BLE);
                                        break;
                                    case "com.talvario.action.START_STOP_CHANGE": {
                                        CLog.v(TAG, "Received ACTION_START_STOP_CHANGE");
                                        // A HIGH recording level starts the permission poll; any
                                        // other level cancels the pending one.
                                        StartStopTuple tuple = intent.getParcelableExtra("com.talvario.extra.START_STOP_CHANGE");
                                        if (tuple.getLevel() == RecordingLevel.HIGH) {
                                            messageHandler.sendEmptyMessage(MSG_PING_POLL_PERMISSION);
                                            break;
                                        } else {
                                            messageHandler.removeMessages(MSG_PING_POLL_PERMISSION);
                                            break;
                                        }
                                    }
                                    default:
                                        CLog.w(TAG, "Unexpected intent action " + intent.getAction());
                                }
                            }
                        };
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("com.talvario.action.ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED");
                        filter.addAction("com.talvario.action.ACTION_BLUETOOTH_PERMISSION_CHANGED");
                        filter.addAction("com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED");
                        filter.addAction("com.talvario.action.ACTION_APP_LIFECYCLE_FOREGROUND");
                        filter.addAction("com.talvario.action.ACTION_APP_LIFECYCLE_BACKGROUND");
                        filter.addAction("com.talvario.action.START_STOP_CHANGE");
                        // Registered with the local broadcaster, so only in-process broadcasts
                        // reach it; the system power event below needs the Context instead.
                        broadcaster.registerReceiver(foregroundReceiver, filter);
                    }

                    if (powerReceiver == null) {
                        powerReceiver = new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context c, Intent intent) {
                                // A switch on a null String throws, so an intent without an action
                                // is ignored before the switch.
                                if (intent.getAction() == null) {
                                    return;
                                }
                                switch (intent.getAction()) {
                                    case Intent.ACTION_POWER_CONNECTED:
                                        CLog.v(TAG, "Received ACTION_POWER_CONNECTED");
                                        messageHandler.sendEmptyMessage(MSG_ON_POWER_CONNECTED);
                                        break;
                                    default:
                                        CLog.w(TAG, "Unexpected  intent action " + intent.getAction());
                                }
                            }
                        };
                        IntentFilter filter = new IntentFilter();
                        filter.addAction(Intent.ACTION_POWER_CONNECTED);
                        // Registered on the stored context; MSG_UNREGISTER_RECEIVERS unregisters
                        // it from that same context.
                        context.registerReceiver(powerReceiver, filter);
                    }
                    break;
                }
                case MSG_UNREGISTER_RECEIVERS: {
                    setEvent("UNREGISTER_RECEIVERS");
                    // Setting each receiver back to null lets a later MSG_REGISTER_RECEIVERS
                    // register new ones.
                    if (foregroundReceiver != null) {
                        broadcaster.unregisterReceiver(foregroundReceiver);
                        foregroundReceiver = null;
                    }
                    if (powerReceiver != null) {
                        context.unregisterReceiver(powerReceiver);
                        powerReceiver = null;
                    }
                    break;
                }
                case MSG_ADD_LIFECYCLE_OBSERVER: {
                    setEvent("ADD_LIFECYCLE_OBSERVER");
                    // ProcessLifecycleOwner's lifecycle must be changed on the main thread, so
                    // adding and removing go through MaybeOn on the main handler.
                    handler.post(new MaybeOn(this, true));
                    break;
                }
                case MSG_REMOVE_LIFECYCLE_OBSERVER: {
                    setEvent("REMOVE_LIFECYCLE_OBSERVER");
                    handler.post(new MaybeOn(this, false));
                    break;
                }
                default:
                    CLog.w(TAG, "Unexpected message type " + message.what);
                    break;
            }
        }

        /**
         * Compares current permission states with the stored ones and sends one local broadcast
         * per change. The foreground receiver turns each broadcast into the matching ping.
         * Example: on API 31+ with the Bluetooth state still null, the first poll reports a
         * change, broadcasts ACTION_BLUETOOTH_PERMISSION_CHANGED, and MSG_PING_BLE follows.
         */
        private void broadcastPermissionChanges() {
            if (checkLocationPermissionChanged()) {
                CLog.i(TAG, "broadcasting ACTION_LOCATION_PERMISSION_CHANGED");
                Intent intent = new Intent("com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED");
                broadcaster.sendBroadcast(intent);
            }
            if (checkActivityRecognitionPermissionChanged()) {
                CLog.i(TAG, "broadcasting ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED");
                Intent intent = new Intent("com.talvario.action.ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED");
                broadcaster.sendBroadcast(intent);
            }
            // The SDK check comes first, so on older versions the Bluetooth state is neither read
            // nor stored.
            if (Build.VERSION.SDK_INT >= 31 && checkBluetoothPermissionChanged()) {
                CLog.i(TAG, "broadcasting ACTION_BLUETOOTH_PERMISSION_CHANGED");
                Intent intent = new Intent("com.talvario.action.ACTION_BLUETOOTH_PERMISSION_CHANGED");
                broadcaster.sendBroadcast(intent);
            }
        }
    }

    private InternalConfiguration getInternalConfiguration() {
        return internalConfiguration;
    }

    /**
     * Runs on the background thread. It rechecks the permission, and any exception from the
     * request is logged instead of escaping into handleMessage.
     */
    private void createUserActivityTransitions() {
        if (!PermissionUtils.hasUserActivityPermissions(context)) {
            CLog.v(TAG, "createUserActivityTransitions: no permission");
            return;
        }
        try {
            // The bicycle-trip setting from the configuration is passed through unchanged.
            cmsProvider.requestUserActivityTransitions(configuration.isRecordBicycleTrips());
            CLog.i(TAG, "createUserActivityTransitions OK");
        } catch (Exception e) {
            CLog.e(TAG, "createUserActivityTransitions failed", e);
        }
    }

    /**
     * Static, so it holds only the handler it is given. run() on the main thread adds or removes
     * that handler's observer.
     */
    static private class MaybeOn implements Runnable {
        private final PassiveMessageHandler parent;
        private final boolean add;

        MaybeOn(PassiveMessageHandler parent, boolean add) {
            super();
            this.parent = parent;
            this.add = add;
        }

        @Override
        public void run() {
            if (add) {
                parent.registerLifecycleObserver();
            } else {
                parent.unregisterLifecycleObserver();
            }
        }
    }

    /**
     * Synchronized so that concurrent first calls build only one manager, with one background
     * thread and one set of receivers.
     */
    public static synchronized PassiveManager getInstance(Context context) {
        if (instance == null) {
            // Stores the application context rather than the caller's, because the singleton
            // outlives any component that calls getInstance.
            Context applicationContext = context.getApplicationContext();
            instance = new PassiveManager(applicationContext,
                    LocalBroadcastManager.getInstance(applicationContext),
                    AppConfiguration.getConfiguration(applicationContext),
                    SdkComponentImpl.getInstance().getInternalConfiguration(),
                    new CmsProvider(applicationContext)
                    );
        }
        return instance;
    }

    /**
     * Shared by the foreground poll and the recording-level permission poll.
     */
    private static long getPollInterval() {
        return pollIntervalMillis;
    }
}
