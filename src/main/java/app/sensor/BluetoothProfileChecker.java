/*
 * Reports true only when an adapter exists, is enabled, and has a headset or A2DP profile
 * connected.
 */
package app.sensor;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;

/**
 * Checks whether Bluetooth is on with a headset or A2DP device connected.
 */
public final class BluetoothProfileChecker implements Toggleable {
    /**
     * May be null; isEnabled then returns false without touching it.
     */
    public final BluetoothAdapter adapter;

    public BluetoothProfileChecker(BluetoothAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean isEnabled() {
        BluetoothAdapter adapter = this.adapter;

        // Short-circuits left to right, so A2DP is queried only when no headset is connected.
        return adapter != null && adapter.isEnabled() && (adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothAdapter.STATE_CONNECTED || adapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothAdapter.STATE_CONNECTED);
    }
}
