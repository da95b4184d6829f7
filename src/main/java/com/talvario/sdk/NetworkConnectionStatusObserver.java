/*
 * Tracks whether WiFi and cellular internet are available and publishes each as a status object
 * through an RxJava BehaviorSubject, which hands its latest value to new subscribers. One
 * process-wide instance comes from get(). Nothing is read or registered until the first getter or
 * subscribe call. That call reads both statuses, then registers network callbacks and a broadcast
 * receiver that recompute them on each change. A recomputed status equal to the current value is
 * dropped, and subscribers are called on the Android main thread.
 */
package com.talvario.sdk;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.talvario.sdk.types.CellularConnectionStatus;
import com.talvario.sdk.types.WiFiConnectionStatus;

import io.reactivex.subjects.BehaviorSubject;

import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

@Deprecated
@SuppressLint("StaticFieldLeak")
public class NetworkConnectionStatusObserver {

    private final Context context;

    private final WifiManager wifiManager;

    private final ConnectivityManager connectivityManager;

    private final BehaviorSubject<WiFiConnectionStatus> wifiStatusSubject = BehaviorSubject.create();

    private final BehaviorSubject<CellularConnectionStatus> cellularStatusSubject = BehaviorSubject.create();

    /**
     * Created lazily by get(), which passes the application context.
     */
    private static NetworkConnectionStatusObserver instance;

    /**
     * Set only at the end of start(). It is read and written under the instance lock, through the
     * synchronized callers of ensureStarted.
     */
    private boolean started = false;

    public NetworkConnectionStatusObserver(Context context, WifiManager wifiManager, ConnectivityManager connectivityManager) {
        this.context = context;
        this.wifiManager = wifiManager;
        this.connectivityManager = connectivityManager;
    }

    /**
     * Static entry points used by the network callbacks and the receiver registered in start().
     */
    public static void notifyWiFiChanged(NetworkConnectionStatusObserver networkConnectionStatusObserver) {
        networkConnectionStatusObserver.updateWiFiStatus();
    }

    public static void notifyCellularChanged(NetworkConnectionStatusObserver networkConnectionStatusObserver) {
        networkConnectionStatusObserver.updateCellularStatus();
    }

