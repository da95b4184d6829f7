/*
 * Answers connectivity questions for the SDK from the system ConnectivityManager, using
 * WifiManager for the BSSID. One shared instance is built on the first get call from the
 * application context and the app configuration. Later calls return it unchanged, even if a
 * different context is passed. isNetworkAvailable combines the active network's type, the
 * Wi-Fi-only upload setting and roaming to decide whether a connection may be used; the other
 * checks each report one property.
 */
package com.talvario.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.talvario.sdk.types.Configuration;

import java.util.Objects;

@SuppressLint("StaticFieldLeak")
public class ConnectionManager {

    private static ConnectionManager instance;
    private final Configuration configuration;
    private final ConnectivityManager connectivityManager;
    private final Context context;

    public ConnectionManager(Context context, ConnectivityManager connectivityManager,
            Configuration configuration) {
        this.configuration = configuration;
        this.connectivityManager = connectivityManager;
        this.context = context;
    }

    public static synchronized ConnectionManager get(Context context) {

        if (instance == null) {

            // The application context is stored instead of the caller's, so the static instance
            // doesn't keep a shorter-lived context alive.
            Context appContext = context.getApplicationContext();
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            instance = new ConnectionManager(appContext, connectivityManager,
                    AppConfiguration.getConfiguration(context));
        }
        return instance;
    }

    /**
     * Returns the BSSID only for the first connected or connecting Wi-Fi network found. If the
     * WifiManager or its connection info is null, the loop stops there and null is returned. Null
     * is also returned when no network is Wi-Fi or there are no networks.
     */
    public String getWiFiBssid() {
        Network[] networks = connectivityManager.getAllNetworks();
        if (networks == null || 0 == networks.length) {
            return null;
        }
        for (Network network : networks) {
            NetworkInfo info = connectivityManager.getNetworkInfo(network);
            if (info != null && info.isConnectedOrConnecting() && info.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = getWifiManager();
                if (!Objects.isNull(wifiManager)) {
                    WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                    if (!Objects.isNull(connectionInfo)) {
                        return connectionInfo.getBSSID();
                    }
                }
                break;
            }
        }
        return null;
    }

    @SuppressLint("WifiManagerPotentialLeak")
    public WifiManager getWifiManager() {
        return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public boolean isAnyNetworkAvailable() {
        try {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            CLog.e("ConnectionManager", "isAnyNetworkAvailable", e);
            return false;
        }
    }

    public boolean isCellularNetworkAvailable() {
        Network[] connectedNetworks = this.connectivityManager.getAllNetworks();
        // Returns true as soon as any network has both cellular transport and internet capability;
        // an empty network array gives false.
        for (Network network : connectedNetworks) {
            NetworkCapabilities capabilities = this.connectivityManager.getNetworkCapabilities(network);

            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) &&
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Wi-Fi is accepted first, so the Wi-Fi-only and roaming checks below apply only to other
     * connection types. For example, a connected mobile network returns false when
     * uploadOnWifiOnly is set; without that setting it returns false while roaming and true
     * otherwise. Any exception from the system call is logged and treated as unavailable.
     */
    public boolean isNetworkAvailable() {
        try {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    return true;
                }

                if (configuration.isUploadOnWifiOnly() && info.getType() != ConnectivityManager.TYPE_WIFI) {
                    return false;
                }

                if (info.isRoaming()) {
                    // Don't use roaming network connections
                    CLog.i("ConnectionManager", "Not using network connection while roaming");
                    return false;
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            CLog.e("ConnectionManager", "isNetworkAvailable", e);
            return false;
        }
    }

    /**
     * Only a connected active network can report roaming; in every other case this returns false.
     */
    public boolean isRoaming() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return info.isRoaming();
        }
        return false;
    }

    public boolean isWiFiConnected() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

}
