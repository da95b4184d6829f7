package com.talvario.sdk.types;

import java.util.Objects;

/**
 * The phone's Wi-Fi: whether the radio is on, the network it is attached to (SSID and BSSID,
 * null when unknown) and whether a Wi-Fi network with internet is connected.
 */
public class WiFiConnectionStatus {
    public final boolean wifiRadioOn;
    public final String ssid;
    public final String bssid;
    public final boolean connected;

    public WiFiConnectionStatus(boolean wifiRadioOn, String ssid, String bssid, boolean connected) {
        this.wifiRadioOn = wifiRadioOn;
        this.ssid = ssid;
        this.bssid = bssid;
        this.connected = connected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WiFiConnectionStatus)) return false;
        WiFiConnectionStatus that = (WiFiConnectionStatus) o;
        return wifiRadioOn == that.wifiRadioOn && connected == that.connected
                && Objects.equals(ssid, that.ssid) && Objects.equals(bssid, that.bssid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(wifiRadioOn, ssid, bssid, connected);
    }

    @Override
    public String toString() {
        return "WiFiConnectionStatus{radioOn=" + wifiRadioOn + ", ssid=" + ssid + ", bssid=" + bssid
                + ", connected=" + connected + "}";
    }
}
