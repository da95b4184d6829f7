package com.talvario.sdk.bluetooth;

/**
 * The local Bluetooth adapter: the calls of android.bluetooth.BluetoothAdapter the tag code makes.
 */
public interface CmtBluetoothAdapter {

    /**
     * A device seen in a low-energy scan, with its signal strength and advertisement record.
     */
    interface LeScanCallback {
        void onLeScan(CmtBluetoothDevice device, int rssi, byte[] scanRecord);
    }

    boolean isEnabled();

    boolean enable();

    boolean disable();

    boolean startLeScan(LeScanCallback callback);

    void stopLeScan(LeScanCallback callback);

    CmtBluetoothDevice getRemoteDevice(String address);

    CmtBluetoothLeScanner getBluetoothLeScanner();
}
