/*
 * Carries a Bluetooth connection change (connected flag plus device address) and converts it to
 * and from an Intent. toIntent writes two extras, and fromIntent reads them back under the same
 * keys, so an event survives a broadcast.
 */
package com.talvario.sdk.types;

import android.content.Intent;

import com.talvario.sdk.CLog;

public class BtAutoEvent {
    private static final String TAG = "BtAutoEvent";
    private static final String EXTRA_BT_AUTO_CONNECTED = "EXTRA_BT_AUTO_CONNECTED";
    private static final String EXTRA_BT_AUTO_DEVICE = "EXTRA_BT_AUTO_DEVICE";

    public final boolean isConnected;
    public final String mac;

    public BtAutoEvent(boolean isConnected, String mac) {
        this.isConnected = isConnected;
        this.mac = mac;
    }

    public static BtAutoEvent fromIntent(Intent intent) {
        try {
            // A missing connected extra defaults to true and a missing device gives a null mac. A
            // null intent throws, which is caught so the method returns null.
            BtAutoEvent btAutoEvent = new BtAutoEvent(
                    intent.getBooleanExtra(EXTRA_BT_AUTO_CONNECTED, true),
                    intent.getStringExtra(EXTRA_BT_AUTO_DEVICE));
            return btAutoEvent;
        } catch (Exception e) {
            CLog.e(TAG, "Failed to parse BtAutoEvent", e);
            return null;
        }
    }

    /**
     * The action string is supplied by the caller; the extras use the same keys that fromIntent
     * reads.
     */
    public Intent toIntent(String action) {
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_BT_AUTO_CONNECTED, isConnected);
        intent.putExtra(EXTRA_BT_AUTO_DEVICE, mac);
        return intent;
    }

    @Override
    public String toString() {
        return "BtAutoEvent{" +
                "isConnected=" + isConnected +
                ", mac='" + mac + '\'' +
                '}';
    }
}
