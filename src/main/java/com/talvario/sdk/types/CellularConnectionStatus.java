/*
 * Immutable pair of connectivity flags with value equality, so two snapshots can be compared to
 * tell whether either flag changed.
 */
package com.talvario.sdk.types;

/**
 * Whether mobile data is enabled, and whether Wi-Fi is connected at the same time.
 */
public class CellularConnectionStatus {
    public final boolean mobileDataEnabled;
    public final boolean wifiConnected;

    public CellularConnectionStatus(boolean mobileDataEnabled, boolean wifiConnected) {
        this.mobileDataEnabled = mobileDataEnabled;
        this.wifiConnected = wifiConnected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CellularConnectionStatus)) return false;
        CellularConnectionStatus that = (CellularConnectionStatus) o;
        return mobileDataEnabled == that.mobileDataEnabled && wifiConnected == that.wifiConnected;
    }

    @Override
    public int hashCode() {
        // Packs the two flags into four distinct values, 0 to 3. For example, data on and Wi-Fi
        // off gives 2 + 0 = 2, and equal objects always hash equally, as equals requires.
        return (mobileDataEnabled ? 2 : 0) + (wifiConnected ? 1 : 0);
    }

    @Override
    public String toString() {
        return "CellularConnectionStatus{mobileDataEnabled=" + mobileDataEnabled + ", wifiConnected=" + wifiConnected + "}";
    }
}
