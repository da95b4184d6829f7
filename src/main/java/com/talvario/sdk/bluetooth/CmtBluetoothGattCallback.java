/*
 * Gives the tag code a base class for GATT events that hands each handler the CmtBluetoothGatt
 * wrapper instead of the platform BluetoothGatt, so a subclass overrides only the events it needs.
 */
package com.talvario.sdk.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Events of a CmtBluetoothGatt, in the form of android.bluetooth.BluetoothGattCallback. Each does
 * nothing unless overridden.
 */
public abstract class CmtBluetoothGattCallback {

    /**
     * As in the platform callback, status is the operation's result and newState a
     * BluetoothProfile connection state.
     */
    public void onConnectionStateChange(CmtBluetoothGatt gatt, int status, int newState) {
    }

    public void onServicesDiscovered(CmtBluetoothGatt gatt, int status) {
    }

    public void onCharacteristicRead(CmtBluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }

    public void onCharacteristicWrite(CmtBluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }

    /**
     * Has no status because it reports a notification sent by the tag rather than the answer to a
     * request.
     */
    public void onCharacteristicChanged(CmtBluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
    }

    public void onReadRemoteRssi(CmtBluetoothGatt gatt, int rssi, int status) {
    }
}
