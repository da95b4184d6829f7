package com.talvario.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;

import com.talvario.sdk.bluetooth.CmtBluetoothAdapter;
import com.talvario.sdk.bluetooth.CmtBluetoothManager;
import com.talvario.sdk.btpersistentscan.BtPersistentScanState;

/**
 * What the tag code needs from the device: the Bluetooth adapters and permissions, the beacon
 * company ids, and the tag controller and SVR handler.
 */
public interface TagEnv {

    boolean canBtScan();

    BluetoothAdapter getBluetoothAdapter();

    BluetoothManager getBluetoothManager();

    BtPersistentScanState getBtPersistentScanState();

    CmtBluetoothAdapter getCmtBluetoothAdapter();

    CmtBluetoothManager getCmtBluetoothManager();

    short getCompanyIdFromBeacon(byte[] uuid);

    byte[] getCompanyUuid(short beaconType);

    SvrTagHandler getSvrTagHandler();

    TagController getTagController();

    boolean hasBluetoothPermission();

    boolean hasBluetoothPermissions();

    boolean isServiceBeaconEnabled();
}
