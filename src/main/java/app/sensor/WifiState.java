package app.sensor;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import java.util.List;

public interface WifiState {
    public boolean isWifiConnected();
    // Retrieves the list of scan results.
    public List<ScanResult> getScanResults();
    // Retrieves the current WiFi connection info.
    public WifiInfo getWifiInfo();
    /**
     * Returns a boxed Boolean, unlike isWifiConnected. Unboxing a null result throws.
     */
    public Boolean isWifiScanning();
    public boolean isWifiFeatureEnabled(int feature);
    public String getWifiProperty(String key);
}
