package com.talvario.sdk;

import com.talvario.sdk.bluetooth.CmtBluetoothAdapter;

/**
 * The low-energy scan callback of the legacy (BT4) scan loop of {@link BtScan4Service}.
 */
abstract class BtScanCallback implements CmtBluetoothAdapter.LeScanCallback {

    /**
     * Forgets what was matched during the scan that ended.
     */
    public abstract void reset();

    /**
     * Called once the scan using this callback has been stopped.
     */
    public void stop() {
        reset();
    }
}
