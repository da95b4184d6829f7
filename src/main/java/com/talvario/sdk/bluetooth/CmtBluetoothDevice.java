package com.talvario.sdk.bluetooth;

import android.content.Context;

/**
 * A remote Bluetooth device as the tag code sees it, so that the real device and the socket shim
 * can stand behind the same calls.
 */
public interface CmtBluetoothDevice {

    String getAddress();

    int getType();

    CmtBluetoothGatt connectGatt(Context context, boolean autoConnect, CmtBluetoothGattCallback callback);

    CmtBluetoothGatt connectGatt(Context context, boolean autoConnect, CmtBluetoothGattCallback callback, int transport);
}
