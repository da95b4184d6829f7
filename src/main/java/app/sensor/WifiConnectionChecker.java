package app.sensor;

import android.net.wifi.WifiManager;

/**
 * Reports Wi-Fi as available only when Wi-Fi is enabled and the current connection has a network
 * id other than -1. Android uses -1 to mean no network.
 */
public final class WifiConnectionChecker implements WifiConnectionState {

    public final WifiManager wifiManager;

    public WifiConnectionChecker(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    @Override
    public final boolean isAvailable() {
        boolean z;
        synchronized (this) {
            // && short-circuits, so getConnectionInfo is not called while Wi-Fi is disabled.
            // Holding the lock means calls on one instance check one at a time.
            z = this.wifiManager.isWifiEnabled() && this.wifiManager.getConnectionInfo().getNetworkId() != -1;
        }
        return z;
    }
}