    /**
     * Marks cellular as connected when any network has both cellular transport and internet
     * capability. Any exception leaves the status at (false, false).
     */
    private synchronized void updateCellularStatus() {
        CellularConnectionStatus newStatus = new CellularConnectionStatus(false, false);
        try {
            boolean wifiConnected = false;
            for (Network network : connectivityManager.getAllNetworks()) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                if (capabilities != null &&
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) &&
                        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    // Set for a cellular network with internet, and passed as the second argument
                    // of CellularConnectionStatus.
                    wifiConnected = true;
                    break;
                }
            }
            // A missing mobile_data setting defaults to 1, so it counts as enabled.
            boolean mobileDataEnabled = Settings.Global.getInt(context.getContentResolver(), "mobile_data", 1) == 1;
            newStatus = new CellularConnectionStatus(mobileDataEnabled, wifiConnected);
            CLog.v("NetObs", "onNextCellular read " + newStatus);
        } catch (Exception e) {
            CLog.w("NetObs", "onNextCellular " + e);
        }

        // The subject holds no value before the first update, so the first computed status is
        // always emitted. Later ones are emitted only when they differ.
        if (!newStatus.equals(cellularStatusSubject.getValue())) {
            CLog.v("NetObs", "onNextCellular changed " + newStatus);
            cellularStatusSubject.onNext(newStatus);
        } else {
            CLog.v("NetObs", "onNextCellular: ignoring dup " + newStatus);
        }
    }

    /**
     * WiFi counts as connected when any network has WiFi transport and internet capability. SSID
     * and BSSID come from the current connection info.
     */
    private synchronized void updateWiFiStatus() {
        WiFiConnectionStatus newStatus;

        int wifiRadioState = wifiManager.getWifiState();
        // The radio counts as on while it is enabling, as well as when it is enabled.
        boolean wifiRadioOn = wifiRadioState == WifiManager.WIFI_STATE_ENABLING || wifiRadioState == WifiManager.WIFI_STATE_ENABLED;
        // Fallback status used when connection info is null or an exception occurs. It keeps the
        // radio state but has no SSID, no BSSID and no connection.
        WiFiConnectionStatus error = new WiFiConnectionStatus(wifiRadioOn, null, null, false);
        try {
            boolean wifiNetworkConnected = false;
            for (Network network : connectivityManager.getAllNetworks()) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                if (capabilities != null &&
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) &&
                        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    wifiNetworkConnected = true;
                    break;
                }
            }
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                newStatus = new WiFiConnectionStatus(wifiRadioOn, wifiInfo.getSSID(), wifiInfo.getBSSID(), wifiNetworkConnected);
            } else {
                newStatus = error;
            }
        } catch (Exception e) {
            CLog.w("NetObs", "onNextWiFi " + e);
            newStatus = error;
        }

        if (!newStatus.equals(wifiStatusSubject.getValue())) {
            CLog.v("NetObs", "onNextWiFi " + newStatus + " state=" + wifiRadioState);
            wifiStatusSubject.onNext(newStatus);
        } else {
            CLog.v("NetObs", "onNextWifi: ignoring dup " + newStatus + " state=" + wifiRadioState);
        }
    }

    public static synchronized NetworkConnectionStatusObserver get(Context context) {
        if (instance == null) {
            // Both system services are fetched once here and reused for the life of the process.
            instance = new NetworkConnectionStatusObserver(context.getApplicationContext(), (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE), (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        }

        return instance;
    }

    public synchronized CellularConnectionStatus getCellularStatus() {
        ensureStarted();
        return cellularStatusSubject.getValue();
    }

    public synchronized WiFiConnectionStatus getWiFiStatus() {
        ensureStarted();
        return wifiStatusSubject.getValue();
    }

    /**
     * Not synchronized itself, but each update takes the instance lock. It does not call
     * ensureStarted, so it can emit before any callbacks are registered.
     */
    public void refresh() {
        updateWiFiStatus();
        updateCellularStatus();
    }

    public synchronized void subscribeToCellularChanges(Observer cellularStatusObserver) {
        ensureStarted();
        // Delivery moves to the main thread. Because a BehaviorSubject replays, the subscriber
        // gets the current status at once.
        cellularStatusSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(cellularStatusObserver);
    }

    public synchronized void subscribeToWiFiChanges(Observer wifiStatusObserver) {
        ensureStarted();
        wifiStatusSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(wifiStatusObserver);
    }

    /**
     * Only called from synchronized methods, so the started check and start() run under the
     * instance lock and registration happens once.
     */
    private void ensureStarted() {
        if (started) {
            return;
        }

        start();
    }

    private void start() {
        // Initial statuses are read before any callback is registered, so a getter called right
        // after start never sees an empty subject.
        updateWiFiStatus();
        updateCellularStatus();

        NetworkRequest.Builder wifiBuilder = new NetworkRequest.Builder();
        wifiBuilder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        wifiBuilder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);

        // Fires for WiFi networks with internet. A capability change or a loss recomputes the
        // whole WiFi status, not just this network.
        connectivityManager.registerNetworkCallback(wifiBuilder.build(), new ConnectivityManager.NetworkCallback() {
            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                NetworkConnectionStatusObserver.notifyWiFiChanged(NetworkConnectionStatusObserver.this);
            }

            @Override
            public void onLost(Network network) {
                NetworkConnectionStatusObserver.notifyWiFiChanged(NetworkConnectionStatusObserver.this);
            }
        });

        NetworkRequest.Builder cellularBuilder = new NetworkRequest.Builder();
        cellularBuilder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        cellularBuilder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);

        // Same pattern for cellular networks with internet.
        connectivityManager.registerNetworkCallback(cellularBuilder.build(), new ConnectivityManager.NetworkCallback() {
            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                NetworkConnectionStatusObserver.notifyCellularChanged(NetworkConnectionStatusObserver.this);
            }

            @Override
            public void onLost(Network network) {
                NetworkConnectionStatusObserver.notifyCellularChanged(NetworkConnectionStatusObserver.this);
            }
        });

        IntentFilter filter = new IntentFilter(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // All three actions, including the general connectivity broadcast, recompute only the WiFi
        // status.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                CLog.v("NetObs", "Received intent " + intent.getAction());
                NetworkConnectionStatusObserver.notifyWiFiChanged(NetworkConnectionStatusObserver.this);
            }
        }, filter);

        started = true;
        CLog.v("NetObs", "initialize complete");
    }
}
