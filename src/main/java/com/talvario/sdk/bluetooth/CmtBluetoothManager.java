package com.talvario.sdk.bluetooth;

import java.util.List;

/**
 * The device's Bluetooth service: the calls of android.bluetooth.BluetoothManager the tag code
 * makes.
 */
public interface CmtBluetoothManager {

    CmtBluetoothAdapter getAdapter();

    List<CmtBluetoothDevice> getConnectedDevices(int profile);

    int getConnectionState(CmtBluetoothDevice device, int profile);
}
